/*
 * Sets up process-wide state when the application starts and hands shared values to the rest of
 * the app. onCreate first computes storage paths and screen-scaling factors, then starts the
 * download service and queues an init request. The handler reports that result to the one
 * registered RequestStateListener and then queues a server-time request, whose reply sets
 * serviceTime and the clock offset TD. Static helpers scale design-space sizes to the screen and
 * read or write string preferences through the static context.
 */
package com.ei.app.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.UserInfo;
import com.dalnorix.core.epgapi.params.InitMainURLParams;
import com.dalnorix.core.epgapi.params.UpdataServerTimeParams;
import com.dalnorix.core.parser.sax.InitMainURLSAXParser;
import com.dalnorix.core.parser.sax.UpdataServerTimeSAXParser;
import com.dalnorix.core.service.DownLoadService;
import com.dalnorix.core.utils.Logger;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class App extends Application {

	/**
	 * Message codes that route the two task results into the matching case of mHandler; each task
	 * gets its code through setMessageNumber.
	 */
	private static final int RESULT_N1_A = 0;

	protected static final int RESULT_TIME = 1;
	
	public static StringBuffer PACKAGE_FILE_PATH;
	
	public static String TEMP_FILE_PATH;
	
	public static String ERROR_LOG_PATH;// 日志文件路径

	/**
	 * Defaults used until init overwrites them with the real display size; mainScale stays 1 until
	 * then.
	 */
	public static int SCREEN_WIDTH = 1280;

	public static int SCREEN_HEIGHT = 720;

	public static float mainScale = 1f;

	/**
	 * Maps a height measured against the 800-pixel design to screen pixels, adding 0.5 before the
	 * int cast to round; on a 720-pixel screen, 120 gives 720 * 0.15 + 0.5 = 108.5, truncated to
	 * 108. The cast truncates toward zero, so this rounding holds only for non-negative values.
	 */
	public static int OperationHeight(int Original) {
		return (int) (SCREEN_HEIGHT * (Original * 1.0f / DESIGN_HEIGHT) + 0.5f);
	}
	
	public static int OperationHeight(float Original) {
		return (int) (SCREEN_HEIGHT * (Original * 1.0f / DESIGN_HEIGHT) + 0.5f);
	}

	/**
	 * Scales by the one uniform factor mainScale instead of per axis; on a 1280 x 720 screen
	 * mainScale is 0.9, so 100 becomes 90.5, truncated to 90.
	 */
	public static int Operation(float Original) {
		return (int) (Original * mainScale + 0.5f);
	}

	/**
	 * Same rounding against the 480-pixel design width; on a 1280-pixel screen, 120 gives 1280 *
	 * 0.25 + 0.5 = 320.
	 */
	public static int OperationWidth(int Original) {
		return (int) (SCREEN_WIDTH * (Original * 1.0f / DESIGN_WIDTH) + 0.5f);
	}

	public static final int DESIGN_WIDTH = 480;

	public static final int DESIGN_HEIGHT = 800;

	public static Context mContext;

	private boolean serviceReady = false;

	/**
	 * Server time minus local time in milliseconds, positive when the server clock is ahead; it
	 * stays 0 until a server time has been parsed.
	 */
	public static long TD;
	
	public static long serviceTime;

	private static DownLoadService mService = null;
	
	public static DownLoadService getService(){
	   return mService; 
	}

	private RequestStateListener requestStateListener;

	private UserInfo userInfo;

	public static UserInfo getUserInfo(Context context) {
		App mApp = (App) context.getApplicationContext();
		return mApp.userInfo;
	}

	public static void setUserInfo(Context context, UserInfo info) {
		App mApp = (App) context.getApplicationContext();
		mApp.userInfo = info;
	}

	public interface RequestStateListener {
		public void seccess();

		public void fail();
	}
	
	/**
	 * RESULT_N1_A arrives before RESULT_TIME, because the time task is only queued after the init
	 * result is handled.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESULT_N1_A:
				Integer no = (Integer) msg.obj;
				if(no != null && no == 1){
					Logger.w("dev: ---> 初始化成功 ！！");
					if(requestStateListener != null) requestStateListener.seccess();
				}else {
					Logger.e("dev: ---> 初始化失败！！");
					if(requestStateListener != null) requestStateListener.fail();
				}
				
				ApiTask timeTask = new ApiTask();
				UpdataServerTimeParams api = new UpdataServerTimeParams();
				timeTask.setApi(api);
				timeTask.setCacheEnable(false);
				timeTask.setHandler(mHandler);
				timeTask.setMessageNumber(RESULT_TIME);
				timeTask.setParser(new UpdataServerTimeSAXParser<>());
				mService.addTask(timeTask);

				break;
			case RESULT_TIME:
				String time = (String) msg.obj;
				if (!TextUtils.isEmpty(time)) {
					// Expects a compact date, a literal T, the time and a numeric zone offset. An
					// empty reply is ignored, and a parse failure only prints the trace, leaving
					// serviceTime and TD at their earlier values.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
					try {
						Date date = sdf.parse(time);
						serviceTime = date.getTime();
						TD = serviceTime - System.currentTimeMillis();
						initReservations(serviceTime);
					} catch (ParseException e) {
						
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void initReservations(long time) {
		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		// init runs before connection, so paths and screen metrics exist before any request is
		// queued or answered.
		init();
		connection();
	}
	
	private void connection() {
		Logger.e("connection");
		mService = DownLoadService.getInstance();
		mService.start(getApplicationContext());

		InitMainURLParams params = new InitMainURLParams();
		ApiTask task = new ApiTask();
		task.setApi(params);
		task.setCacheEnable(false);
		task.setHandler(mHandler);
		task.setMessageNumber(RESULT_N1_A);
		task.setParser(new InitMainURLSAXParser<>());

		mService.addTask(task);
	}

	private void init() {
		PACKAGE_FILE_PATH = new StringBuffer().append(
				Environment.getDataDirectory().getAbsolutePath())
				.append(File.separator).append("data").append(File.separator)
				.append(getPackageName());
		
		TEMP_FILE_PATH = new StringBuffer().append(
				Environment.getDataDirectory().getAbsolutePath())
				.append(File.separator).append("data").append(File.separator)
				.append(getPackageName()).append(File.separator)
				.append("TempFiles").toString();
		File file = new File(TEMP_FILE_PATH);
		if (!file.exists())
			file.mkdirs();
		
		ERROR_LOG_PATH = new StringBuffer().append(
				Environment.getDataDirectory().getAbsolutePath())
				.append(File.separator).append("data").append(File.separator)
				.append(getPackageName()).append(File.separator)
				.append("Log").toString();
		File file1 = new File(ERROR_LOG_PATH);
		if (!file1.exists())
			file1.mkdirs();

		SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
		SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
		// Taking the smaller ratio makes design content fit both axes; 1280 x 720 gives min(0.9,
		// 2.667) = 0.9.
		mainScale = Math.min(SCREEN_HEIGHT * 1.0f / DESIGN_HEIGHT, SCREEN_WIDTH
				* 1.0f / DESIGN_WIDTH);
	}
	
	public static String getPreference(String key) {
		return PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString(key, "");
	}
	
	public static void savePreference(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(mContext).edit()
				.putString(key, value).commit();
	}

	/**
	 * Keeps a single listener; a later call replaces the earlier one.
	 */
	public void setOnRequestStateListener(
			RequestStateListener requestStateListener) {
		this.requestStateListener = requestStateListener;
	}
}
