/*
 * Builds a panel that shows a programme bill for live items (video_type 1) or related clips for
 * on-demand items (video_type 0), depending on the FilmItem passed to setFilmItem. Each data
 * request is an ApiTask that sends its parsed result back to mHandler under a message number, and
 * the handler hands the data to the inner adapter. The field current_type tells the adapter which
 * of its three lists to read. Clicking a row builds PlayerIntentParams and either gives them to
 * the SelectItemListener or starts MPlayer with them. setFilmItem must run before any row is
 * clicked, since the click listener reads filmItem.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ei.app.application.App;
import com.torteren.guangxi.news.MPlayer;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.InfomationItem;
import com.dalnorix.core.domain.PlayBillItem;
import com.dalnorix.core.domain.PlayBillStruct;
import com.dalnorix.core.domain.PlayerIntentParams;
import com.dalnorix.core.domain.SearchListItem;
import com.dalnorix.core.domain.SearchStruct;
import com.dalnorix.core.epgapi.params.GetCongenersFilmParams;
import com.dalnorix.core.epgapi.params.GetInfomationItemParams;
import com.dalnorix.core.epgapi.params.GetLiveBillParams;
import com.dalnorix.core.interfaces.IXmlParser;
import com.dalnorix.core.parser.sax.GetInfomationItemSAXParser;
import com.dalnorix.core.parser.sax.GetLiveBillSAXParser;
import com.dalnorix.core.parser.sax.SearchMediaAssetsItemSAXParser;
import com.dalnorix.core.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FilmDescWidget extends LinearLayout{

	private HorizontalScrollView rg_day;
	private DateWidget dateWidget;
	private RadioGroup rg_title;
	private RadioButton rb_title;
	private ListAdapter lAdapter;
	private Context mContext;
	private FilmItem filmItem;
	private SelectItemListener mSelectItemListener;
	
	public static final int SHOW_TYPE_FILMINFOS = 1;
	public static final int SHOW_TYPE_PLAYER = 2;
	private int showType = SHOW_TYPE_FILMINFOS;

	
	/**
	 * All three tasks report to the same handler, so these numbers must stay distinct or one
	 * result would be parsed as another.
	 */
	private final int MSG_PLAY_BILL_OK = 1;
	private final int MSG_COMMEND_OK = 2;
	private final int MSG_FILMITEM_OK = 3;
	
	/**
	 * Stays -1 until setFilmItem sees video_type 0 or 1; while it is -1, getCount returns 0 and
	 * the list is empty.
	 */
	private int current_type = -1;
	private final int TYPE_VOD = 0;
	private final int TYPE_LIVE = 1;
	private final int TYPE_FILM = 2;
	/**
	 * Built without a Looper argument, so it runs on the thread that created the widget, normally
	 * the UI thread, where touching the views is allowed.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case MSG_PLAY_BILL_OK:
					if(msg.obj != null){
						@SuppressWarnings("unchecked")
						ArrayList<PlayBillStruct> bill = (ArrayList<PlayBillStruct>) msg.obj;
						// The date strip is built from this array in bill order, and the adapter
						// later reads billStruct at the index the date listener passes, so both
						// depend on the same list order.
						String[] bill_day = new String[bill.size()];
						for(int i = 0;i<bill_day.length;i++){
							bill_day[i] = bill.get(i).day;
						}
						
						// setBillStruct does not notify the list; the rows are refreshed when
						// updataAdapter runs from the date click listener.
						lAdapter.setBillStruct(bill);
						// Clears dates from an earlier result so that a second bill does not
						// append a second set of days to the strip.
						dateWidget.removeAllViews();
						dateWidget.setOnDateClickListener(mDateClickListener);
						dateWidget.updataUI(bill_day);
						// Posted so the scroll runs after the new date views are laid out;
						// HorizontalScrollView clamps the 1000 px target to its content, so a
						// short strip simply scrolls to its end.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								rg_day.smoothScrollTo(1000, 0);
							}
						});
						Logger.e("alex: --> 构建节目单OK!" + rg_day.getWidth());
					}
					break;
					
				case MSG_COMMEND_OK:
					if(msg.obj != null){
						@SuppressWarnings("unchecked")
						ArrayList<InfomationItem> imList = (ArrayList<InfomationItem>) msg.obj;
						// An empty result starts a second request for films related to the same
						// video_id; that result comes back as MSG_FILMITEM_OK.
						if(imList.size() > 0){
							lAdapter.setInfomationStruct(imList);
							Logger.e("alex: --> 构建精彩推荐OK！");
						}else{
							GetCongenersFilmParams api = new GetCongenersFilmParams(filmItem.video_id, 0, 20);
							ApiTask task = new ApiTask();
							task.setApi(api);
							task.setParser(new SearchMediaAssetsItemSAXParser<SearchStruct>());
							task.setCacheEnable(true);
							task.setHandler(mHandler);
							task.setMessageNumber(MSG_FILMITEM_OK);
							App.getService().addTask(task);
						}
					}
					break;
				
				case MSG_FILMITEM_OK:
					if(msg.obj != null){
						// Switching to TYPE_FILM makes the adapter read sItemList instead of the
						// empty imList.
						current_type = TYPE_FILM;
						SearchStruct filmStruct = (SearchStruct) msg.obj;
						lAdapter.setSearchStruct(filmStruct.sItemList);
						Logger.w("alexh: ---> 生成相关视频的 list为 = " + filmStruct.toString());
					}
					break;
			}
		};
	};
	
	private DateWidget.OnDateClickListener mDateClickListener = new DateWidget.OnDateClickListener() {
		@Override
		public void click(int index,Date d) {
			Logger.d("alex:  ---> 收到节目单选中日期 = " + d.toString() + "/ 当前index = " + index);
			lAdapter.updataAdapter(index,d);
		}
	};
	
	/**
	 * Branches on filmItem.video_type rather than current_type, so on-demand items accept both
	 * InfomationItem and SearchListItem rows. The live branch only accepts PlayBillItem rows.
	 */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
			Object item = lAdapter.getItem(position);
			if(filmItem.video_type == 0){
				if(item instanceof InfomationItem){
					Logger.d("alex: ---> 进入点播   播放页面！");
					InfomationItem im = (InfomationItem) item;
					PlayerIntentParams par = new PlayerIntentParams();
					par.title = im.title;
					par.video_id = im.video_id;
					par.video_type = im.video_type;
					if(mSelectItemListener != null){
						mSelectItemListener.select(par);
					}else{
						Logger.w("alex: ---> 构建播放对象 = " + par.toString());
						Intent intent = new Intent().setClass(mContext, MPlayer.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("video_infos", par);
						bundle.putSerializable("film_item", filmItem);
						intent.putExtra("player", bundle);
						mContext.startActivity(intent);
					}
				}else if(item instanceof SearchListItem){
					PlayerIntentParams par = new PlayerIntentParams();
					SearchListItem search = (SearchListItem) item;
					par.title = search.name;
					par.video_id = search.video_id;
					par.video_type = search.video_type;
					if(mSelectItemListener != null){
						mSelectItemListener.select(par);
					}else{
						Logger.w("alex: ---> 构建播放对象 = " + par.toString());
						Intent intent = new Intent().setClass(mContext, MPlayer.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("video_infos", par);
						bundle.putSerializable("film_item", filmItem);
						intent.putExtra("player", bundle);
						mContext.startActivity(intent);
					}
				}
			}else if(filmItem.video_type == 1){
				if(item instanceof PlayBillItem){
					Logger.d("alex: ---> 进入直播    播放页面！");
					PlayBillItem pb = (PlayBillItem) item;
					PlayerIntentParams par = new PlayerIntentParams();
					par.title = pb.desc;
					// Live playback keeps the channel's own id and type; the row only adds the
					// programme time and length.
					par.video_id = filmItem.video_id;
					par.video_type = filmItem.video_type;
					par.nns_beginTime = pb.begin;
					par.nns_day = dateWidget.getCurrentDay();
					par.nns_timeLen = pb.timeLen;
					
					// Both strings are compared as text, which matches time order only while they
					// have the same width and digit layout. Programmes whose start is later than
					// now are ignored.
					String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
					String itemTime = par.nns_day + par.nns_beginTime;
					if(itemTime.compareTo(date) <= 0){
						Logger.w("alex: ---> 构建播放对象 = " + par.toString());
						if(mSelectItemListener != null){
							mSelectItemListener.select(par);
						}else{
							Intent intent = new Intent().setClass(mContext, MPlayer.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("video_infos", par);
							bundle.putSerializable("film_item", filmItem);
							intent.putExtra("player", bundle);
							mContext.startActivity(intent);
						}
					}
				}
			}
		}
	};
	
	public FilmDescWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}
	
	public FilmDescWidget(Context context,AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		initViews();
	}

	/**
	 * The title button and the DateWidget are created in code and added to the inflated layout.
	 * The HorizontalScrollView gets the DateWidget as its one child.
	 */
	private void initViews(){
		LayoutInflater.from(mContext).inflate(R.layout.view_film_desc, this);
		
		rg_title = (RadioGroup) this.findViewById(R.id.film_desc_title);
		rg_title.setPadding(App.OperationHeight(20), 0, 0, 0);
		RadioGroup.LayoutParams t_lp = new RadioGroup.LayoutParams(App.OperationHeight(152),LayoutParams.WRAP_CONTENT);
		rb_title = new RadioButton(mContext);
		rb_title.setTextColor(0xff197cc0);
		rb_title.setGravity(Gravity.CENTER);
		rb_title.setPadding(0, 0, 0, 0);
		rb_title.setBackgroundResource(R.drawable.film_desc_title_bt_select);
		// An empty drawable replaces the default radio circle, so only the background resource
		// marks the selection.
		rb_title.setButtonDrawable(new BitmapDrawable());
		rg_title.addView(rb_title,t_lp);
		
		rg_day = (HorizontalScrollView) this.findViewById(R.id.film_desc_day);
		rg_day.getLayoutParams().height = App.OperationHeight(46);
		ListView mListView = (ListView) this.findViewById(R.id.film_desc_list);
		lAdapter = new ListAdapter();
		mListView.setAdapter(lAdapter);
		mListView.setOnItemClickListener(mItemClickListener);
		
		dateWidget = new DateWidget(mContext);
		rg_day.addView(dateWidget);
	}
	
	/**
	 * In player mode the title group is hidden. Any other value leaves the visibility unchanged.
	 */
	public void setShowType(int type){
		this.showType = type;
		updataShow();
	}
	
	private void updataShow(){
		if(showType == SHOW_TYPE_FILMINFOS){
			rg_title.setVisibility(View.VISIBLE);
		}else if(showType == SHOW_TYPE_PLAYER){
			rg_title.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A video_type other than 0 or 1 stores the item but starts no request and leaves current_type
	 * and the title unchanged.
	 */
	public void setFilmItem(FilmItem fItem){
		this.filmItem = fItem;
		if(fItem.video_type == 1){/*是直播*/
			current_type = TYPE_LIVE;
			rb_title.setText("节目单");
			initLiveViews();
			rg_day.setVisibility(View.VISIBLE);
		}else if(fItem.video_type == 0){/*是点播*/
			current_type = TYPE_VOD;
			rb_title.setText("精彩片段");
			rg_day.setVisibility(View.GONE);
			initVodViews();
		}
	}
	
	private void initLiveViews(){
		// Requests the bill from six days ago through today, seven days inclusive. Calendar is
		// lenient, so subtracting 6 from an early day of the month, such as 3 − 6 = −3, rolls back
		// into the previous month.
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		String nDay = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
		now.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH)-6);
		String bDay = new SimpleDateFormat("yyyyMMdd").format(now.getTime());
		GetLiveBillParams api = new GetLiveBillParams(filmItem.video_id, bDay, nDay);
		IXmlParser<ArrayList<PlayBillStruct>> parser = new GetLiveBillSAXParser<ArrayList<PlayBillStruct>>();
		ApiTask task = new ApiTask();
		task.setApi(api);
		task.setParser(parser);
		task.setCacheEnable(true);
		task.setHandler(mHandler);
		task.setMessageNumber(MSG_PLAY_BILL_OK);
		App.getService().addTask(task);
	}
	
	private void initVodViews(){
		GetInfomationItemParams api = new GetInfomationItemParams(0, 100, filmItem.video_id, "gxtv_gxzx", "1000001001");
		IXmlParser<ArrayList<InfomationItem>> parser = new GetInfomationItemSAXParser<ArrayList<InfomationItem>>();
		ApiTask task = new ApiTask();
		task.setApi(api);
		task.setParser(parser);
		task.setCacheEnable(true);
		task.setHandler(mHandler);
		task.setMessageNumber(MSG_COMMEND_OK);
		App.getService().addTask(task);
	}
	
	/**
	 * When a listener is set, it receives the PlayerIntentParams for clicked rows instead of
	 * MPlayer being started.
	 */
	public void setOnSelectItemListener(SelectItemListener listener){
		this.mSelectItemListener = listener;
	}
	
	public interface SelectItemListener{
		public void select(PlayerIntentParams par);
	}
	
	/**
	 * One adapter serves all three modes, and current_type decides which list getCount, getItem
	 * and getView read. Setting a new list does not clear the others.
	 */
	private class ListAdapter extends BaseAdapter{
		
		private ArrayList<PlayBillStruct> billStruct;
		private ArrayList<InfomationItem> imList;
		private ArrayList<SearchListItem> sItemList;
		/**
		 * Day index into billStruct, set by the date listener; lDate stays null until the first
		 * date click.
		 */
		private int mIndex;
		private Date lDate;
		
		public void setBillStruct(ArrayList<PlayBillStruct> billStruct){
			this.billStruct = billStruct;
		}
		
		public void updataAdapter(int index,Date date){
			this.mIndex = index;
			this.lDate = date;
			notifyDataSetChanged();
		}
		
		public void setInfomationStruct(ArrayList<InfomationItem> imList){
			this.imList = imList;
			notifyDataSetChanged();
		}
		
		public void setSearchStruct(ArrayList<SearchListItem> sItemList){
			this.sItemList = sItemList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// While the type is live, the row count comes from the day at mIndex in billStruct;
			// mIndex starts at 0, so the first day of the bill is shown until a date is clicked. A
			// bill with no days has no rows.
			return ( current_type == TYPE_LIVE && billStruct != null && !billStruct.isEmpty() ) ? billStruct.get(mIndex).arrPlayBill.size() : 
				   ( current_type == TYPE_VOD && imList != null ) ? imList.size() : 
				   ( current_type == TYPE_FILM && sItemList != null ) ? sItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// No null checks here; the ListView only asks for positions below getCount, which
			// already checked the list for the current type.
			return (current_type == TYPE_LIVE) ? billStruct.get(mIndex).arrPlayBill.get(position) : 
				   (current_type == TYPE_VOD) ? imList.get(position) : 
				   (current_type == TYPE_FILM) ? sItemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every row is a DescItemWeidget, so a recycled convertView can be cast and refilled
			// instead of inflating a new row.
			DescItemWeidget descItem = null;
			if(convertView == null){
				descItem = new DescItemWeidget(mContext);
			}else{
				descItem = (DescItemWeidget) convertView;
			}
			// Passes the current type and the chosen date so the row can render a programme, a
			// clip or a search result.
			descItem.updataViews(current_type, getItem(position),lDate);
			return descItem;
		}
	}
}
