/*
 * Builds a VOD poster tile: a fixed-size frame that the downloaded poster fills, with a dark
 * duration bar along its bottom edge, and a centered single-line title below. updataViews accepts
 * either a FilmItem or a SearchListItem and fills the same three parts from either one. Durations
 * arrive in seconds and stringForTime shows them as H:MM:SS or 00:MM:SS.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.SearchListItem;
import com.dalnorix.core.http.BitmapCache;

import java.util.Formatter;
import java.util.Locale;

public class MediaVODImageView extends LinearLayout{

	
	private ImageViewURL mImageView;
	private TextView tv_name;
	private TextView tv_timeLen;
	
	private Context mContext;
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public MediaVODImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		initViews();

	}
	/**
	 * 构造函数
	 * @param context
	 */
	public MediaVODImageView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		
		setOrientation(VERTICAL);
		
		LayoutParams img_lp = new LayoutParams (App.OperationHeight(200), 
				App.OperationHeight(155));
		img_lp.gravity = Gravity.CENTER;
		FrameLayout img_layout = new FrameLayout(mContext);
		img_layout.setBackgroundResource(R.drawable.poster_bg);
		FrameLayout.LayoutParams ilp = new FrameLayout.LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageView = new ImageViewURL(mContext);
		mImageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
				BitmapCache.getInstance(mContext).getBitmapFromCache("main_down_banner.jpg")));
		img_layout.addView(mImageView, ilp);
		// The duration bar is added after the image, so the FrameLayout draws it on top, pinned to
		// the bottom and 28 units high.
		FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, App.OperationHeight(28));
		tlp.gravity = Gravity.BOTTOM;
		
		tv_timeLen = new TextView(mContext);
		tv_timeLen.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_timeLen.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(17));
		tv_timeLen.setBackgroundColor(0xff1d1e1e);
		tv_timeLen.setSingleLine();
		img_layout.addView(tv_timeLen, tlp);
		addView(img_layout, img_lp);
		
		LayoutParams name_lp = new LayoutParams (LayoutParams.MATCH_PARENT,App.OperationHeight(37));
		name_lp.gravity = Gravity.CENTER;
		tv_name = new TextView(mContext);
		tv_name.setGravity(Gravity.CENTER);
		tv_name.setSingleLine();
		tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(20));
		tv_name.setTextColor(0xffffffff);
		addView(tv_name, name_lp);
		
	}
	public static final int TYPE_VOD_ITEM = 1;
	
	/**
	 * 更新视图控件
	 */
	public void updataViews(Object f){
		if(f!=null){
			if(f instanceof FilmItem){
				FilmItem filmItem = (FilmItem)f;
				mImageView.setUrl(filmItem.small_img_url);
				tv_name.setText(filmItem.film_name);
				tv_timeLen.setText(stringForTime(filmItem.time_len));
			}else if(f instanceof SearchListItem){
				SearchListItem searchItem = (SearchListItem)f;
				mImageView.setUrl(searchItem.small_img_url);
				tv_name.setText(searchItem.name);
				tv_timeLen.setText(stringForTime(searchItem.time_len));
			}
		}
	}

	/**
	 * Splits seconds into hours, minutes and seconds. Example: 3725 gives 1 h, 2 min, 5 s and
	 * "1:02:05"; 125 gives 0 h, so the literal "00:" takes the place of the hours and the result
	 * is "00:02:05". Hours are not capped at 24.
	 */
	private String stringForTime(int totalSeconds) {

		// A new builder and Formatter are made on each call, so tiles share no formatting state.
		StringBuilder mFormatBuilder = new StringBuilder();
		Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

	    int seconds = totalSeconds % 60;
	    int minutes = (totalSeconds / 60) % 60;
	    int hours = totalSeconds / 3600;

	    mFormatBuilder.setLength(0);
	    if (hours > 0) {
	        return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
	    } else {
	        return "00:" + mFormatter.format("%02d:%02d", minutes, seconds).toString();
	    }
	}
}
