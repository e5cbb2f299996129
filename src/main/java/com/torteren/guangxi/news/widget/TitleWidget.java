/*
 * A title bar that draws a cached background image with a logo centred in it. A back button on the
 * left is created only when showBackStyle is first called, and its clicks are forwarded to an
 * OnClickBackListener. Only the two-argument constructor reads the t_type_show XML attribute into
 * showType, defaulting to 0.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.http.BitmapCache;

public class TitleWidget extends RelativeLayout {
	/**
	 * 主界面
	 */
	public final static int TYPE_MAIN = 1;
	/**
	 * 详情
	 */
	public final static int TYPE_INFOS = 2;
	private Context mContext;
	private Button bt_back;
	private OnClickBackListener clickBack;
	/**
	 * Either TYPE_MAIN or TYPE_INFOS from the XML attribute, or 0 when the attribute is absent or
	 * the view is built in code.
	 */
	private int showType;

	public TitleWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	public TitleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.TitleWidget);
		showType = mTypedArray.getInteger(R.styleable.TitleWidget_t_type_show, 0);
		mTypedArray.recycle();
		mContext = context;
		initViews();
	}

	public TitleWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Forces the bar height once it has layout params, overriding the value from the layout
		// XML.
		getLayoutParams().height = App.OperationHeight(67);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// Both the background and the logo come from BitmapCache by file name. If the cache
		// returns null, the view shows nothing.
		setBackgroundDrawable(new BitmapDrawable(getResources(),
				BitmapCache.getInstance(mContext).getBitmapFromCache(
						"base_title.png")));
		RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, App.OperationHeight(52));
		// CENTER_IN_PARENT keeps the logo in the middle no matter whether the back button is
		// present.
		title_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView img_logo = new ImageView(mContext);
		img_logo.setImageBitmap(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("title_logo.png"));
		img_logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addView(img_logo, title_lp);
	}

	/**
	 * Shows or hides the back button, building it on first use.
	 */
	public void showBackStyle(boolean isShowing) {
		// The button is built on the first call, even when that call hides it. Later calls only
		// toggle visibility, so it is never added twice.
		if (bt_back == null) {
			initBack();
		}
		bt_back.setVisibility(isShowing ? View.VISIBLE : View.GONE);
	}

	private void initBack() {
		RelativeLayout.LayoutParams back_lp = new RelativeLayout.LayoutParams(
				App.OperationHeight(86), App.OperationHeight(48));
		// Vertically centred with a small left margin, sized 86 by 48 in App.OperationHeight
		// units.
		back_lp.leftMargin = App.OperationHeight(4);
		back_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		bt_back = new Button(mContext);
		bt_back.setBackgroundResource(R.drawable.ic_back_bt);
		addView(bt_back, back_lp);
		bt_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, tapping back does nothing.
				if (clickBack != null) {
					clickBack.back();
				}
			}
		});
	}

	/**
	 * 设置返回状态监听
	 */
	public void setOnClickBackListener(OnClickBackListener listener) {
		clickBack = listener;
	}

	public static interface OnClickBackListener {
		public void back();
	}
}
