/*
 * A remote-control button made of an icon, a loading spinner and a marquee title, which starts in
 * a loading state and becomes usable once a title and icons are set. Focus changes drive
 * setSelected, which redraws through updateViews with the focused or default background, the
 * matching icon and the matching text color. A click plays a short pressed-icon animation and then
 * forwards to the listener given through setOnClickListener. clear returns the button to its
 * loading state and drops the listener, so the title, icons and listener must all be given again.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;

public class FunctionButton extends LinearLayout {
	/**
	 * Type codes are only stored and returned here; nothing in this class's own behavior reads
	 * them.
	 */
	public static final int TYPE_PLAY = 0;
	public static final int TYPE_LIST = 1;
	public static final int TYPE_COLLECT = 2;
	public static final int TYPE_BUY = 3;
	public static final int TYPE_INDEX_PLAY = 4;
	public static final int TYPE_MEDIA_INDEX_PLAY=5;

	private OnClickListener mOnClickListener = null;
	private int buttonType = 0;
	/**
	 * Icon slots: 0 is shown when not selected, 1 when selected, and 2 briefly after a click.
	 */
	private Bitmap[] mIcon = new Bitmap[3];
	/**
	 * When true, the title stays white whether or not the button is selected.
	 */
	private boolean selectedFlag = false;
	private boolean selected = false;
	private int defaultBackgroundId = R.drawable.function_button_default ;

	private ProgressBar mProgressBar;
	private ImageView mIconImage;
	private TextView mTitleName;
	private Context mContext;

	public FunctionButton(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public FunctionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public int getButtonType() {
		return buttonType;
	}

	public void setButtonType(int buttonType) {
		this.buttonType = buttonType;
	}

	/**
	 * Every call is discarded, including the one in initViews, so the orientation stays at
	 * LinearLayout's default, horizontal.
	 */
	@Override
	public void setOrientation(int orientation) {
	}

	/**
	 * Only stores the listener. The platform listener set in initViews calls it after starting its
	 * animation, so replacing it keeps the animation.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnClickListener = l;
	}

	public boolean isSelectedFlag() {
		return selectedFlag;
	}

	public void setSelectedFlag(boolean selectedFlag) {
		this.selectedFlag = selectedFlag;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
		updateViews();

	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		// With a null or empty title the selected state does not change, so a button that is still
		// loading never shows the focus look.
		if (TextUtils.isEmpty(titleName))
			return;
		this.selected = selected;
		updateViews();
	}

	/**
	 * Icons past the third are ignored, and passing fewer leaves the remaining slots as they were;
	 * receiving icons is what makes the button focusable.
	 */
	public void setIcon(Bitmap ...icons) {
		for (int i=0;i<icons.length;i++){
			if (i==3) break;
			mIcon[i] = icons[i] ;
		}
		setFocusable(true);
		updateViews();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {

		// Selecting the title as well lets its marquee scroll, since a marquee TextView scrolls
		// only while it is selected.
		if (gainFocus) {
			setSelected(true);
			mTitleName.setSelected(true);
		} else {
			setSelected(false);
			mTitleName.setSelected(false);
		}
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	public void setTitleColor(int color) {
		mTitleName.setTextColor(color);
	}

	public void setDefaultBackgroundId(int defaultBackgroundId) {
		this.defaultBackgroundId = defaultBackgroundId;
		setBackgroundResource(defaultBackgroundId);
	}

	private String titleName;

	/**
	 * Also ends the loading look by hiding the spinner and showing the icon; the title, icon and
	 * selection setters each call it.
	 */
	public void updateViews() {
		mProgressBar.setVisibility(View.GONE);
		setBackgroundResource(selected ? R.drawable.function_button_focus
				: defaultBackgroundId);
		mIconImage.setImageBitmap(selected ? mIcon[1] : mIcon[0]);
		mIconImage.setVisibility(View.VISIBLE);
		mTitleName.setText(titleName);
		mTitleName.setTextColor(selected ? Color.WHITE : Color.GRAY);

		if (selectedFlag) {
			 mTitleName.setTextColor(Color.WHITE);
		}
	}

	public void clear() {
		// A fresh array drops all three icons until setIcon runs again.
		mIcon = new Bitmap[3];
		titleName = null;
		selected = false;
		mProgressBar.setVisibility(View.VISIBLE);
		mIconImage.setVisibility(View.GONE);
		mTitleName.setText("加载中...");
		// 清除点击动作
		mOnClickListener = null;
		// A button that cannot take focus stays unselected while it is loading.
		setFocusable(false);
	}

	private void initViews() {
		// 设置按钮让遥控器无法控制
		setFocusable(false);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.function_button_default);
		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(
				App.OperationHeight(45),
				App.OperationHeight(45));
		ll_lp.leftMargin = App.OperationHeight(5);
		ll_lp.rightMargin = App.OperationHeight(10);
		mIconImage = new ImageView(mContext);
		addView(mIconImage, ll_lp);
		mIconImage.setVisibility(View.GONE);
		// 添加ProgressBar
		ll_lp = new LinearLayout.LayoutParams(
				App.OperationHeight(23),App.OperationHeight(23));
		ll_lp.leftMargin = App.OperationHeight(5);
		ll_lp.rightMargin = App.OperationHeight(10);
		mProgressBar = new ProgressBar(mContext);
		addView(mProgressBar, ll_lp);
		// 添加label
		mTitleName = new TextView(mContext);
		mTitleName.setGravity(Gravity.CENTER_VERTICAL);
		ll_lp = new LinearLayout.LayoutParams(
				App.OperationHeight(120),App.OperationHeight(45));
		mTitleName.setTextSize(TypedValue.COMPLEX_UNIT_PX,App.OperationHeight(23));
		mTitleName.setShadowLayer(0.3f, 1, 1, Color.BLACK);
		mTitleName.setText("加载中...");
		mTitleName.setSingleLine();
		mTitleName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// The title mirrors the button's pressed and focused state in its own drawable state.
		mTitleName.setDuplicateParentStateEnabled(true);
		addView(mTitleName, ll_lp);

		// 设置它的点击动作
		super.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pressed feedback: slot 2 and a blue shadow for 200 ms, then slot 1 and the black
				// shadow.
				mIconImage.setImageBitmap(mIcon[2]);
				mTitleName.setShadowLayer(0.3f, 1, 1, Color.BLUE);

				postDelayed(new Runnable() {
					@Override
					public void run() {
						mIconImage.setImageBitmap(mIcon[1]);
						mTitleName.setShadowLayer(0.3f, 1, 1, Color.BLACK);
					}
				}, 200);

				// Runs right away, not after the 200 ms delay; a cleared button still animates but
				// does nothing else.
				if (mOnClickListener != null) {
					mOnClickListener.onClick(v);
				}
			}
		});
	}
}
