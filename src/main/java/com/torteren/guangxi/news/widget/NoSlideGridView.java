/*
 * A GridView subclass whose three constructors all chain into the three-argument one.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoSlideGridView extends GridView {

	public NoSlideGridView(Context context) {
		// Chains with null attributes and default style 0.
		this(context, null);
	}

	public NoSlideGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoSlideGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
