/*
 * Shows a paged list of live items, five per request, and opens a detail screen when one is
 * tapped. The first updataUI call requests page 0 through addFilmList, which queues an ApiTask
 * whose parsed reply comes back to mHandler. The handler appends the films to the adapter, records
 * the page count and turns paging back on. Later pages are requested from the scroll listener when
 * a drag starts with the last row visible, no request is pending and currentPage is below
 * pageSize.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class LiveView extends BaseView{

	
	private ListView mListView;
	private LIVEListAdapter mLIVEListAdapter;
	
	private Context mContext;
	
	/**
	 * The ApiTask sends its reply with this value as msg.what, which mHandler matches.
	 */
	private final int UPDATA_FILM_ITEM = 1;
	/**
	 * Items asked for per request, passed as the page size to GetFilmItemParams.
	 */
	private static final int UPDATA_COUNT = 5;
	/**
	 * Index of the next page to request; it is incremented as soon as a request is queued, not
	 * when its reply arrives.
	 */
	private int currentPage = 0;
	/**
	 * Upper bound for currentPage, taken from page_size of the latest reply; while it is 0, before
	 * any reply, the scroll listener requests nothing.
	 */
	private int pageSize = 0;
	/**
	 * Makes only the first updataUI call start the initial load; later calls just refresh the
	 * list.
	 */
	private boolean isFirst = true;
	/**
	 * Cleared while a request is pending and set again by any UPDATA_FILM_ITEM reply, with or
	 * without data.
	 */
	protected boolean isScrollOk = false;
	/**
	 * 构造函数
	 * @param context
	 */
	public LiveView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}
	
	/**
	 * 初始化界面Handler
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case UPDATA_FILM_ITEM:
				// A null obj leaves pageSize and the list unchanged, but paging is still turned
				// back on below.
				if(msg.obj != null) {
					FilmItemStruct filmStruct = (FilmItemStruct)msg.obj;
					pageSize = filmStruct.page_size;
					mLIVEListAdapter.addFilmList(filmStruct.filmList);
				}
				isScrollOk = true;
				break;
			}
			
		};
	};
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		setContentView(R.layout.view_live);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		View view = findViewById(R.id.live_space_bottom);
		view.getLayoutParams().height = App.OperationHeight(73);
		mListView = (ListView)findViewById(R.id.live_listview);
		mLIVEListAdapter = new LIVEListAdapter();
		mListView.setAdapter(mLIVEListAdapter);
		mListView.setOnScrollListener(mOnScrollListener);
		mListView.setOnItemClickListener(mItemClickListener);
	}
	
	@Override
	protected void updataUI(String package_name, String  package_id) {
		Logger.e("  ---> 跟新信息 = " 
				 + "package_id = " + package_id
				 + " / packet_name = " + package_name
				 );
		
		// Later visits reuse the items already loaded instead of fetching page 0 again.
		if (!isFirst) {
			mLIVEListAdapter.notifyDataSetChanged();
		} else {
			isFirst = false;
			addFilmList(currentPage);
		}
		
	};
	boolean doScroll = false;
	/**
	 * 列表滚动监听事件，滚动到底部时加载下一页
	 */
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			// A drag's start is always checked; of the other scroll state changes only every second
			// one is.
			if (!doScroll && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				doScroll = true;
			} else {
				doScroll = false;
				
				// Example: with pageSize 3 and currentPage 1 after the first reply, a drag with
				// the last row visible requests page 1 and moves currentPage to 2; once page 2 has
				// been requested currentPage is 3 and paging stops.
				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) 
						&& isScrollOk
						&& (view.getLastVisiblePosition() == view.getCount() - 1)
						&& currentPage < pageSize ) {
					Logger.d("dev: --->  翻页触发点 = "
							+ "currentPage = " + currentPage
							+ " / pageSize = " + pageSize
							);
					Toast.makeText(mContext, "加载中...", Toast.LENGTH_LONG).show();
					addFilmList(currentPage);
				}
				
			}
		}
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			
		}

	};
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position,
								long id) {
			FilmItem f = (FilmItem)mLIVEListAdapter.getItem(position);
			Intent infos = new Intent().setClass(mContext, FilmInfos.class);
			Bundle b = new Bundle();
			// The tapped FilmItem goes into a Bundle under "film_item", and that Bundle is stored
			// as the extra "film_infos", so the receiving screen has to unwrap both keys.
			b.putParcelable("film_item", f);
			infos.putExtra("film_infos", b);
			mContext.startActivity(infos);
		}
	};

	/**
	 * Queues an asynchronous, cached fetch of page cPage of the fixed "gxtv_dshk" / "1000"
	 * listing, UPDATA_COUNT items long, parsed by GetFilmItemSAXParser and answered through
	 * mHandler. Callers pass currentPage, so the increment at the end makes the next call ask for
	 * the following page.
	 */
	private void addFilmList(int cPage) {
		// Keeps the scroll listener from queuing a second request before this one answers.
		isScrollOk = false;
		GetFilmItemParams params = new GetFilmItemParams("gxtv_dshk", 
				"1000", cPage, UPDATA_COUNT);
		ApiTask task = new ApiTask();
		task.setApi(params);
		task.setCacheEnable(true); //设置是否缓存
		task.setHandler(mHandler);
		task.setMessageNumber(UPDATA_FILM_ITEM);
		task.setParser(new GetFilmItemSAXParser<>());
		App.getService().addTask(task);
    	currentPage++;
	}

	/**
	 * Holds every film loaded so far in arrival order; pages are only appended, never replaced or
	 * cleared.
	 */
	private class LIVEListAdapter extends BaseAdapter{

		private ArrayList<FilmItem> items = new ArrayList<FilmItem>();
		

		public void addFilmList(ArrayList<FilmItem> arrFilm){
			// A null list from a reply is ignored and does not refresh the list.
			if(arrFilm != null){
				items.addAll(arrFilm);
				notifyDataSetChanged();
			}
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
			MediaLIVEImageView mediaItem = null;
			// Recycled rows are reused; updataViews then gives the row a new image URL, and
			// ImageViewURL's handler check drops the old row's pending download.
			if (convertView != null) {
				mediaItem = (MediaLIVEImageView)convertView;
			} else {
				mediaItem = new MediaLIVEImageView(mContext);
			}
			
			mediaItem.updataViews(items.get(position));
			
			return mediaItem;
		}
		
	}
}
