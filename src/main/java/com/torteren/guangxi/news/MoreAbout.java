/*
 * Shows an about screen: it inflates its layout, puts a logo bitmap from BitmapCache into an
 * ImageView, and sizes that image and two text views with values passed through
 * App.OperationHeight.
 */
package com.torteren.guangxi.news;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.app.application.App;
import com.dalnorix.core.http.BitmapCache;

public class MoreAbout extends BaseInfosActivity{
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		mContext = this;
		// New LinearLayout params replace whatever size the layout XML gave the image, so its
		// parent must be a LinearLayout.
		LinearLayout.LayoutParams img_lp= new LinearLayout.LayoutParams(App.OperationHeight(176), App.OperationHeight(145));
		ImageView img = (ImageView) findViewById(R.id.more_about_desc);
		img.setImageBitmap(BitmapCache.getInstance(mContext).getBitmapFromCache("more_about_logo.png"));
		img.setLayoutParams(img_lp);
		TextView tv_desc = (TextView) findViewById(R.id.about_desc);
		// COMPLEX_UNIT_PX applies the scaled value as raw pixels, with no sp conversion.
		tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(24));
		TextView tv_text = (TextView) findViewById(R.id.about_logo);
		tv_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(24));
	}

}
