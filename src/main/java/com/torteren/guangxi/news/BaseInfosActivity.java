/*
 * Gives each subclass a shared frame. setContentView loads a common layout with a title bar and a
 * cached background, then inflates the subclass layout into a stub inside it. Back, from either
 * the key or the title widget, finishes the activity.
 */
package com.torteren.guangxi.news;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;

import com.torteren.guangxi.news.widget.TitleWidget;
import com.dalnorix.core.http.BitmapCache;

public class BaseInfosActivity extends Activity {
	
	@Override
	public void setContentView(int layoutResID) {
		// The frame must be set first so findViewById can find the stub, the title and the
		// background view.
		super.setContentView(R.layout.activity_base_infos);
		
		ViewStub vs = (ViewStub) findViewById(R.id.filminfos_desc);
		vs.setLayoutResource(layoutResID);
		vs.inflate();
		
		TitleWidget title = (TitleWidget) findViewById(R.id.filminfos_title);
		title.setOnClickBackListener(new TitleWidget.OnClickBackListener() {
			
			@Override
			public void back() {
				BaseInfosActivity.this.finish();
			}
		});
		
		View bgView = findViewById(R.id.filminfos_bg);
		bgView.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapCache.getInstance(this).getBitmapFromCache("app_bg.jpg")));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
