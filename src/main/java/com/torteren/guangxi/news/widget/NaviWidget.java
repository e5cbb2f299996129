/*
 * A five-tab navigation bar whose tabs each take an equal share of the width. Clicks go through
 * one shared listener, which keeps exactly one tab checked and reports its index and package id to
 * a ChangeUI callback. setEPGPacket assigns the package ids and then selects the home tab.
 * Register the callback with setOnChangeUIListener before calling setEPGPacket, or the initial
 * home selection is never reported.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.EPGPacket;

public class NaviWidget extends LinearLayout {
	private Context mContext;
	private NaviButtonWidget naviButton_home, naviButton_vod,
			naviButton_search, naviButton_live, naviButton_more;
	/**
	 * The tab currently checked, or null before the first selection. The click listener keeps it
	 * as the only checked tab.
	 */
	private NaviButtonWidget mSelectButton;

	private ChangeUI changeUi;
	private EPGPacket epgPacket;

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v instanceof NaviButtonWidget) {
				// Unchecks the previous tab first. Clicking the already-selected tab unchecks and
				// rechecks it, and the change is reported again.
				if (mSelectButton != null) {
					mSelectButton.setChecked(false);
				}
				mSelectButton = (NaviButtonWidget) v;
				mSelectButton.setChecked(true);
				// With no listener set, the selection still changes visually but nothing is
				// notified.
				if (changeUi != null) {
					changeUi.change(mSelectButton.getIndex(),
							mSelectButton.getPackageId());
				}
			}
		}
	};

	public NaviWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public NaviWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Layout params exist only once the view has a parent, so the height is forced here. It
		// overrides whatever height the XML gave.
		getLayoutParams().height = App.OperationHeight(78);
	}

	private void initViews() {
		setBackgroundResource(R.drawable.navi_bg);
		// A width of 0 with weight 1 makes the five tabs share the bar width equally. For example,
		// a 1000-pixel bar gives each tab 200 pixels. The same params object is reused for every
		// child.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		// Tabs are added left to right as home, VOD, live, search, more. Each gets a view id,
		// images, caption and a MiddlewareView index.
		naviButton_home = new NaviButtonWidget(mContext);
		naviButton_home.setId(R.id.NaviRadioButtonHome);
		naviButton_home.setImage(R.drawable.navi_new,
				R.drawable.navi_new_selected, R.drawable.navi_new_selected);
		naviButton_home.setName("首页");
		naviButton_home.setIndex(MiddlewareView.VIEW_TYPE_HOME);
		naviButton_home.setOnClickListener(mClickListener);
		addView(naviButton_home, lp);
		naviButton_vod = new NaviButtonWidget(mContext);
		naviButton_vod.setId(R.id.NaviRadioButtonVod);
		naviButton_vod
				.setImage(R.drawable.navi_movies,
						R.drawable.navi_movies_selected,
						R.drawable.navi_movies_selected);
		naviButton_vod.setName("点播");
		naviButton_vod.setIndex(MiddlewareView.VIEW_TYPE_VOD);
		naviButton_vod.setOnClickListener(mClickListener);
		addView(naviButton_vod, lp);
		naviButton_live = new NaviButtonWidget(mContext);
		naviButton_live.setId(R.id.NaviRadioButtonLive);
		naviButton_live.setImage(R.drawable.navi_live,
				R.drawable.navi_live_selected, R.drawable.navi_live_selected);
		naviButton_live.setIndex(MiddlewareView.VIEW_TYPE_LIVE);
		naviButton_live.setName("直播");
		naviButton_live.setOnClickListener(mClickListener);
		addView(naviButton_live, lp);
		naviButton_search = new NaviButtonWidget(mContext);
		naviButton_search.setId(R.id.NaviRadioButtonSearch);
		naviButton_search
				.setImage(R.drawable.navi_search,
						R.drawable.navi_search_selected,
						R.drawable.navi_search_selected);
		naviButton_search.setIndex(MiddlewareView.VIEW_TYPE_SEARCH);
		naviButton_search.setName("搜索");
		naviButton_search.setOnClickListener(mClickListener);
		addView(naviButton_search, lp);
		naviButton_more = new NaviButtonWidget(mContext);
		naviButton_more.setId(R.id.NaviRadioButtonMore);
		naviButton_more.setImage(R.drawable.navi_more,
				R.drawable.navi_more_selected, R.drawable.navi_more_selected);
		naviButton_more.setIndex(MiddlewareView.VIEW_TYPE_MORE);
		naviButton_more.setName("更多");
		naviButton_more.setOnClickListener(mClickListener);
		addView(naviButton_more, lp);
	}

	/**
	 * Only VIEW_TYPE_VOD is handled, selecting the on-demand tab as if clicked; any other value
	 * does nothing.
	 */
	public void setCheckedNavi(int type) {
		if (type == MiddlewareView.VIEW_TYPE_VOD) {
			// Goes through the click listener so the previous tab is unchecked and the ChangeUI
			// callback fires, just as a real click would.
			mClickListener.onClick(naviButton_vod);
		}
	}

	public void setEPGPacket(EPGPacket epgPacket) {
		this.epgPacket = epgPacket;
		updataViews();
	}

	private void updataViews() {
		// The VOD and search tabs are given the same package id "gxtv_gxxw". They differ only by
		// index.
		naviButton_home.setPackageId("gxtv_home");
		naviButton_vod.setPackageId("gxtv_gxxw");
		naviButton_live.setPackageId("gxtv_dshk");
		naviButton_search.setPackageId("gxtv_gxxw");
		naviButton_more.setPackageId("more");

		// Every call to setEPGPacket resets the selection to the home tab and notifies the
		// listener.
		mClickListener.onClick(naviButton_home);
	}

	/**
	 * 设置界面切换监听
	 */
	public void setOnChangeUIListener(ChangeUI change) {
		changeUi = change;
	}

	public static interface ChangeUI {
		public void change(int index, String package_id);
	}
}
