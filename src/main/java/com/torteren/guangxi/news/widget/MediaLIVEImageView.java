/*
 * Builds one row of the live list: a fixed-size poster on the left and, to its right, the channel
 * name above a grey line saying what is playing. The poster is an ImageViewURL whose background
 * shows a cached placeholder bitmap. When updataViews passes it a URL and the download finishes,
 * the loaded image replaces that background. LiveView's adapter creates these rows and reuses them
 * for other items.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.http.BitmapCache;

public class MediaLIVEImageView extends LinearLayout{

	
	private ImageViewURL mImageView;
	private TextView tv_name;
	private TextView tv_count;
	
	
	private Context mContext;
	/**
	 * 构造函数
	 * @param context
	 */
	public MediaLIVEImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		initViews();

	}
	/**
	 * 构造函数
	 * @param context
	 */
	public MediaLIVEImageView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		
		setOrientation(HORIZONTAL);
		setPadding(0, App.OperationHeight(20), 0, App.OperationHeight(20));
		LayoutParams img_lp = new LayoutParams (App.OperationHeight(191), 
				App.OperationHeight(144));
		img_lp.leftMargin = App.OperationHeight(25);
		LinearLayout img_layout = new LinearLayout(mContext);
		img_layout.setBackgroundResource(R.drawable.main_down_banner_bg);
		LayoutParams ilp = new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mImageView = new ImageViewURL(mContext);
		// The placeholder is looked up in BitmapCache by the name "main_down_banner.jpg";
		// ImageViewURL clears this background once its downloaded bitmap is set.
		mImageView.setBackgroundDrawable(new BitmapDrawable(getResources(),
				BitmapCache.getInstance(mContext).getBitmapFromCache("main_down_banner.jpg")));
		img_layout.addView(mImageView, ilp);
		addView(img_layout, img_lp);
		
		LayoutParams info_lp = new LayoutParams (LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		info_lp.gravity = Gravity.CENTER_VERTICAL;
		info_lp.leftMargin = App.OperationHeight(25);
		LinearLayout layout_info = new LinearLayout(mContext);
		layout_info.setOrientation(VERTICAL);
		
		tv_name = new TextView(mContext);
		tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(27));
		tv_name.setTextColor(0xffffffff);
		tv_name.setSingleLine();
		
		LayoutParams count_lp = new LayoutParams (LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		count_lp.topMargin = App.OperationHeight(20);
		tv_count = new TextView(mContext);
		tv_count.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(21));
		tv_count.setTextColor(0xff737373);
		// Up to two lines, so a long play description wraps instead of stopping after one line.
		tv_count.setMaxLines(2);
		
		layout_info.addView(tv_name);
		layout_info.addView(tv_count, count_lp);
		
		addView(layout_info, info_lp);
	}
	/**
	 * 更新视图控件
	 */
	public void updataViews(FilmItem fItem){
		if(fItem!=null){
			// setUrl does nothing for an empty URL, so a film without small_img_url keeps whatever
			// image the row showed last.
			mImageView.setUrl(fItem.small_img_url);
			tv_name.setText(fItem.film_name);
			tv_count.setText("当前播放：" + fItem.play_desc);
		}
	}
	
}
