package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ei.app.application.App;
import com.torteren.guangxi.news.FilmInfos;
import com.dalnorix.core.domain.FilmItem;

import java.util.ArrayList;

public class ViewPagerWidget extends FrameLayout {

	private final int MSG_CHANGE_VIEWPAGER = 0X1;
	private Context mContext;
	private TabsAdapter mTabsAdapter;
	private ViewPager mViewPager;
	private RadioButton rb;
	private RadioGroup rb_group;
	private TextView name_tv;
	private ViewPagerView mImageView;
	private ArrayList<RadioButton> arrRB;
	private int pageCount = 0;

	// 每 3 秒翻到下一页，并同步指示器和标题
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CHANGE_VIEWPAGER:
				if (pageCount > 0) {
					// A timed tick turns to the next page; an immediate one only syncs.
					if (msg.arg1 == 1) {
						mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
					}
					// The pager reports positions up to Integer.MAX_VALUE, so the raw position is
					// folded back into the list size, e.g. item 10 with 4 films selects index 2.
					int currentIndex = mViewPager.getCurrentItem() % pageCount;
					arrRB.get(currentIndex).setChecked(true);
					// An entry added for a null FilmItem is an empty string, so the title keeps
					// its previous text instead of being blanked.
					if (!TextUtils.isEmpty(arrName.get(currentIndex))) {
						name_tv.setText(arrName.get(currentIndex));
					}
					removeMessages(MSG_CHANGE_VIEWPAGER);
					this.sendMessageDelayed(obtainMessage(MSG_CHANGE_VIEWPAGER, 1, 0), 3000);
				}
				break;
			}
		}
	};

	public ViewPagerWidget(Context context) {
		super(context);
		this.mContext = context;
		initViews();
	}

	public ViewPagerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews();
	}

	public ViewPagerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initViews();
	}

	private void initViews() {
		mTabsAdapter = new TabsAdapter();

		FrameLayout.LayoutParams vp_lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		mViewPager = new ViewPager(mContext);
		mViewPager.setAdapter(mTabsAdapter);
		mViewPager.setOnPageChangeListener(mPageChangeListener);
		addView(mViewPager, vp_lp);

		FrameLayout.LayoutParams bl_lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				App.OperationHeight(45));
		bl_lp.gravity = Gravity.BOTTOM;
		LinearLayout bottom_layout = new LinearLayout(mContext);
		bottom_layout.setGravity(Gravity.CENTER);
		bottom_layout.setOrientation(LinearLayout.VERTICAL);
		bottom_layout.setBackgroundColor(0x80000000);
		bottom_layout.setPadding(App.OperationHeight(40), 0, App.OperationHeight(40), 0);

		name_tv = new MarqueeTextView(mContext);
		name_tv.setTextColor(Color.WHITE);
		name_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 21);
		bottom_layout.addView(name_tv);

		LinearLayout.LayoutParams in_lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		in_lp.gravity = Gravity.CENTER;
		rb_group = new RadioGroup(mContext);
		rb_group.setOrientation(RadioGroup.HORIZONTAL);
		bottom_layout.addView(rb_group, in_lp);
		addView(bottom_layout, bl_lp);

		arrRB = new ArrayList<RadioButton>();
		arrName = new ArrayList<String>();
	}

	private ArrayList<String> arrName;

	/**
	 * Appends one page: an image view, its indicator button and its title share the same index in
	 * the adapter, arrRB and arrName. Call updataCheckButton afterwards so pageCount and the
	 * adapter count pick up the new page.
	 */
	public void setInfos(final FilmItem fItem) {

		mImageView = new ViewPagerView(mContext);
		rb = new IndicatorRadioButton(mContext);
		if (fItem != null) {
			mImageView.setUrl(fItem.normal_img_url);
			arrName.add(fItem.film_name);
		} else {
			arrName.add("");
		}

		// fItem may be null here; the click handler then puts a null parcelable into the launch
		// bundle.
		mImageView.setFilmItem(fItem);
		mImageView.setOnClickListener(new ViewPagerView.IClickListener() {
			@Override
			public void click(FilmItem fItem) {
				Intent intent = new Intent().setClass(mContext, FilmInfos.class);
				Bundle b = new Bundle();
				b.putParcelable("film_item", fItem);
				intent.putExtra("film_infos", b);
				mContext.startActivity(intent);
			}
		});

		mTabsAdapter.addView(mImageView);
		rb_group.addView(rb);
		arrRB.add(rb);
	}

	/**
	 * Sets the modulus used by the handler, then restarts the tick; removing pending messages
	 * first keeps repeated calls from stacking several 3 s loops.
	 */
	public void updataCheckButton() {
		pageCount = arrRB.size();
		mHandler.removeMessages(MSG_CHANGE_VIEWPAGER);
		mHandler.sendEmptyMessage(MSG_CHANGE_VIEWPAGER);
		mTabsAdapter.notifyDataSetChanged();
	}

	/**
	 * Stops the page tick; HomeView's updataUI restarts it when the page is shown again.
	 */
	@Override
	protected void onDetachedFromWindow() {
		mHandler.removeMessages(MSG_CHANGE_VIEWPAGER);
		super.onDetachedFromWindow();
	}

	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		boolean isSettling;

		@Override
		public void onPageSelected(int position) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		// A drag stops the tick; reaching idle without a settle phase (isSettling false) restarts it,
		// while a settle restarts it at once. The log text calls a drag a click.
		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE && !isSettling) {
				Log.e("xx", " --->  完成一次点击 ");
				mHandler.sendEmptyMessage(MSG_CHANGE_VIEWPAGER);

			} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				Log.e("xx", " --->  开始一次点击 ");
				isSettling = false;
				mHandler.removeMessages(MSG_CHANGE_VIEWPAGER);

			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				isSettling = true;
				mHandler.sendEmptyMessage(MSG_CHANGE_VIEWPAGER);
				Log.e("xx", " --->  发现一次滚动 ！");
			}
		}
	};

	private class TabsAdapter extends PagerAdapter {

		private ArrayList<View> mListViews;

		public TabsAdapter() {
			mListViews = new ArrayList<View>();
		}

		public void addView(View view) {
			mListViews.add(view);
			// Cached size used as the modulus in instantiateItem and destroyItem; it is only set
			// here, so pages must be added through this method.
			viewCount = mListViews.size();
		}

		// 页数近乎无限，实现循环滑动
		@Override
		public int getCount() {
			// Two or more pages report Integer.MAX_VALUE so swiping wraps around; a single page,
			// which cannot also fill its neighbours, or none reports its own count.
			return mListViews.size() > 1 ? Integer.MAX_VALUE : mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (mListViews != null && mListViews.size() > 0) {
				// The same View object is reused for every position that maps to it. With fewer
				// pages than the pager keeps alive, one view is asked to attach twice: it moves.
				View page = mListViews.get(position % viewCount);
				container.removeView(page);
				container.addView(page, 0);
				return page;
			}
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// the current page's view stays, though an older position shares it
			if (object != mListViews.get(mViewPager.getCurrentItem() % viewCount)) {
				container.removeView(mListViews.get(position % viewCount));
			}

		}

		private int viewCount;

	}

}
