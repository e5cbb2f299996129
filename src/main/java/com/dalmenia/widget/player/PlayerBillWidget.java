/*
 * An empty container whose constructors both keep the context and call initViews, which adds no
 * child views, so it lays out only children added from outside.
 */
package com.dalmenia.widget.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PlayerBillWidget extends LinearLayout {

	private Context mContext;

	public PlayerBillWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public PlayerBillWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initViews() {

	}

}
