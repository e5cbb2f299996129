package com.torteren.guangxi.news.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
        ImageView icon = (ImageView) button.getChildAt(0);
        ProgressBar progress = (ProgressBar) button.getChildAt(1);
        TextView title = (TextView) button.getChildAt(2);

        // loading: a spinner, no icon, no focus, selection ignored
        assertEquals("加载中...", title.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertFalse(button.isFocusable());
        button.setSelected(true);
        assertFalse(button.isSelected());

        Bitmap normal = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap selected = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        button.setIcon(normal, selected, normal, selected);
        button.setTitleName("播放");
        assertTrue(button.isFocusable());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals("播放", title.getText().toString());
        assertEquals(Color.GRAY, title.getCurrentTextColor());

        // selection follows focus
        assertTrue(button.requestFocus());
        assertTrue(button.isSelected());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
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
        button.performClick();
        assertEquals(1, clicks.get());
    }

    @Test
    public void chineseBecomesItsInitialsAndOtherCharsStay() {
        assertEquals("GX2", SearchView.ChineseToPinyin("广西2"));
        assertEquals("GLa！", SearchView.ChineseToPinyin("桂林a！"));
        assertNull(SearchView.ChineseToPinyin(" "));
    }
}
