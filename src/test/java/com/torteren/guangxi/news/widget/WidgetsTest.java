/*
 * Robolectric tests that put three widgets into a bare Activity. FunctionButton is driven from
 * loading through ready, focused and cleared states, and its visible children are checked at each
 * step. ViewPagerWidget's automatic page turning is checked by advancing the main looper's clock
 * and laying out the window by hand. SearchView's conversion of characters to initials is checked
 * on fixed strings. Each test builds its own activity, so no state carries between tests.
 */
package com.torteren.guangxi.news.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.dalnorix.core.domain.FilmItem;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** FunctionButton's states and the search page's pinyin initials. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsTest {

    @Test
    public void functionButtonLoadsThenSelectsWithFocusAndClearsBackToLoading() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        Button other = new Button(activity);
        FunctionButton button = new FunctionButton(activity);
        root.addView(other);
        root.addView(button);
        activity.setContentView(root);
        // The three children are read by position, so these casts depend on the button keeping
        // icon, spinner and title in that order.
        ImageView icon = (ImageView) button.getChildAt(0);
        ProgressBar progress = (ProgressBar) button.getChildAt(1);
        TextView title = (TextView) button.getChildAt(2);

        // loading: a spinner, no icon, no focus, selection ignored
        assertEquals("加载中...", title.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(button.isFocusable());
        // While loading, the button refuses selection, so the next assertion sees false.
        button.setSelected(true);
        assertFalse(button.isSelected());

        // Blank 4×4 bitmaps are enough, since only their presence is checked and not their pixels.
        Bitmap normal = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap selected = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        button.setIcon(normal, selected, normal, selected);
        button.setTitleName("播放");
        assertTrue(button.isFocusable());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("播放", title.getText().toString());
        // The title is gray while unselected and turns white once focus selects the button.
        assertEquals(Color.GRAY, title.getCurrentTextColor());

        // selection follows focus
        assertTrue(button.requestFocus());
        assertTrue(button.isSelected());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The other button must be made focusable first, or its requestFocus would fail and the
        // FunctionButton would keep focus and stay selected.
        other.setFocusable(true);
        other.requestFocus();
        assertFalse(button.isSelected());

        AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(v -> clicks.incrementAndGet());
        button.performClick();
        assertEquals(1, clicks.get());

        button.clear();
        assertEquals("加载中...", title.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(button.isFocusable());
        // After clear() the click no longer reaches the listener, so the count stays at 1.
        button.performClick();
        assertEquals(1, clicks.get());
    }

    @Test
    public void bannerOfTwoFilmsTurnsWithItsPageInPlaceAndOneFilmStays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPagerWidget two = new ViewPagerWidget(activity);
        activity.setContentView(two);
        two.setInfos(new FilmItem());
        two.setInfos(new FilmItem());
        two.updataCheckButton();
        // Running the posted work now lets the pager settle before the timed ticks start.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) two.getChildAt(0);
        for (int tick = 0; tick < 3; tick++) {
            // Each 3000 ms step of the looper clock turns the page once, so the current item goes
            // 1, 2, 3 over the three ticks, even though only two films were added.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            View decor = activity.getWindow().getDecorView();
            // No frames run under the test, so measuring and laying out at 400 px width places
            // page i at left i × 400.
            decor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 400, 300);
            int current = tick + 1, shown = 0;
            assertEquals(current, pager.getCurrentItem());
            for (int i = 0; i < pager.getChildCount(); i++) {
                // For example, on the second tick current is 2, so exactly one child must sit at
                // left 800, the page turned into place.
                shown += pager.getChildAt(i).getLeft() == current * 400 ? 1 : 0;
            }
            assertEquals(1, shown);
        }

        // a single film is a single page
        ViewPagerWidget one = new ViewPagerWidget(activity);
        one.setInfos(new FilmItem());
        one.updataCheckButton();
        // With a single film the adapter offers one page, so there is nothing to turn to.
        assertEquals(1, ((ViewPager) one.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void chineseBecomesItsInitialsAndOtherCharsStay() {
        // Each Chinese character becomes its capital initial, while digits, Latin letters and
        // full-width punctuation pass through unchanged.
        assertEquals("GX2", SearchView.ChineseToPinyin("广西2"));
        assertEquals("GLa！", SearchView.ChineseToPinyin("桂林a！"));
        assertEquals("G丆\u9fb0", SearchView.ChineseToPinyin("广丆\u9fb0")); // no pinyin reading
        // A lone space yields null rather than a string.
        assertNull(SearchView.ChineseToPinyin(" "));
    }
}
