/*
 * Drives the search tab, plus the More tab's About and feedback screens, each starting from the
 * filled home page that MainPagesTest.home gives. searchPage opens the search tab. search clears
 * the input, types the keyword and presses the search button. results and names read the
 * SearchListItem names the result grid holds, and calendarShown tells whether the date view is on
 * screen. The feedback test queries the portal directly through feedbackKept and compares the
 * stored text before and after each send.
 */
package com.torteren.guangxi.news;

import static com.torteren.guangxi.news.MainPagesTest.home;
import static com.torteren.guangxi.news.MainPagesTest.started;
import static com.torteren.guangxi.news.Screens.find;
import static com.torteren.guangxi.news.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.dalnorix.core.domain.SearchListItem;
import com.torteren.guangxi.news.widget.TitleWidget;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search by keyword and by date, About and feedback, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndMoreTest {

    private static MainActivity searchPage() {
        MainActivity activity = home();
        activity.findViewById(R.id.NaviRadioButtonSearch).performClick();
        // The search page's widgets exist only once the page is inflated, so this waits for the
        // input field.
        waitFor("calendar", () -> activity.findViewById(R.id.search_input) != null);
        return activity;
    }

    private static GridView results(MainActivity activity) {
        return activity.findViewById(R.id.search_grid);
    }

    private static List<String> names(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            out.add(((SearchListItem) grid.getAdapter().getItem(i)).name);
        }
        return out;
    }

    private static void type(EditText input, String text) {
        // Appending one character at a time puts each key through the field's input handling; "桂
        // 林!" ends up as "桂林" with the space and "!" dropped.
        for (char c : text.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    private static void search(MainActivity activity, String keyword) {
        EditText input = activity.findViewById(R.id.search_input);
        // Clearing first keeps a second search from appending to the previous keyword.
        input.setText("");
        type(input, keyword);
        activity.findViewById(R.id.search_btn_sch).performClick();
    }

    private static boolean calendarShown(MainActivity activity) {
        View calendar = activity.findViewById(R.id.search_dateView);
        // isShown also needs every ancestor visible, so a calendar hidden through its parent
        // counts as not shown.
        return calendar != null && calendar.isShown();
    }

    @Test
    public void chineseKeywordIsSearchedByItsInitialsAndOpensAResult() {
        MainActivity activity = searchPage();
        EditText input = activity.findViewById(R.id.search_input);
        type(input, "桂 林!");
        assertEquals("桂林", input.getText().toString());

        activity.findViewById(R.id.search_btn_sch).performClick();
        waitFor("results", () -> results(activity).getCount() > 0);
        assertEquals(List.of("桂林山水"), names(results(activity)));
        assertTrue(results(activity).isShown());
        assertFalse(calendarShown(activity));

        results(activity).performItemClick(null, 0, 0);
        assertEquals("v02", started(activity, FilmInfos.class).video_id);
    }

    @Test
    public void noMatchShowsTheErrorPictureAndBackReturnsToTheCalendar() {
        MainActivity activity = searchPage();
        search(activity, "Z丆\u9fb0"); // neither ideograph has a pinyin reading: each is sent as it is
        waitFor("error picture", () -> activity.findViewById(R.id.search_error_layout).isShown());
        ImageView err = activity.findViewById(R.id.search_err);
        assertNotNull(err.getDrawable());

        // the back key leaves the results
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("calendar again", () -> calendarShown(activity));
        assertFalse(activity.findViewById(R.id.search_error_layout).isShown());

        // so does the title's back button, which shows only while results do
        search(activity, "GX");
        waitFor("results", () -> results(activity).getCount() == 1);
        // The title's back button is picked from the whole decor view as the shown Button whose
        // parent is a TitleWidget; the get(0) fails if none is shown.
        Button titleBack = find(activity.getWindow().getDecorView(), Button.class,
                b -> b.getParent() instanceof TitleWidget && b.isShown()).get(0);
        titleBack.performClick();
        waitFor("calendar again", () -> calendarShown(activity));
        assertFalse(titleBack.isShown());
    }

    @Test
    public void tappingADayOfTheShownMonthSearchesThatDay() {
        MainActivity activity = searchPage();
        TextView month = activity.findViewById(R.id.month_year);
        // Month number without padding, then 月, a space and the four-digit year, formatted in the
        // default locale and time zone.
        String thisMonth = new SimpleDateFormat("M月 yyyy").format(new Date());
        assertEquals(thisMonth, month.getText().toString());

        activity.findViewById(R.id.right).performClick();
        Calendar next = Calendar.getInstance();
        // Pinning the day to 1 leaves only month and year to decide the expected label.
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("M月 yyyy").format(next.getTime()), month.getText().toString());
        activity.findViewById(R.id.left).performClick();
        assertEquals(thisMonth, month.getText().toString());

        // today is marked; films v01, v11 and v21 went online today
        GridView days = activity.findViewById(R.id.gridView);
        // At least 28 cells, four full weeks, must be laid out before the day cells are searched.
        waitFor("days", () -> days.getChildCount() >= 28);
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // If today's cell is not among the laid-out children, scrolling to position 41 brings the
        // last rows in.
        if (todayCells(days, today).isEmpty()) {
            days.setSelection(41); // the grid's last rows
            waitFor("the last rows", () -> !todayCells(days, today).isEmpty());
        }
        TextView todayCell = todayCells(days, today).get(0);
        todayCell.performClick();
        waitFor("that day's films", () -> results(activity).getCount() > 0);
        // The three films are expected in exactly this order.
        assertEquals(List.of("广西新闻联播", "阳朔西街", "河池铜鼓"), names(results(activity)));
    }

    private static List<TextView> todayCells(GridView days, String today) {
        // A cell matches only with today's number, clickability and fully opaque white text, the
        // look the test takes as today's mark.
        return find(days, TextView.class, t -> t.getText().toString().equals(today) && t.isClickable()
                && t.getCurrentTextColor() == 0xFFFFFFFF);
    }

    @Test
    public void moreOpensAbout() {
        MainActivity activity = home();
        activity.findViewById(R.id.NaviRadioButtonMore).performClick();
        activity.findViewById(R.id.more_about).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreAbout.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not start the intent itself, so the test builds MoreAbout from it to
        // check its picture and text.
        MoreAbout about = Robolectric.buildActivity(MoreAbout.class, intent).setup().get();
        assertNotNull(((ImageView) about.findViewById(R.id.more_about_desc)).getDrawable());
        assertTrue(about.findViewById(R.id.about_desc).isShown());
    }

    private static String feedbackKept() throws Exception {
        try (InputStream in = new URL("http://203.0.113.10/nn_cms/nn_cms_view/portal/n300_a_a.php?nns_func=get_app_feedback").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void feedbackReachesThePortalAndEmptyTextIsNotSent() throws Exception {
        MainActivity activity = home();
        activity.findViewById(R.id.NaviRadioButtonMore).performClick();
        activity.findViewById(R.id.more_opinion).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreOpinion.class.getName(), intent.getComponent().getClassName());
        MoreOpinion opinion = Robolectric.buildActivity(MoreOpinion.class, intent).setup().get();
        EditText text = opinion.findViewById(R.id.ed_text);

        // The portal's stored feedback is read before the empty send, so an unchanged text proves
        // nothing was sent.
        String before = feedbackKept();
        opinion.findViewById(R.id.btn_send).performClick();
        assertEquals("\n请输入内容!\n", ShadowToast.getTextOfLatestToast());
        // The 300 ms pause gives any background send time to reach the portal before the second
        // read.
        Thread.sleep(300);
        assertEquals(before, feedbackKept());

        // nanoTime makes the words unique, so finding them at the portal proves this send arrived.
        String words = "直播画面很清晰 " + System.nanoTime();
        text.setText(words);
        opinion.findViewById(R.id.btn_send).performClick();
        // A successful submit must empty the field at once and show its toast.
        assertEquals("", text.getText().toString());
        assertEquals("\n意见已提交...\n", ShadowToast.getTextOfLatestToast());
        waitFor("feedback at the portal", () -> {
            try {
                return feedbackKept().contains(words);
            } catch (Exception e) {
                return false;
            }
        });
    }
}
