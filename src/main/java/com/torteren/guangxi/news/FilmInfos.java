/*
 * Shows the details of one film passed in by the starting intent, inside the frame supplied by the
 * base class.
 */
package com.torteren.guangxi.news;

import android.content.Intent;
import android.os.Bundle;

import com.torteren.guangxi.news.widget.MediaInfosView;
import com.dalnorix.core.domain.FilmItem;

public class FilmInfos extends BaseInfosActivity {
	
	private MediaInfosView mMediaInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filminfos);
		
		Intent sIntent = getIntent();
		 
		mMediaInfos = (MediaInfosView) findViewById(R.id.media_infos);
		// Expects a bundle extra holding a serialized FilmItem; without that bundle,
		// getBundleExtra returns null and this line throws.
		mMediaInfos.setInfos((FilmItem) sIntent.getBundleExtra("film_infos").getSerializable("film_item"));
	}
}
