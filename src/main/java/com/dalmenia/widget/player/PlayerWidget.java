/*
 * Plays a video by chaining two asynchronous requests, film details and then a play address, each
 * posted to App.getService() as an ApiTask whose result comes back to mHandler. setVideoInfos
 * starts the chain and skips the details request when the PlayerIntentParams already carry video
 * info. The handler stores the details in playerInfo and asks for the play address, then turns
 * that answer into a URI for the SVideoView. The MController, added after the view so it draws on
 * top, drives the view, is told when playback is prepared, and asks for a new address or a new
 * film through its change callback.
 */
package com.dalmenia.widget.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ei.app.application.App;
import com.dalmenia.widget.player.utils.TargetMediaId;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.PlayInfo;
import com.dalnorix.core.domain.PlayerIntentParams;
import com.dalnorix.core.domain.VideoInfoStruct;
import com.dalnorix.core.epgapi.params.GetFilmInfoParams;
import com.dalnorix.core.epgapi.params.GetPlayInfoParams;
import com.dalnorix.core.parser.sax.GetFilmInfoSAXParser;
import com.dalnorix.core.parser.sax.GetPlayInfoSAXParser;
import com.dalnorix.core.utils.Logger;

public class PlayerWidget extends FrameLayout {

	private Context mContext;

	private SVideoView mPlayer;
	private MController mMC;

	/**
	 * Shared request state that the handler both reads and writes, so it must be set before any
	 * reply arrives.
	 */
	private PlayerIntentParams playerInfo;

	/**
	 * Message numbers given to each ApiTask, so the handler can tell the film details reply from
	 * the play address reply.
	 */
	private final int MSG_FILM_INFOS_OK = 1;
	private final int MSG_GETPLAY_OK = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_FILM_INFOS_OK:
				// A null result skips the step, so the chain stops there and nothing is played.
				if (msg.obj != null) {
					VideoInfoStruct vInfo = (VideoInfoStruct) msg.obj;
					playerInfo.nns_videoInfo = vInfo;
					getPlayUrl(vInfo, null);
				}
				break;
			case MSG_GETPLAY_OK:
				if (msg.obj != null) {
					PlayInfo p = (PlayInfo) msg.obj;
					String url = p.playUrl;
					Logger.d("shun: ---> 请求播放完成！  初始地址 = " + url);
					// For film_type 1, when any of day, begin time or time length is set, all
					// three are appended as query parameters, the unset ones included.
					if (playerInfo.nns_videoInfo.film_type == 1
							&& (!TextUtils.isEmpty(playerInfo.nns_day)
									|| !TextUtils
											.isEmpty(playerInfo.nns_beginTime) || playerInfo.nns_timeLen > 0)) {
						url += "&nn_day=" + playerInfo.nns_day + "&nn_begin="
								+ playerInfo.nns_beginTime + "&nn_time_len="
								+ playerInfo.nns_timeLen;
					}
					try {
						// Only the first ".ts" becomes ".m3u8"; the dot is escaped because
						// replaceFirst takes a regex.
						url = url.replaceFirst("\\.ts", ".m3u8");
					} catch (Exception e) {
					}

					Uri uri = Uri.parse(url);
					Logger.w("shun: ---> 播放地址验证 = " + uri.toString());
					mPlayer.setVideoURI(uri, p);
				}
				break;
			default:
				break;
			}
		}
	};

	public PlayerWidget(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	public PlayerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initViews();
	}

	public PlayerWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	private void initViews() {
		mPlayer = new SVideoView(mContext);
		mPlayer.setOnPreparedListener(mPreparedListener);
		addView(mPlayer);

		mMC = new MController(mContext);
		addView(mMC);
		// The controller sends its commands straight to the video view.
		mMC.setOnControllListener(mPlayer);
		mMC.setOnChangeMediaListener(new MController.ChangeMediaListener() {

			@Override
			public void change(PlayerIntentParams pInfos, String media_id) {
				// This is a reference comparison: the same params object means only the definition
				// changed, so the stored film details are reused, while any other object restarts
				// from the details request.
				if (playerInfo == pInfos) {
					getPlayUrl(pInfos.nns_videoInfo, media_id);
				} else {
					setPlayerInfo(pInfos);
					getVideoInfos(pInfos.video_id, pInfos.video_type);
				}
			}
		});
	}

	private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			mMC.MediaPrepared();
		}
	};

	public void setPlayerInfo(PlayerIntentParams playerInfo) {
		this.playerInfo = playerInfo;
	}

	public void setVideoInfos(PlayerIntentParams playerInfo, FilmItem filmItem) {
		setPlayerInfo(playerInfo);
		mMC.setVideoDesc(filmItem);
		if (playerInfo.nns_videoInfo != null) {
			getPlayUrl(playerInfo.nns_videoInfo, null);
		} else {
			getVideoInfos(playerInfo.video_id, playerInfo.video_type);
		}
	}

	private void getVideoInfos(String video_id, int video_type) {
		Logger.d("shun: ---> 请求影片详细信息 ！");
		GetFilmInfoParams params = new GetFilmInfoParams(video_id, video_type);
		GetFilmInfoSAXParser<VideoInfoStruct> parser = new GetFilmInfoSAXParser<VideoInfoStruct>();

		ApiTask task = new ApiTask();
		task.setApi(params);
		task.setParser(parser);
		task.setCacheEnable(true);
		task.setHandler(mHandler);
		task.setMessageNumber(MSG_FILM_INFOS_OK);

		App.getService().addTask(task);
	}

	public void getPlayUrl(VideoInfoStruct vInfo, String media_id) {
		Logger.d("shun: ---> 请求播放地址 ！");
		// The controller gets the current params, and setStart is called before every address
		// request, including definition switches.
		mMC.setInfos(playerInfo);
		mMC.setStart();
		// When no media id is given, TargetMediaId chooses one from the film's media list.
		if (TextUtils.isEmpty(media_id)) {
			media_id = TargetMediaId.getInstance().getTargetMediaId(
					vInfo.mediaList, 3, 0);
		}
		Logger.i("shun: ---> 切换media_id = " + media_id);
		GetPlayInfoParams params = new GetPlayInfoParams(vInfo.video_id,
				vInfo.film_type, media_id);
		params.getPackage_id().setValue(vInfo.film_packageId);
		params.getCategory_id().setValue(vInfo.film_categoryId);
		GetPlayInfoSAXParser<PlayInfo> parser = new GetPlayInfoSAXParser<PlayInfo>();

		ApiTask task = new ApiTask();
		task.setApi(params);
		task.setParser(parser);
		// The play address is always requested fresh, while the film details request may be served
		// from cache.
		task.setCacheEnable(false);
		task.setHandler(mHandler);
		task.setMessageNumber(MSG_GETPLAY_OK);

		App.getService().addTask(task);
	}

}
