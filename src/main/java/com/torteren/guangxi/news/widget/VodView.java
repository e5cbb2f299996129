/*
 * Shows a grid of films that loads page by page. The first updataUI call queues a request for page
 * 0. The handler appends each returned batch to the adapter and records the total page count. A
 * drag that starts with the last cell visible requests the next page. isScrollOk blocks new
 * requests while one is pending, and currentPage advances when a request is queued, not when it
 * returns. Tapping a cell opens FilmInfos with that film in a bundle.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ei.app.application.App;
import com.torteren.guangxi.news.FilmInfos;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.FilmItemStruct;
import com.dalnorix.core.epgapi.params.GetFilmItemParams;
import com.dalnorix.core.parser.sax.GetFilmItemSAXParser;
import com.dalnorix.core.utils.Logger;

import java.util.ArrayList;

public class VodView extends BaseView {

	private final int UPDATA_FILM_ITEM = 0X1;
	/**
	 * Number of films asked for in each page request.
	 */
	private static final int UPDATA_COUNT = 8;
	private int currentPage = 0;
	/**
	 * Total page count from the last response; it stays 0 until a result arrives, so no scroll can
	 * request a further page before then.
	 */
	private int pageSize = 0;

	private VODGridAdapter mVODGridAdapter;
	private Context mContext;

	public VodView(Context context) {
		super(context);
		this.mContext = context;
		initViews();
	}

	private void initViews() {
		this.setContentView(R.layout.view_vod);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		setLayoutParams(lp);
		
		View view = findViewById(R.id.vod_space_bottom);
		view.getLayoutParams().height = App.OperationHeight(73);
		view = findViewById(R.id.vod_space_top);
		view.getLayoutParams().height = App.OperationHeight(15);
		
		GridView mGridView = (GridView) findViewById(R.id.vod_grid);
		mVODGridAdapter = new VODGridAdapter();
		mGridView.setAdapter(mVODGridAdapter);
		mGridView.setOnScrollListener(mOnScrollListener);
		mGridView.setOnItemClickListener(mItemClickListener);
	}

	private boolean isFirst = true; // 是否是第一次更新UI

	@Override
	protected void updataUI(String packet_name, String packet_id) {
		Logger.e("  ---> 跟新信息 = package_id = " + packet_id + " / packet_name = "
				+ packet_name);
		// Only the first call starts a load; isFirst is never set back, so later calls just redraw
		// what the adapter holds.
		if (!isFirst) {
			mVODGridAdapter.notifyDataSetChanged();
		} else {
			isFirst = false;
			addFilmList(currentPage);
		}
	}

	private void addFilmList(int cPage) {
		isScrollOk = false;
		GetFilmItemParams params = new GetFilmItemParams("gxtv_gxxw",
				"1000001001", cPage, UPDATA_COUNT);
		ApiTask task = new ApiTask();
		task.setApi(params);
		task.setCacheEnable(true);
		task.setHandler(mHandler);
		task.setMessageNumber(UPDATA_FILM_ITEM);
		task.setParser(new GetFilmItemSAXParser());
		App.getService().addTask(task);
		// currentPage is incremented as soon as the request is queued. If page_size is 3, pages 0,
		// 1 and 2 are requested, then the check 3 < 3 stops further loads.
		currentPage++;
	}

	protected boolean isScrollOk = false;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_FILM_ITEM:
				// A null result adds nothing but still turns scroll-triggered loading back on.
				if (msg.obj != null) {
					FilmItemStruct filmStruct = (FilmItemStruct) msg.obj;
					pageSize = filmStruct.page_size;
					mVODGridAdapter.addFilmList(filmStruct.filmList);
				}
				isScrollOk = true;
				break;
			}
		}
	};

	// 只处理每隔一次的滚动状态变化（拖动开始时总是处理）
	boolean doScroll = false;
	private OnScrollListener mOnScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Non-drag states are handled only on every other call, while a drag start is always
			// handled and resets the toggle. Trace: TOUCH_SCROLL is handled (doScroll false),
			// FLING is skipped (true), IDLE is handled (false).
			if (!doScroll && scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				doScroll = true;
				return;
			} else {
				doScroll = false;
				if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					// Loads only when a drag begins while the last cell is on screen and no
					// request is pending.
					if (isScrollOk
							&& view.getLastVisiblePosition() == view.getCount() - 1) {
						if (currentPage < pageSize) {
							Logger.d("alex: --->  翻页触发点 = currentPage = "
									+ currentPage + " / pageSize = " + pageSize);
							Toast.makeText(mContext, "加载中...", Toast.LENGTH_LONG)
									.show();
							addFilmList(currentPage);
						}
					}
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {}
	};

	private OnItemClickListener mItemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			FilmItem f = (FilmItem) mVODGridAdapter.getItem(position);
			Intent intent = new Intent().setClass(mContext, FilmInfos.class);
			Bundle b = new Bundle();
			b.putParcelable("film_item", f);
			intent.putExtra("film_infos", b);
			mContext.startActivity(intent);
		}
	};

	/*
	 * GridView 适配器
	 */
	private class VODGridAdapter extends BaseAdapter {
		private ArrayList<FilmItem> items;

		public VODGridAdapter() {
			items = new ArrayList<FilmItem>();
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
			MediaVODImageView mediaItem;
			// A recycled cell is cast without a check, which holds because this adapter only ever
			// creates MediaVODImageView cells.
			if (convertView != null) {
				mediaItem = (MediaVODImageView) convertView;
			} else {
				mediaItem = new MediaVODImageView(mContext);
			}
			mediaItem.updataViews(items.get(position));
			return mediaItem;
		}

		/**
		 * A null list is ignored; new films go after the existing ones, so earlier positions and
		 * clicks stay valid.
		 */
		public void addFilmList(ArrayList<FilmItem> arrFilm) {
			if (arrFilm != null) {
				items.addAll(arrFilm);
				notifyDataSetChanged();
			}
		}

	}
}
