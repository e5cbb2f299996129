/*
 * Full-screen player activity that hands the video parameters and the film item from its intent to
 * the player widget; the back key closes it.
 */
package com.torteren.guangxi.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.dalmenia.widget.player.PlayerWidget;
import com.dalnorix.core.domain.FilmItem;
import com.dalnorix.core.domain.PlayerIntentParams;

public class MPlayer extends Activity {
	
	private PlayerWidget playerWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		
		playerWidget = (PlayerWidget) findViewById(R.id.player_ivideoview);
		
		Intent intent = getIntent();
		// Both values come from one bundle extra; a missing bundle makes getBundleExtra return
		// null, and the next line then throws.
		Bundle bun = intent.getBundleExtra("player");
		PlayerIntentParams vInfos = (PlayerIntentParams) bun.getSerializable("video_infos");
		FilmItem filmItem = (FilmItem) bun.getSerializable("film_item");
		playerWidget.setVideoInfos(vInfos, filmItem);
	}
	
	/**
     * 按键响应，返回键关闭播放页面。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		finish();
    		return true;
    	}
    	
        return super.onKeyDown(keyCode, event);
    }

}
