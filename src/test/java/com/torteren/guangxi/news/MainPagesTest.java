/*
 * Drives MainActivity under Robolectric through start-up (the guide pager on a first launch, the
 * loading image on later ones), the home, on-demand and live pages, the back key and one late
 * image reply. The static helpers are shared with the other test classes: page reads the
 * middleware view's first child, home launches and blocks until the home page is filled, and
 * started takes the next started intent and pulls out its FilmItem. Time moves in two ways.
 * waitFor only idles the main looper at its current clock, while advance moves that clock so that
 * timed banner turns and delayed steps fall due.
 */
package com.torteren.guangxi.news;

import static com.torteren.guangxi.news.Screens.advance;
import static com.torteren.guangxi.news.Screens.find;
import static com.torteren.guangxi.news.Screens.launch;
import static com.torteren.guangxi.news.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.dalnorix.core.domain.FilmItem;
import com.ei.app.application.App;
import com.torteren.guangxi.news.widget.HomeView;
import com.torteren.guangxi.news.widget.ImageViewURL;
import com.torteren.guangxi.news.widget.LiveView;
import com.torteren.guangxi.news.widget.MiddlewareView;
import com.torteren.guangxi.news.widget.MarqueeTextView;
import com.torteren.guangxi.news.widget.VodView;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Start-up and the main pages, from MainActivity against the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    /**
     * Yields the page the middleware view shows now, or null while it holds no child;
     * PortalDownTest relies on that null when the portal never answers.
     */
    static View page(MainActivity activity) {
        MiddlewareView middleware = activity.findViewById(R.id.news_middleware_view);
        return middleware.getChildCount() == 0 ? null : middleware.getChildAt(0);
    }

    static GridView homeGrid(MainActivity activity) {
        return activity.findViewById(R.id.home_grid);
    }

    /** Starts the app and waits until the home page holds its banner and grid films. */
    static MainActivity home() {
        MainActivity activity = launch(false);
        // The dot check runs only once the grid already holds 4 films, through short-circuit
        // evaluation, so find then searches a page that exists and get(0) has a RadioGroup to
        // return.
        waitFor("home films", () -> homeGrid(activity) != null && homeGrid(activity).getCount() == 4
                && ((RadioGroup) find(page(activity), RadioGroup.class, g -> true).get(0)).getChildCount() == 5);
        return activity;
    }

    static FilmItem started(MainActivity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so successive calls check launches in the
        // order the clicks made them.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return (FilmItem) intent.getBundleExtra("film_infos").getSerializable("film_item");
    }

    @Test
    public void firstLaunchShowsTheGuideUntilItsLastButton() {
        // launch(true) clears START_APP, so the guide pager is added as a direct child of
        // main_activity while the home page loads behind it.
        MainActivity activity = launch(true);
        ViewGroup main = activity.findViewById(R.id.main_activity);
        ViewPager guide = find(main, ViewPager.class, v -> v.getParent() == main).get(0);
        assertEquals(5, guide.getAdapter().getCount());
        waitFor("home page", () -> page(activity) instanceof HomeView);

        // Jumps without animation to index 4, the last of the 5 guide pages; its button only
        // exists once that page is instantiated, hence the wait.
        guide.setCurrentItem(4, false);
        waitFor("last guide page", () -> !find(guide, Button.class, b -> true).isEmpty());
        find(guide, Button.class, b -> true).get(0).performClick();
        // The click must both remove the pager and store "start", which is what makes a later
        // launch skip the guide.
        assertTrue(find(main, ViewPager.class, v -> v == guide).isEmpty());
        assertEquals("start", App.getPreference("START_APP"));
    }

    @Test
    public void laterLaunchShowsTheLoadingImageUntilTheEpgReply() {
        // Resetting to 0 means the later wait for a positive value proves a fresh server time
        // arrived, not one left by an earlier test.
        App.serviceTime = 0;
        App.savePreference("START_APP", "start");
        // Only create() runs here, not setup(), so the assertions before start see the onCreate
        // state: no guide pager and exactly one loading image.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        ViewGroup main = activity.findViewById(R.id.main_activity);
        assertTrue(find(main, ViewPager.class, v -> v.getParent() == main).isEmpty());
        assertEquals(1, find(main, ImageViewURL.class, v -> v.getParent() == main).size());

        controller.start().resume().visible();
        waitFor("EPG reply", () -> page(activity) instanceof HomeView);
        // waitFor never moves the clock, so this 600 ms step is what lets a timed removal of the
        // loading image fall due.
        advance(600);
        waitFor("loading image gone", () -> find(main, ImageViewURL.class, v -> v.getParent() == main).isEmpty());

        // the server's time came too: TD is the server clock less this one
        waitFor("server time", () -> App.serviceTime > 0);
        // The bound is one minute either way; a TD of 250 passes and 61000 fails, and the message
        // shows TD when it fails.
        assertTrue(String.valueOf(App.TD), Math.abs(App.TD) < 60_000);
    }

    @Test
    public void homeShowsBannerAndGridAndOpensFilms() {
        MainActivity activity = home();
        View home = page(activity);
        RadioGroup dots = find(home, RadioGroup.class, g -> true).get(0);
        TextView title = find(home, MarqueeTextView.class, t -> true).get(0);
        FilmItem first = (FilmItem) homeGrid(activity).getAdapter().getItem(0);
        assertEquals("广西新闻联播", title.getText().toString());
        assertEquals("广西新闻联播", first.film_name);
        assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());

        // One 3 s step turns the banner once: the title shows the second film and dot 1 takes the
        // check.
        advance(3000);
        assertEquals("桂林山水", title.getText().toString());
        assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());

        // the banner's page and a grid film open their details
        ViewPager banner = find(home, ViewPager.class, v -> true).get(0);
        // The pager lays its pages side by side, so the shown one has its left edge at currentItem
        // times the pager width; item 1 in a 400 px pager sits at left 400.
        View shown = find(banner, View.class, v -> v.getParent() == banner && v.getLeft() == banner.getCurrentItem() * banner.getWidth()).get(0);
        shown.performClick();
        // After the single turn the shown page is the second banner film, v02.
        assertEquals("v02", started(activity, FilmInfos.class).video_id);
        // Position 3 with a null view; the expected id is read back from the adapter's item 3, so
        // the check does not hang on film order.
        homeGrid(activity).performItemClick(null, 3, 3);
        assertEquals(((FilmItem) homeGrid(activity).getAdapter().getItem(3)).video_id, started(activity, FilmInfos.class).video_id);

        // "more" switches to the on-demand tab
        activity.findViewById(R.id.home_btn_skip).performClick();
        // The skip button both swaps the middleware page and marks the on-demand tab by giving it
        // a background.
        assertTrue(page(activity) instanceof VodView);
        assertTrue(activity.findViewById(R.id.NaviRadioButtonVod).getBackground() != null);

        // the banner stands while the home page is away and turns again when it is back
        int away = banner.getCurrentItem();
        // 6000 ms is two turns at the 3 s period seen above, yet the item must not change while
        // the home page is away.
        advance(6000);
        assertEquals(away, banner.getCurrentItem());
        activity.findViewById(R.id.NaviRadioButtonHome).performClick();
        // advance(0) first runs what falls due on the return home, so the turning is running again
        // before the 3 s step; one turn then gives away plus 1.
        advance(0);
        advance(3000);
        assertEquals(away + 1, banner.getCurrentItem());
    }

    @Test
    public void vodPagesInEightsAndLoadsTheNextPageAtTheEnd() {
        MainActivity activity = home();
        activity.findViewById(R.id.NaviRadioButtonVod).performClick();
        GridView grid = activity.findViewById(R.id.vod_grid);
        waitFor("first VOD page", () -> grid.getCount() == 8);

        // drags too slow to fling reach the grid's end, the next drag there asks for the next page
        dragForMore(grid, true, 40);
        waitFor("second VOD page", () -> grid.getCount() == 16);
        // so does a short fling
        dragForMore(grid, false, 6);
        waitFor("third VOD page", () -> grid.getCount() == 22);
        // Position 9 lies on the second page, so opening it shows that appended rows carry their
        // own films.
        grid.performItemClick(null, 9, 9);
        assertEquals(((FilmItem) grid.getAdapter().getItem(9)).video_id, started(activity, FilmInfos.class).video_id);
    }

    /** A finger drag upwards over the view, as a user scrolls a list on; a slow one is too slow to fling. */
    private static void drag(View view, boolean slow) {
        // The event times start from the looper's uptime, and each move is preceded by
        // advance(step), so event times and the looper clock stay in step.
        long t = SystemClock.uptimeMillis();
        // The finger moves 12 px per step: slow is 12 px per 400 ms (30 px/s), fast is 12 px per
        // 10 ms (1200 px/s).
        int step = slow ? 400 : 10;
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 3; i++) {
            advance(step);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * i, MotionEvent.ACTION_MOVE, x, y - 12 * i, 0));
        }
        // The slow lift stays at the last move's 36 px, adding no speed; the fast lift jumps a
        // further 12 px in 10 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 3 + 10, MotionEvent.ACTION_UP, x, y - (slow ? 36 : 48), 0));
        // 500 ms lets any fling scroll and the scroll-state callbacks run before the caller checks
        // the count.
        advance(500);
    }

    /** Drags the list on, at most the given number of times, until it holds more rows. */
    private static void dragForMore(AbsListView list, boolean slow, int drags) {
        int before = list.getCount();
        // Stops early when the count changes; if no page ever arrives the loop just ends and the
        // caller's waitFor times out.
        for (int drag = 0; drag < drags && list.getCount() == before; drag++) {
            drag(list, slow);
            // An always-true condition makes waitFor idle the main looper once, running posted
            // list-end work and reply messages without moving the clock.
            waitFor("idle", () -> true);
        }
    }

    @Test
    public void aReusedPosterKeepsItsNewImageWhenTheOldOneComesLate() throws Exception {
        ImageViewURL poster = new ImageViewURL(Robolectric.buildActivity(Activity.class).setup().get());
        // Loopback listener with a backlog of 1 that answers nothing until told, so the first
        // image request hangs.
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            poster.setUrl("http://127.0.0.1:" + slow.getLocalPort() + "/old.png");
            // accept returns once the poster's download has connected, so the old request is
            // surely in flight before the URL changes.
            try (Socket old = slow.accept()) {
                // The same view gets a new URL while the old one is pending, as a reused grid cell
                // would.
                poster.setUrl("http://203.0.113.10/img/poster_2.png");
                waitFor("the new image", () -> poster.getDrawable() != null);
                Drawable shown = poster.getDrawable();
                byte[] png = Files.readAllBytes(Paths.get("stubs/img/poster_1.png"));
                // A minimal HTTP reply; Content-Length plus shutdownOutput lets the reader see the
                // whole body and then end of stream.
                old.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + png.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                old.getOutputStream().write(png);
                old.shutdownOutput();
                // Waits until every thread named from DownLoadService is WAITING again, taken as
                // the late reply having been read, then idles once more to deliver its message.
                waitFor("the old image's reply", () -> Thread.getAllStackTraces().keySet().stream()
                        .filter(t -> t.getName().startsWith("DownLoadService"))
                        .allMatch(t -> t.getState() == Thread.State.WAITING));
                waitFor("its message", () -> true);
                // assertSame checks identity, so any drawable set from the late reply fails, even
                // one decoded from the same picture.
                assertSame(shown, poster.getDrawable());
            }
        }
    }

    @Test
    public void liveRowsShowTheirCurrentProgrammeOpenDetailsAndPageOn() {
        MainActivity activity = home();
        activity.findViewById(R.id.NaviRadioButtonLive).performClick();
        assertTrue(page(activity) instanceof LiveView);
        ListView list = activity.findViewById(R.id.live_listview);
        waitFor("channels", () -> list.getCount() == 5);
        waitFor("rows", () -> list.getChildCount() > 0);
        List<String> texts = Screens.texts(list.getChildAt(0));
        assertEquals("广西卫视", texts.get(0));
        // Only the prefix and one of three endings are fixed, so the check holds whichever
        // programme is current.
        assertTrue(texts.get(1), texts.get(1).matches("当前播放：.*(剧场|新闻|广西)"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        FilmItem channel = started(activity, FilmInfos.class);
        assertEquals("c1", channel.video_id);
        // A live channel opens the same details screen as films do, but its FilmItem carries
        // video_type 1.
        assertEquals(1, channel.video_type);

        // drags that never fling reach the end and ask for the next page
        dragForMore(list, true, 20);
        waitFor("second page", () -> list.getCount() == 8);
    }

    @Test
    public void oneBackPressOnAMainPageAsksForASecond() {
        MainActivity activity = home();
        // The first press must be consumed (true), show the warning toast and leave the activity
        // running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
