/*
 * An empty LinearLayout subclass that adds nothing beyond the platform's behavior.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class HomeWidget extends LinearLayout{
	public HomeWidget(Context context){
		super(context);
	}
}
