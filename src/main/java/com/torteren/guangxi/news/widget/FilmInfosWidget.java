/*
 * Shows one film as a row: a poster box on the left and, to its right, a column with the title and
 * a play button. A caller either passes ready film details to setFilmInfo, or passes a film entry
 * to setFilmItem, which queues a lookup on the app service. The lookup's reply arrives on
 * mHandler, is checked against the current film, and flows into setFilmInfo. The videoInfo field
 * is shared by both paths and by the click listener, and the play button starts the player only
 * once videoInfo is set.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.app.application.App;
import com.torteren.guangxi.news.MPlayer;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.PlayerIntentParams;
import com.dalnorix.core.domain.VideoInfoStruct;
import com.dalnorix.core.epgapi.params.GetFilmInfoParams;
import com.dalnorix.core.http.BitmapCache;
import com.dalnorix.core.parser.sax.GetFilmInfoSAXParser;

public class FilmInfosWidget extends LinearLayout{
	private Context mContext;
	private ImageViewURL mImageView;
	private TextView tv_name;
	private VideoInfoStruct videoInfo;
	private FilmItem filmItem;
	/**
	 * Message code the lookup task is told to send; mHandler matches replies on it.
	 */
	private final int MSG_FILM_INFOS_OK = 1;
	public FilmInfosWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}
	
	public FilmInfosWidget(Context context,AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		initViews();
	}
	
	private void initViews(){
		setOrientation(HORIZONTAL);
		setPadding(0, App.OperationHeight(35),
				0,App.OperationHeight(45));
		LinearLayout.LayoutParams img_lp = new LinearLayout.LayoutParams(
				App.OperationHeight(191),App.OperationHeight(144));
		img_lp.leftMargin = App.OperationHeight(20);
		// The poster sits inside a box that carries the banner frame drawable, and the image fills
		// that box.
		final LinearLayout img_layout = new LinearLayout(mContext);
		img_layout.setBackgroundResource(R.drawable.main_down_banner_bg);
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		mImageView = new ImageViewURL(mContext);
		// Until setFilmInfo supplies a URL, the poster shows as its background the cached banner
		// bitmap looked up by that file name.
		mImageView.setBackgroundDrawable(new BitmapDrawable(
				getResources(),BitmapCache.getInstance(
						mContext).getBitmapFromCache("main_down_banner.jpg")));
		img_layout.addView(mImageView,ilp);
		addView(img_layout,img_lp);
		LinearLayout.LayoutParams info_lp = new LinearLayout.LayoutParams(
				0,LayoutParams.WRAP_CONTENT);
		// Zero width with weight 1 lets the info column take all the width left after the poster
		// box and the two scaled 30-unit side margins.
		info_lp.weight = 1;
		info_lp.leftMargin = App.OperationHeight(30);
		info_lp.rightMargin = App.OperationHeight(30);
		LinearLayout layout_info = new LinearLayout(mContext);
		layout_info.setOrientation(VERTICAL);
		LinearLayout.LayoutParams name_lp =
				new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
		name_lp.topMargin = App.OperationHeight(33);
		tv_name = new TextView(mContext);
		tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.OperationHeight(25));
		tv_name.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams count_lp = new LinearLayout.LayoutParams(
				App.OperationHeight(100),App.OperationHeight(45));
		count_lp.topMargin = App.OperationHeight(20);
		Button bt_play = new Button(mContext);
		bt_play.setId(R.id.FilmInfosWidget_btPlay);
		bt_play.getPaint().setFakeBoldText(true);

		bt_play.setGravity(Gravity.CENTER);
		bt_play.setBackgroundResource(R.drawable.select_filminfos_bt_play);
		bt_play.setText("播放");
		bt_play.setTextSize(TypedValue.COMPLEX_UNIT_PX,App.OperationHeight(20));
		// The shared listener dispatches on view id, so the button needs the id set above.
		bt_play.setOnClickListener(mClickListener);
		layout_info.addView(tv_name,name_lp);
		layout_info.addView(bt_play,count_lp);
		addView(layout_info,info_lp);	
	}
	
	/**
	 * Ignores null. A non-null value becomes the details used by the play button even when its
	 * title is empty, in which case the previous title stays on screen.
	 */
	public void setFilmInfo(VideoInfoStruct videoInfo){
		if (videoInfo!=null){
			this.videoInfo = videoInfo;
			if (!TextUtils.isEmpty(videoInfo.film_title))
				tv_name.setText(videoInfo.film_title);
			// The poster URL is passed on as is, without an emptiness check.
			mImageView.setUrl(videoInfo.film_small_img_url);
		}
	}
	
	/**
	 * The fetch is asynchronous: the result comes back through mHandler as MSG_FILM_INFOS_OK, and
	 * until then a play click does nothing because videoInfo is unset.
	 */
	public void setFilmItem(FilmItem filmItem){
		if (filmItem!=null){
			this.filmItem = filmItem;
			this.videoInfo = null;
			GetFilmInfoParams params = new GetFilmInfoParams(
					filmItem.video_id,filmItem.video_type);
			GetFilmInfoSAXParser<VideoInfoStruct> parser = new GetFilmInfoSAXParser<VideoInfoStruct>();
			ApiTask task = new ApiTask();
			task.setApi(params);
			task.setParser(parser);
			task.setCacheEnable(true);
			task.setHandler(mHandler);
			task.setMessageNumber(MSG_FILM_INFOS_OK);
			App.getService().addTask(task);
		}
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FILM_INFOS_OK:
				// a late reply for an earlier film is dropped
				if (msg.obj!= null && TextUtils.equals(((VideoInfoStruct) msg.obj).video_id, filmItem.video_id)){
					VideoInfoStruct vInfo = (VideoInfoStruct) msg.obj;
					// Reuses setFilmInfo, so its null check and title rule also apply to fetched
					// details.
					setFilmInfo(vInfo);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private OnClickListener mClickListener = new OnClickListener(){

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.FilmInfosWidget_btPlay:
				// Null until setFilmInfo runs, either directly or through a lookup reply.
				if (videoInfo!=null){
					PlayerIntentParams par = new PlayerIntentParams();
					par.title = videoInfo.film_title;
					par.nns_videoInfo = videoInfo;
					Intent intent = new Intent().setClass(mContext, MPlayer.class);
					Bundle bundle = new Bundle();
					// Both entries travel in one bundle stored under the player extra; filmItem is
					// null when the details came only through setFilmInfo.
					bundle.putSerializable("video_infos", par);
					bundle.putSerializable("film_item", filmItem);
					intent.putExtra("player", bundle);
					mContext.startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
		
	};

}
