/*
 * A home page with a top view pager of recommended films and a grid of more films below it, each
 * filled by queued service lookups whose replies come back on mHandler. The first updataUI call
 * seeds a category and posts it to mHandler, which turns it into the pager request, and it also
 * queues the grid request directly. Later calls only refresh the existing adapter and the pager
 * buttons. Picking a grid item opens the film details screen, and the skip button calls checkMore.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ei.app.application.App;
import com.torteren.guangxi.news.FilmInfos;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.CategoryInfo;
import com.dalnorix.core.domain.CategoryItem;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.FilmItemStruct;
import com.dalnorix.core.epgapi.params.GetFilmItemParams;
import com.dalnorix.core.parser.sax.GetFilmItemSAXParser;
import com.dalnorix.core.utils.Logger;

import java.util.ArrayList;

public class HomeView extends BaseView {
	private Context mContext;

	private GridView mGridView;
	private ViewPagerWidget mViewPagerWidget;
	private HomeGridAdapter mHomeGridAdapter;

	public HomeView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.view_home);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);

		// 初始化viewpager
		LinearLayout.LayoutParams vp_lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, App.OperationHeight(209));
		// The pager height is set in code, 209 units scaled by OperationHeight, and these params
		// replace the layout's own.
		mViewPagerWidget = (ViewPagerWidget) findViewById(R.id.home_viewpager);
		mViewPagerWidget.setLayoutParams(vp_lp);
		// 初始化下方留白高度
		View view = findViewById(R.id.home_space_bottom);
		view.getLayoutParams().height = App.OperationHeight(73);
		// 初始化viewpager与列表的间隔高度
		findViewById(R.id.home_space_viewpager).getLayoutParams().height = App.OperationHeight(15);
		// 初始化列表
		mGridView = (GridView) findViewById(R.id.home_grid);
		mHomeGridAdapter = new HomeGridAdapter();
		mGridView.setHorizontalSpacing(App.OperationHeight(10));
		mGridView.setAdapter(mHomeGridAdapter);
		mGridView.setOnItemClickListener(mItemClickListener);
		// 初始化按钮
		Button btn_skip = (Button)findViewById(R.id.home_btn_skip);
		btn_skip.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				checkMore();
			}
		});
		
	}
	
	/**
	 * Codes each reply carries: the seeded category, the pager films and the grid films.
	 */
	private final int UPDATA_CATEGORY = 2;
	private final int UPDATA_FILM_TOP_ITEM = 3;
	private final int UPDATA_FILM_ITEM = 4;
	/**
	 * Whether updataUI still has to start the fetches; it is cleared on the first call.
	 */
	private boolean isFirst = true;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case UPDATA_CATEGORY:
				if (msg.obj!=null){
					Logger.d("shun:  --->  开始刷列表！！");
					CategoryInfo cInfo = (CategoryInfo) msg.obj;
					// Precondition: cList holds at least one item, since only the first category,
					// get(0), is requested.
					GetFilmItemParams params = new GetFilmItemParams(
							cInfo.package_id, cInfo.cList.get(0).id, 0, 5);
					ApiTask task = new ApiTask();
					task.setApi(params);
					task.setCacheEnable(true);
					task.setHandler(mHandler);
					task.setMessageNumber(UPDATA_FILM_TOP_ITEM);
					task.setParser(new GetFilmItemSAXParser<FilmItemStruct>());
					App.getService().addTask(task);
				} else {
					Logger.e("shun:  --->  生成列表失败！！");
				}
				break;
			case UPDATA_FILM_TOP_ITEM:
				if (msg.obj!=null){
					FilmItemStruct filmStruct = (FilmItemStruct) msg.obj;
					for (FilmItem f:filmStruct.filmList){
						Logger.d("shun:  ---> 验证信息  FilmItem ="+ f.toString());
						// Each film is handed to the pager one at a time, and the check buttons
						// are rebuilt once after the loop.
						mViewPagerWidget.setInfos(f);
					}
					mViewPagerWidget.updataCheckButton();
				}
				break;
			case UPDATA_FILM_ITEM:
				if (msg.obj != null){
					FilmItemStruct filmStruct = (FilmItemStruct) msg.obj;
					// The adapter adopts the reply's list.
					mHomeGridAdapter.setFilmList(filmStruct.filmList);
					// 列表为空时没有可测量的子项
					int height = mHomeGridAdapter.getCount() > 0
							? getChildHeight(mHomeGridAdapter.getView(0, null, null)) : 0;
					// The row count is the item count halved and rounded up: 5 items give
					// (int)(2.5+0.5)=3 rows, and 4 give (int)(2.0+0.5)=2. The rows are multiplied
					// by the first item's measured height, and 10 scaled units are added.
					mGridView.getLayoutParams().height = (int)(mHomeGridAdapter.getCount()/2.0f+0.5f)*height
							+App.OperationHeight(10);
				}
				break;
			}
		}
	};

	@Override
	protected void updataUI(String packet_name,String packet_id ) {
		Logger.e("  ---> 跟新信息 = package_id = "+packet_id +" / packet_name = "+packet_name);
		if (!isFirst){
			mHomeGridAdapter.notifyDataSetChanged();
			mViewPagerWidget.updataCheckButton();
			return;
		} else {
			isFirst = false;
			// The seeded category goes through mHandler as if it were a reply, so the pager
			// request is built in the same UPDATA_CATEGORY case.
			CategoryInfo cInfo = new CategoryInfo();
			cInfo.package_id = packet_id;
			CategoryItem cItem = new CategoryItem();
			cItem.id = "1000001001";
			cItem.name = "首页推荐";
			cInfo.cList = new ArrayList<CategoryItem>();
			cInfo.cList.add(cItem);
			Message msg = mHandler.obtainMessage();
			msg.what = UPDATA_CATEGORY;
			msg.obj = cInfo;
			mHandler.sendMessage(msg);
			
			// The grid request names its own package and category instead of the packet_id
			// argument, so it loads the same list whatever package updataUI is given.
			GetFilmItemParams params = new GetFilmItemParams("gxtv_gxxw", 
					"1000001001", 0, 4);
			params.setTaskCategory(params.getTaskCategory()*100);
			ApiTask task = new ApiTask();
			task.setApi(params);
			task.setCacheEnable(true);
			task.setHandler(mHandler);
			task.setMessageNumber(UPDATA_FILM_ITEM);
			task.setParser(new GetFilmItemSAXParser<FilmItemStruct>());
			App.getService().addTask(task);
		}
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position,
				long id) {
			// The film travels as a Parcelable under film_item, inside the bundle stored as the
			// film_infos extra.
			FilmItem f = (FilmItem) mHomeGridAdapter.getItem(position);
			Intent intent = new Intent()
					.setClass(mContext, FilmInfos.class);
			Bundle b = new Bundle();
			b.putParcelable("film_item",f);
			intent.putExtra("film_infos", b);
			mContext.startActivity(intent);
			
		}
	};

	private class HomeGridAdapter extends BaseAdapter {
		private ArrayList<FilmItem> items = new ArrayList<FilmItem>();
		/**
		 * A null list clears the current one; otherwise the given list is kept by reference, so
		 * later changes to it show after the next notify.
		 */
		public void setFilmList(ArrayList<FilmItem> arrFilm){
			if (arrFilm!=null){
				items = arrFilm;
			} else {
				items.clear();
			}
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
			// A recycled view is cast to MediaVODImageView, the only type this adapter creates.
			if (convertView != null) {
				mediaItem = (MediaVODImageView) convertView;
			} else {
				mediaItem = new MediaVODImageView(mContext);
			}
			mediaItem.updataViews(items.get(position));
			return mediaItem;
		}
	}
	
	/**
	 * Measures a detached view to get its natural height, which the grid sizing above relies on.
	 */
	private int getChildHeight(View child) {
		int childHeightSpec;
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) child
				.getLayoutParams();
		// A fresh cell from getView(0, null, null) has no layout params, so wrap_content params
		// are set before measuring; any existing params must be RelativeLayout params for the
		// cast.
		if (p == null) {
			p = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			child.setLayoutParams(p);
		}

		// 获取子view高度
		childHeightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), 0, p.height);
		int childWidthSpec = getChildMeasureSpec(
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
				p.width);
		// With an unspecified parent spec, wrap_content params measure the child at its natural
		// size, while a fixed size in p would be used exactly.
		child.measure(childWidthSpec, childHeightSpec);

		return child.getMeasuredHeight();
	}

}
