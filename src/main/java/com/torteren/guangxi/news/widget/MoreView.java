/*
 * Shows the "more" page with two buttons; one opens the MoreAbout screen and the other the
 * MoreOpinion screen, both started from the stored context. updataUI logs the package name and id,
 * then hands off to BaseView.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torteren.guangxi.news.MoreAbout;
import com.torteren.guangxi.news.MoreOpinion;
import com.torteren.guangxi.news.R;
import com.dalnorix.core.utils.Logger;

public class MoreView extends BaseView{

	
	private Context mContext;
	
	public MoreView(Context context) {
		super(context);
		mContext = context;
		initViews();
	}
	
	private void initViews(){
		
		// The layout has to be set before the buttons are looked up by id.
		setContentView(R.layout.view_more);
		
		Button bt_about = (Button) findViewById(R.id.more_about);
		bt_about.setOnClickListener(mClickListener);
		
		Button bt_opinion = (Button) findViewById(R.id.more_opinion);
		bt_opinion.setOnClickListener(mClickListener);
	}
	
	/**
	 * 按钮点击监听事件
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.more_about:
				//关于
				intent = new Intent().setClass(mContext, MoreAbout.class);
				mContext.startActivity(intent);
				break;
			case R.id.more_opinion:
				//意见
				intent = new Intent().setClass(mContext, MoreOpinion.class);
				mContext.startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void updataUI(String package_name, String  package_id) {
		Logger.e("  ---> 跟新信息 = " 
				 + "package_id = " + package_id
				 + " / packet_name = " + package_name
				 );
		
		super.updataUI(package_name, package_id);
	};

}
