/*
 * A search screen with three display modes. SEARCH shows a CalendarFragment for picking a date.
 * SEARCH_RESULT shows a grid of results, and SEARCH_RESULT_ERROR shows an error image. A Handler
 * receives a SearchStruct under MSG_SEARCH_DATE, picks the mode from whether its list is empty,
 * and feeds the grid adapter. Tapping a result opens FilmInfos with a FilmItem built from it.
 * Static helpers turn Chinese text into pinyin initials or full uppercase pinyin.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.torteren.guangxi.news.FilmInfos;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.SearchListItem;
import com.dalnorix.core.domain.SearchStruct;
import com.dalnorix.core.http.BitmapCache;
import com.dalnorix.core.utils.Logger;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SearchView extends BaseView {
	/**
	 * The message what value that the handler treats as a search result carrying a SearchStruct in
	 * obj.
	 */
	public static final int MSG_SEARCH_DATE = 1;

	private Context mContext;
	private GridView mGridView;
	private EditText mEditText;
	private Button btn_search;
	private CalendarView dateView;
	VODGridAdapter vodAdapter;

	public SearchView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public void initViews() {
		setContentView(R.layout.view_search);
		mGridView = (GridView) findViewById(R.id.search_grid);
		vodAdapter = new VODGridAdapter();
		mGridView.setAdapter(vodAdapter);
		mGridView.setOnItemClickListener(mItemClickListener);
		ImageView err = (ImageView) findViewById(R.id.search_err);
		err.setImageBitmap(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("search_err_bg.png"));
		// The mode is set directly instead of through setDisplayMode, so building the view does
		// not add the calendar fragment. updataUI adds it later.
		mDisplayMode = DisplayMode.SEARCH;
	}

	/**
	 * DisplayMode.SEARCH 显示添加日期框
	 */
	@SuppressWarnings("deprecation")
	public void setDisplayMode(DisplayMode mode) {
		mDisplayMode = mode;
		// All three modes cast getContext() to FragmentActivity, so the view must be created with
		// a FragmentActivity context.
		switch (mode) {
		case SEARCH: {
			CalendarFragment.showAdd(((FragmentActivity) getContext())
					.getSupportFragmentManager());
			findViewById(R.id.search_result_layout).setVisibility(View.GONE);
			findViewById(R.id.search_error_layout).setVisibility(View.GONE);
			break;
		}
		case SEARCH_RESULT: {
			((FragmentActivity) getContext()).getSupportFragmentManager()
					.popBackStack();
			findViewById(R.id.search_result_layout)
					.setVisibility(View.VISIBLE);
			findViewById(R.id.search_error_layout).setVisibility(View.GONE);
			break;
		}
		case SEARCH_RESULT_ERROR: {
			((FragmentActivity) getContext()).getSupportFragmentManager()
					.popBackStack();
			findViewById(R.id.search_result_layout).setVisibility(View.GONE);
			findViewById(R.id.search_error_layout).setVisibility(View.VISIBLE);
			break;
		}
		}
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position,
				long id) {
			// The adapter holds SearchListItem objects. Only video_id, video_type and
			// small_img_url are copied into the FilmItem.
			SearchListItem sItem = (SearchListItem) vodAdapter.getItem(position);
			FilmItem f = new FilmItem();
			f.video_id = sItem.video_id;
			f.video_type = sItem.video_type;
			f.small_img_url = sItem.small_img_url;
			Intent intent = new Intent().setClass(mContext, FilmInfos.class);
			Bundle b = new Bundle();
			// FilmInfos must read the Bundle under "film_infos" and the parcelable inside it under
			// "film_item".
			b.putParcelable("film_item", f);
			intent.putExtra("film_infos", b);
			mContext.startActivity(intent);
		}
	};
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SEARCH_DATE:
				// A message without an obj is ignored and the mode stays as it was.
				if (msg.obj != null) {
					SearchStruct searchStruct = (SearchStruct) msg.obj;
					Logger.w("mira: ---> 搜索结果验证 = " + searchStruct.toString());

					showTitleBack(true);
					// A list switches to the result layout, an empty or null one to the error layout.
					if (searchStruct.sItemList != null
							&& searchStruct.sItemList.size() > 0) {
						setDisplayMode(DisplayMode.SEARCH_RESULT);
						// addFilmList appends to the items already in the adapter. Only clearItems
						// empties it.
						vodAdapter.addFilmList(searchStruct.sItemList);
						requestFocu();
					} else {
						setDisplayMode(DisplayMode.SEARCH_RESULT_ERROR);
						requestFocu();
					}
				}
				break;
			}
		}
	};

	DisplayMode mDisplayMode;

	enum DisplayMode {
		SEARCH, SEARCH_RESULT, SEARCH_RESULT_ERROR,
	}

	@Override
	protected void checkBack() {
		super.checkBack();
		// Going back always returns to the date-entry mode, which shows the calendar fragment
		// again.
		setDisplayMode(DisplayMode.SEARCH);
		requestFocu();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void updataUI(String packet_name, String packet_id) {
		super.updataUI(packet_name, packet_id);
		requestFocu();
		CalendarFragment fragment = (CalendarFragment) ((FragmentActivity) getContext())
				.getSupportFragmentManager().findFragmentByTag(
						"CalendarFragment");
		// Adds the calendar fragment only when no fragment tagged "CalendarFragment" is present
		// and the mode is SEARCH. This avoids stacking duplicates or showing it over results.
		if (fragment != null || mDisplayMode != DisplayMode.SEARCH) {
			return;
		}
		CalendarFragment.showAdd(((FragmentActivity) getContext())
				.getSupportFragmentManager());
	}

	private void requestFocu() {

	}

	/**
	 * 汉字转为拼音首字母，其他字符保留
	 */
	public static String ChineseToPinyin(String str) {
		// Null, empty or whitespace-only input returns null rather than an empty string.
		if ((str == null) || ("".equals(str.trim()))) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			// Each ideograph is replaced by the first letter of its pinyin, and other characters
			// are copied as they are. For example, "中a" becomes "Za", because 中 converts to ZHONG.
			if (isChinese(str.charAt(i))) {
				builder.append(
						toPinYin(new String(new char[] { str.charAt(i) }))
								.charAt(0));
			} else {
				builder.append(str.charAt(i));
			}
		}
		return builder.toString();
	}

	/**
	 * Joins the first reading of each character, so polyphonic characters take their first listed
	 * pronunciation. A character with no reading is kept as it is.
	 */
	public static String toPinYin(String hanzhis) {
		char[] hanzhi = new char[hanzhis.length()];
		for (int i = 0; i < hanzhis.length(); i++) {
			hanzhi[i] = hanzhis.charAt(i);
		}
		String[] pinyin_str;
		// Output is uppercase with no tone marks, and ü is written as v.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		String pinyin = "";
		try {
			for (char word : hanzhi) {
				pinyin_str = PinyinHelper.toHanyuPinyinStringArray(word, format);
				pinyin += pinyin_str != null && pinyin_str.length > 0 ? pinyin_str[0] : String.valueOf(word);
			}
		} catch (BadHanyuPinyinOutputFormatCombination logError) {
			logError.printStackTrace();
		}
		// trim only removes whitespace at the ends. That can only come from non-Chinese characters
		// that were kept as they are.
		return pinyin.trim();
	}

	public static boolean isChinese(char c) {
		// U+4E00 to U+9FFF, the CJK Unified Ideographs block.
		return (c >= 0x4E00) && (c <= 0x9FFF);
	}

	/**
	 * Backs the result grid with a growing list of SearchListItem. The item id is simply the
	 * position.
	 */
	class VODGridAdapter extends BaseAdapter {
		private ArrayList<SearchListItem> items = new ArrayList<SearchListItem>();

		public void addFilmList(ArrayList<SearchListItem> arrFilm) {
			if (arrFilm != null) {
				items.addAll(arrFilm);
				notifyDataSetChanged();
			}
		}

		public void clearItems() {
			items.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MediaVODImageView mediaItem = null;
			// Recycled cells are reused as MediaVODImageView, which is the only view type this
			// adapter creates. They are then rebound to the item at this position.
			if (convertView != null) {
				mediaItem = (MediaVODImageView) convertView;
			} else {
				mediaItem = new MediaVODImageView(mContext);
			}
			mediaItem.updataViews(items.get(position));
			return mediaItem;
		}
	}
}
