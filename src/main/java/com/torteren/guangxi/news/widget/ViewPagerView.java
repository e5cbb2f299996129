/*
 * An image view for a pager page that downloads its picture in the background and shows it as the
 * view's background. setUrl queues an ImageTask on App.getService(), and the finished bitmap comes
 * back as an MSG_DOWN_IMG message to a Handler. A tap passes the FilmItem stored by setFilmItem to
 * an IClickListener.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ei.app.application.App;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.ImageTask;

public class ViewPagerView extends ImageView {
	private Context mContext;
	private Bitmap mBitmap;
	private Handler mHandler;
	private final int MSG_DOWN_IMG = 1;
	private IClickListener mClick;
	private FilmItem mFilmItem;

	public ViewPagerView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initHandler() {
		// The Handler is created anew on each setUrl call. It is bound to the looper of the thread
		// that calls setUrl.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_DOWN_IMG:
					// A download that delivers no bitmap leaves the current background in place.
					if (msg.obj != null) {
						mBitmap = (Bitmap) msg.obj;
						updateViews();
					}
					break;
				}
			}
		};
	}

	private void initViews() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		setScaleType(ScaleType.CENTER_CROP);
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClick != null) {
					// Passes whatever setFilmItem stored, which is null if it was never called.
					mClick.click(mFilmItem);
				}
			}
		});
	}

	public void setUrl(String url) {
		// A null or empty URL queues nothing, and no handler is created.
		if (!TextUtils.isEmpty(url)) {
			initHandler();
			ImageTask mTask = new ImageTask();
			mTask.setUrl(url);
			mTask.setHandler(mHandler);
			mTask.setMessageNumber(MSG_DOWN_IMG);
			App.getService().addTask(mTask);
		}
	}

	public void setFilmItem(FilmItem fItem) {
		mFilmItem = fItem;
	}

	public void updateViews() {
		setBackgroundDrawable(new BitmapDrawable(getResources(),
				mBitmap));
	}

	/**
	 * 设置单击事件
	 */
	public void setOnClickListener(IClickListener lis) {
		mClick = lis;
	}

	public static interface IClickListener {
		/**
		 * 点击事件
		 */
		public void click(FilmItem filmItem);
	}

}
