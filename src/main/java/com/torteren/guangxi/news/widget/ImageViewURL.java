package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ei.app.application.App;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.ImageTask;

/**
 * Image view that fills its parent and shows a bitmap loaded by URL; the bitmap is delivered to a
 * Handler on the thread that called setUrl.
 */
public class ImageViewURL extends ImageView{

	private Context mContext;
	
	private final int MSG_DOWN_IMG = 1;
	private Handler mHandler;
	private Bitmap mBitmap;
	private FilmItem mFilmItem;
	/**
	 * 构造函数
	 * @param context
	 */
	public ImageViewURL(Context context) {
		super(context);
		mContext = context;
		initViews();

	}
	/**
	 * 构造函数
	 * @param context
	 */
	public ImageViewURL(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		initViews();

	}

	/**
	 * 初始化界面Handler
	 */
	private void initHandler(){
		// A fresh Handler is made on each setUrl; replies from tasks started before this call
		// still reach the old Handler, which no longer sets the bitmap.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MSG_DOWN_IMG:
					// A null result leaves the current image and background unchanged.
					if(msg.obj!=null && this == mHandler){
						mBitmap=(Bitmap)msg.obj;
						updateViews();
					}
					break;
				}
				
			};
		};
	}
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		setScaleType(ScaleType.FIT_CENTER);
	}
	/**
	 * 设置图片URL
	 * @param url
	 */
	public void setUrl(String url){
		// An empty or null URL starts no task and keeps the placeholder background.
		if(!TextUtils.isEmpty(url)){
			initHandler();
			ImageTask mTask = new ImageTask();
			mTask.setUrl(url);
			mTask.setHandler(mHandler);
			mTask.setMessageNumber(MSG_DOWN_IMG);
			App.getService().addTask(mTask);
		}
	}
	public void setFilmItem(FilmItem fItem){
		mFilmItem = fItem;
	}
	/**
	 * 更新界面控件
	 */
	public void updateViews(){
		setImageBitmap(mBitmap);
		// Removes the placeholder background once the real bitmap is shown.
		setBackgroundDrawable(null);
	}
	
}
