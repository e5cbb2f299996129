/*
 * Home screen that waits for the application's init result before requesting its main data packet.
 * onCreate registers a listener with App; on success it queues an EPG request whose result comes
 * back to mHandler, which passes the packet to the navigation widget and slides the loading image
 * away. On a first launch, marked by an empty preference, a swipeable guide is shown instead of
 * the loading image. Any failure shows a toast and ends the process after three seconds, and a
 * separate thread sends a single HTTP request.
 */
package com.torteren.guangxi.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ei.app.application.App;
import com.torteren.guangxi.news.widget.ImageViewURL;
import com.torteren.guangxi.news.widget.MiddlewareView;
import com.torteren.guangxi.news.widget.NaviWidget;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.EPGPacket;
import com.dalnorix.core.epgapi.params.IniEPGURLParams;
import com.dalnorix.core.http.BitmapCache;
import com.dalnorix.core.http.HttpWrapper;
import com.dalnorix.core.parser.sax.IniEPGUrlSAXParser;
import com.dalnorix.core.service.DownLoadService;
import com.dalnorix.core.utils.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

	private Context mContext;

	private RelativeLayout main_layout;

	private NaviWidget mNaviWidget;

	private MiddlewareView mMiddlewareView;

	private ImageViewURL loading_image;

	private final int MESSAGE_GET_META_INFO = 0x01;

	private DownLoadService mDownLoadService = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Keeps the activity as the context for toasts, the bitmap cache and HTTP calls. The
		// listener registered next must be in place before App delivers its init result, because
		// App skips the callback when none is set.
		mContext = this;

		((App) getApplication())
				.setOnRequestStateListener(requestStateListener);

		main_layout = (RelativeLayout) findViewById(R.id.main_activity);
		mMiddlewareView = (MiddlewareView) findViewById(R.id.news_middleware_view);
		// The more action selects the VOD entry in the navigation widget.
		mMiddlewareView.setOnCheckMoreListener(new MiddlewareView.OnCheckMoreListener() {
			@Override
			public void check() {
				checkNavi(MiddlewareView.VIEW_TYPE_VOD);
			}
		});
		mNaviWidget = (NaviWidget) findViewById(R.id.news_navi_view);
		mNaviWidget.setOnChangeUIListener(mChangeUI);

		// A missing key reads as empty, which marks the first launch; the flag is saved at once,
		// so later launches take the loading-image path.
		String value = App.getPreference("START_APP");
		if (TextUtils.isEmpty(value)) {
			isFirst = true;
			initFirstLoadingViews();
			App.savePreference("START_APP", "start");
		}

		// On later launches a full-screen image covers the layout until the EPG result removes it;
		// the cached bitmap shows first, and the URL is handed to the view.
		if (!isFirst) {
			loading_image = new ImageViewURL(this);
			loading_image.setImageBitmap(BitmapCache.getInstance(mContext)
					.getBitmapFromCache("app_loading.png"));
			loading_image.setUrl("http://ads.example/ad/mljt_adphone.png");
			loading_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			main_layout.addView(loading_image, imParams);
		}
		
		// The request runs off the main thread because Android does not allow network calls there.
		new Thread(mRepostRun).start();
		
	}
	
	private Runnable mRepostRun = new Runnable() {

		@Override
		public void run() {
			String url = "http://203.0.113.10/nn_cms/nn_cms_view/portal/n300_a_a.php?" +
					"nns_func=set_app_count" +
					"&nns_app_id=YOUR_APP_ID" +
					"&nns_user_id=YOUR_USER_ID" +
					"&User-Agent=nn_phone%2Fandroid_phone%2F1.0.0";
			
			// Errors are only printed; nothing is retried or reported to the UI.
			try {
				if(isFirst){
					HttpWrapper.getInstance(mContext).getHttpStatus(url);
				}else {
					HttpWrapper.getInstance(mContext).getHttpStatus(url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	private App.RequestStateListener requestStateListener = new App.RequestStateListener() {

		@Override
		public void seccess() {
			// The service is the singleton that App already started, so it only needs to be
			// fetched here.
			mDownLoadService = DownLoadService.getInstance();
			Logger.e("dev: ---> service初始化成功！");
			// 请求第一个包
			IniEPGURLParams api = new IniEPGURLParams("", "");
			api.getNns_user_id().setValue("YOUR_EPG_USER_ID");
			IniEPGUrlSAXParser<EPGPacket> parser = new IniEPGUrlSAXParser<EPGPacket>();

			ApiTask task = new ApiTask();
			task.setApi(api);
			task.setParser(parser);
			task.setCacheEnable(false);
			task.setHandler(mHandler);
			// Routes the parsed EPGPacket back to mHandler under this code.
			task.setMessageNumber(MESSAGE_GET_META_INFO);

			mDownLoadService.addTask(task);
		}

		@Override
		public void fail() {
			Logger.e("dev: ---> service初始化失败！");
			Toast.makeText(mContext, "服务绑定失败！\n应用即将退出...", Toast.LENGTH_LONG).show();
			// The delay leaves time for the long toast to show before the activity finishes and
			// System.exit ends the process.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					MainActivity.this.finish();
					System.exit(0);
				}
			}, 3 * 1000);
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_GET_META_INFO:
				// A null result takes the failure branch below. An empty asset list is only
				// logged, and the packet is still passed to the navigation widget.
				if (msg.obj != null) {
					Logger.e("dev: ---> Home页面收到通知  - 初始化ok！");
					EPGPacket epgPacket = (EPGPacket) msg.obj;
					if (epgPacket == null
							|| epgPacket.listMediaAssetsPacket == null
							|| epgPacket.listMediaAssetsPacket.size() <= 0)
						Logger.e("dev: ---> EPG请求数据不对！！！");
					if (mNaviWidget != null)
						mNaviWidget.setEPGPacket(epgPacket);

					// Only later launches added the loading image, so only then is there something
					// to slide away.
					if (!isFirst) {

						// Moves the image up by the full screen height over 500 ms, speeding up as
						// it goes.
						TranslateAnimation animOut = new TranslateAnimation(
								Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
								Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
								-App.SCREEN_HEIGHT);
						animOut.setInterpolator(new AccelerateInterpolator());
						animOut.setDuration(500);
						loading_image.startAnimation(animOut);

						animOut.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// Removing the view at the end rather than the start keeps it
								// visible while it slides out.
								main_layout.removeView(loading_image);
							}
						});
					}

					Logger.e("dev: ---> 完成自动选择第一个包！");
				} else {
					Logger.e("dev: ---> EPG请求失败  为 null值！！！");
					Toast.makeText(mContext, "业务数据请求失败！\n应用即将退出...",
							Toast.LENGTH_LONG).show();
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							MainActivity.this.finish();
							System.exit(0);
						}
					}, 3 * 1000);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Builds a guide of five pages: four cached images, then a last page whose transparent button
	 * near the bottom removes the whole pager when clicked.
	 */
	private void initFirstLoadingViews() {
		ViewPager mViewPager = new ViewPager(mContext);
		TabsAdapter tabAdapter = new TabsAdapter();
		mViewPager.setAdapter(tabAdapter);

		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("loading_1.jpg"));
		tabAdapter.addView(imageView);

		imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("loading_2.jpg"));
		tabAdapter.addView(imageView);

		imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("loading_3.jpg"));
		tabAdapter.addView(imageView);

		imageView = new ImageView(this);
		imageView.setImageBitmap(BitmapCache.getInstance(mContext)
				.getBitmapFromCache("loading_4.jpg"));
		tabAdapter.addView(imageView);

		LinearLayout layout = new LinearLayout(mContext);
		layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// Padding and button height are in design units; on a 720-pixel-high screen, 120 becomes
		// 108 pixels and 90 becomes 81.
		layout.setPadding(0, 0, 0, App.OperationHeight(120));
		layout.setBackgroundDrawable(new BitmapDrawable(getResources(),
				BitmapCache.getInstance(mContext).getBitmapFromCache(
						"loading_5.jpg")));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, App.OperationHeight(90));
		Button bt_new_page = new Button(mContext);
		bt_new_page.setBackgroundColor(Color.TRANSPARENT);
		bt_new_page.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				main_layout.removeView(mViewPager);

			}
		});
		layout.addView(bt_new_page, lp);
		tabAdapter.addView(layout);
		main_layout.addView(mViewPager);
	}

	public MiddlewareView getMiddlewareView() {
		return this.mMiddlewareView;
	}

	/**
	 * Forwards the selected navigation index and package id to the middleware view.
	 */
	private NaviWidget.ChangeUI mChangeUI = new NaviWidget.ChangeUI() {

		@Override
		public void change(int index, String package_id) {
			mMiddlewareView.setTargetUI(index, package_id);
		}
	};

	/**
	 * Set in onCreate before the loading image is decided; the reporting thread and mHandler read
	 * it later.
	 */
	private boolean isFirst = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; the event goes to the middleware view, and the activity
		// does not finish on this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(mMiddlewareView != null)
				mMiddlewareView.setKeyEvent(event);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void checkNavi(int index) {
		mNaviWidget.setCheckedNavi(index);
	}

	/**
	 * Pager adapter over a list of views in which each page object is the view itself, so
	 * isViewFromObject compares identity.
	 */
	private class TabsAdapter extends PagerAdapter {

		private ArrayList<View> mListViews = new ArrayList<View>();

		public void addView(View view) {
			mListViews.add(view);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the page view to the container and returns it as the page key; destroyItem
			// removes the same view by position.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

}
