/*
 * Acts as a container that switches between five page views: home, VOD, live, search and more. All
 * five are created once in initViews and kept for reuse. setTargetUI removes whatever is shown,
 * adds the view for the requested VIEW_TYPE_* code and calls its updataUI with a label and the
 * given package id; an unknown code changes nothing. Key events go only to the search view, and
 * the home view's check event is passed on to the listener set here.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.dalnorix.core.http.BitmapCache;

public class MiddlewareView extends LinearLayout {
	
	/**
	 * 构造函数
	 * @param context
	 */
	public MiddlewareView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		initViews();

	}
	/**
	 * 构造函数
	 * @param context
	 */
	public MiddlewareView(Context context) {
		super(context);
		mContext = context;
		initViews();

	}
	
	
	private Context mContext;
	
	/**
	 * Each page keeps its state across switches because it is only detached, not rebuilt;
	 * LiveView, for example, fetches its first page only on its first updataUI.
	 */
	private BaseView mHomeView;
	private BaseView mVodView;
	private BaseView mLiveView;
	private BaseView mSearchView;
	private BaseView mMoreView;
	
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		
		// The background bitmap is looked up in BitmapCache by the name "app_bg.jpg".
		setBackgroundDrawable(new BitmapDrawable(getResources(),BitmapCache.getInstance(mContext).getBitmapFromCache("app_bg.jpg")));
		mHomeView = new HomeView(mContext);
		mHomeView.setOnCheckMoreListener(new BaseView.OnCheckMoreListener() {
			
			@Override
			public void check() {
				// The listener is read when the event fires, so one set after construction still
				// receives it; with none set the event is dropped.
				if(mOnCheckMoreListener!=null)mOnCheckMoreListener.check();
				
			}
		});
		mVodView = new VodView(mContext);
		mLiveView = new LiveView(mContext);
		mSearchView = new SearchView(mContext);
		mMoreView = new MoreView(mContext);
		
	}
	
	public static final int VIEW_TYPE_HOME = 1; //首页
	public static final int VIEW_TYPE_VOD = 2; //点播
	public static final int VIEW_TYPE_LIVE = 3; //直播
	public static final int VIEW_TYPE_SEARCH = 4; //搜索
	public static final int VIEW_TYPE_MORE = 5; //更多

	/**
	 * The cast holds because initViews created this field as a SearchView.
	 */
	public SearchView getSearchView(){
		return (SearchView)mSearchView;
	}
	
	/**
	 * 切换显示的界面
	 */
	public void setTargetUI(int viewType,String  package_id) {
				
		if (viewType == VIEW_TYPE_HOME) {
			removeAllViews();
			addView(mHomeView);
			mHomeView.updataUI("首页", package_id);
		} else if (viewType == VIEW_TYPE_VOD) {
			removeAllViews();
			addView(mVodView);
			mVodView.updataUI("点播", package_id);
		} else if (viewType == VIEW_TYPE_LIVE) {
			removeAllViews();
			addView(mLiveView);
			mLiveView.updataUI("直播", package_id);
		} else if (viewType == VIEW_TYPE_SEARCH) {
			removeAllViews();
			addView(mSearchView);
			mSearchView.updataUI("搜索", package_id);
		} else if (viewType == VIEW_TYPE_MORE) {
			removeAllViews();
			addView(mMoreView);
			mMoreView.updataUI("更多", package_id);
		}
	}
	
	public void setKeyEvent(KeyEvent event){
		// Key events reach the search view even while another page is shown.
		mSearchView.setKeyEvent(event);
	}
	
	private OnCheckMoreListener mOnCheckMoreListener;
	public interface OnCheckMoreListener{
		public void check();
	}
	public void setOnCheckMoreListener(OnCheckMoreListener lis){
		mOnCheckMoreListener = lis;
	}
}
