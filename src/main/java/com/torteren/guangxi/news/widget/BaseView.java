/*
 * Base screen layout that inflates a shared frame holding a title bar and a ViewStub; a subclass
 * inflates its own content into the stub through setContentView. The back key and the title's back
 * button share one path. While the title shows its back style, back clears that style and calls
 * the checkBack hook. Otherwise, two back presses within 800 ms end the app.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ei.app.application.App;
import com.torteren.guangxi.news.MainActivity;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.utils.Logger;

public class BaseView extends RelativeLayout {

	private Context mContext;

	private ViewStub layout_desc;

	private TitleWidget title;

	private OnCheckMoreListener mOnCheckMoreListener;

	public interface OnCheckMoreListener {
		void check();
	}

	private boolean isShowBack;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(mContext).inflate(R.layout.view_base, this);
		View v_head = findViewById(R.id.space_base_title);
		v_head.getLayoutParams().height = App.OperationHeight(67);
		layout_desc = (ViewStub) findViewById(R.id.base_layout_desc);
		title = (TitleWidget) findViewById(R.id.base_title);
		title.setOnClickBackListener(mClickBackListener);
	}

	/**
	 * Besides restyling the title, this stores the flag that dispatchKeyEvent and setKeyEvent read
	 * to choose between going back and exiting.
	 */
	protected void showTitleBack(boolean isShowBack) {
		this.isShowBack = isShowBack;
		title.showBackStyle(isShowBack);
	}

	protected void checkBack() {

	}

	protected void checkMore() {
		if (mOnCheckMoreListener != null) {
			mOnCheckMoreListener.check();
		}
	}

	/**
	 * A ViewStub can be inflated only once, because it replaces itself in its parent, so call this
	 * a single time per view.
	 */
	protected void setContentView(int layoutId) {
		layout_desc.setLayoutResource(layoutId);
		layout_desc.inflate();
	}
	
	protected void updataUI(String packet_name,String packet_id){
		Logger.e(" ---> 父类收到消息 ！");
	}

	public void setOnCheckMoreListener(OnCheckMoreListener listener) {
		this.mOnCheckMoreListener = listener;
	}

	private TitleWidget.OnClickBackListener mClickBackListener = new TitleWidget.OnClickBackListener() {

		@Override
		public void back() {
			// Clearing the back style first means the next back press goes to endApp unless a
			// subclass turns the style on again in checkBack.
			showTitleBack(false);
			checkBack();
		}
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isShowBack) {
				mClickBackListener.back();
			} else {
				endApp();
			}
			// The back-key down event is consumed in both branches, so parent views and the
			// activity do not also handle it.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private int quitCount = 0;

	/**
	 * Same routing as dispatchKeyEvent, for a caller that forwards key events itself; it consumes
	 * nothing and returns no result.
	 */
	public void setKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (isShowBack) {
				mClickBackListener.back();
			} else {
				endApp();
			}
		}
	}

	/**
	 * The first press shows a toast, sets quitCount to 1, and posts a Runnable that resets it 800
	 * ms later. A second press inside that window finishes the activity when the context is a
	 * MainActivity, then ends the process.
	 */
	private void endApp() {
		if (quitCount == 0) {
			Toast.makeText(mContext, "再按一次退出程序!", Toast.LENGTH_SHORT).show();
			quitCount = 1;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					quitCount = 0;
				}
			}, 800);
		} else {
			if (mContext instanceof MainActivity) {
				((MainActivity) mContext).finish();
			}
			System.exit(0);
		}
	}
}
