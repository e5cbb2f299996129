/*
 * A centered, single-line TextView whose text scrolls as a marquee that never stops repeating.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }
    
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MarqueeTextView(Context context) {
        super(context);
        initViews();
    }
    
    private void initViews(){
        setGravity(Gravity.CENTER);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll forever instead of a fixed number of
        // times.
        setMarqueeRepeatLimit(-1);
        // Marquee ellipsizing scrolls only on a single line, so without this call the ellipsize
        // setting above would not scroll.
        setSingleLine();
    }
    
    // 始终视为获得焦点，使跑马灯持续滚动
    @Override
	public boolean isFocused() {
        return true;
    }

}
