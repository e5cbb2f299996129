/*
 * A bottom-navigation tab that stacks an icon above a bold white caption in a vertical, centred
 * LinearLayout. Sizes come from App.OperationHeight. setImage stores the drawable ids, and
 * setChecked later swaps between them. The tab also carries a page index and a package id.
 * NaviWidget reads both of these when the tab is clicked.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;

public class NaviButtonWidget extends LinearLayout {
	private Context mContext;
	private ImageView icon_bt;
	private TextView icon_tv;
	/**
	 * Drawable resource ids set by setImage. setChecked switches between defaultBitmap and
	 * checkBitmap.
	 */
	private int defaultBitmap, checkBitmap, selectBitmap;
	/**
	 * Page index reported to the ChangeUI listener when this tab is selected.
	 */
	private int index;
	private String package_id;

	public int getIndex() {
		return index;
	}

	public void setIndex(int pageIndex) {
		this.index = pageIndex;
	}

	public String getPackageId() {
		return package_id;
	}

	public void setPackageId(String package_id) {
		this.package_id = package_id;
	}

	public NaviButtonWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public NaviButtonWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initViews() {
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		// The icon gets a fixed height from App.OperationHeight(42) and keeps its natural width.
		// FIT_CENTER then scales the drawable into that box.
		LinearLayout.LayoutParams img_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, App.OperationHeight(42));
		img_lp.gravity = Gravity.CENTER;
		icon_bt = new ImageView(mContext);
		icon_bt.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Children are added in order, so the icon sits above the caption in the vertical layout.
		addView(icon_bt, img_lp);

		LinearLayout.LayoutParams tv_lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		icon_tv = new TextView(mContext);
		// The size is given in raw pixels, so App.OperationHeight(17) is used exactly as returned,
		// with no sp scaling.
		icon_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				App.OperationHeight(17));
		icon_tv.setGravity(Gravity.CENTER);
		icon_tv.getPaint().setFakeBoldText(true);
		icon_tv.setTextColor(Color.WHITE);
		addView(icon_tv, tv_lp);
	}

	public void setImage(int defaultBitmap, int checkBitmap, int selectBitmap) {
		this.defaultBitmap = defaultBitmap;
		this.checkBitmap = checkBitmap;
		this.selectBitmap = selectBitmap;
		// The unchecked image is shown until setChecked(true) is called.
		icon_bt.setImageResource(defaultBitmap);
	}

	public void DefaultUI(int cf) {
		// Changing the height through the existing layout params only takes effect on the next
		// layout pass.
		icon_bt.getLayoutParams().height = App.OperationHeight(45);
		icon_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				App.OperationHeight(27));
	}

	public void setName(String name) {
		// A null or empty name leaves the current caption unchanged rather than clearing it.
		if (!TextUtils.isEmpty(name)) {
			icon_tv.setText(name);
		}
	}

	public void setChecked(boolean isChecked) {
		if (!isChecked) {
			icon_bt.setImageResource(defaultBitmap);
			icon_tv.setTextColor(Color.WHITE);
			setBackgroundDrawable(null);
		} else {
			// Checked state shows the check icon, blue text and the selected-footer background.
			// Unchecked restores the default icon and white text and removes the background.
			icon_bt.setImageResource(checkBitmap);
			icon_tv.setTextColor(0xFF197CC0);
			this.setBackgroundResource(R.drawable.navi_selected_footer);
		}
	}
}
