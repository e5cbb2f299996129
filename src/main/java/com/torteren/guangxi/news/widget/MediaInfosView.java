/*
 * A vertical layout that stacks a FilmInfosWidget above a FilmDescWidget and passes the same
 * FilmItem to both through setInfos.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.guangxi.news.R;
import com.dalnorix.core.domain.FilmItem;

public class MediaInfosView extends LinearLayout{
	
	private TextView tv_name;
	private ImageViewURL mImageView;
	
	private final int TYPE_VOD = 0; //点播界面
	private final int TYPE_LIVE = 1; //直播界面
	/**
	 * Set only by the XML constructor from m_type_show; it stays 0, the value of TYPE_VOD, when
	 * the view is built from code.
	 */
	private int viewType;
	
	private FilmInfosWidget fInfoView;
	private FilmDescWidget fDescView;
	
	private Context mContext;
	/**
	 * 构造函数
	 * @param context
	 */
	public MediaInfosView(Context context) {
		super(context);
		mContext = context;
		initViews();

	}
	/**
	 * 构造函数
	 * @param context
	 */
	public MediaInfosView(Context context,AttributeSet attrs) {
		super(context,attrs);
		TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.MediaInfosWidget);
		// TYPE_VOD when the attribute is not set
		viewType = type.getInteger(R.styleable.MediaInfosWidget_m_type_show, TYPE_VOD);
		// The TypedArray is recycled right after reading because viewType already holds the value.
		type.recycle();
		mContext = context;
		initViews();
	}
	
	/**
	 * 初始化界面控件
	 */
	private void initViews(){
		
		setOrientation(VERTICAL);
		fInfoView = new FilmInfosWidget(mContext);
		addView(fInfoView);
		fDescView = new FilmDescWidget(mContext);
		addView(fDescView);
	}
	
	/**
	 * 设置信息
	 * @param fItem
	 */
	public void setInfos(FilmItem fItem){
		fInfoView.setFilmItem(fItem);
		fDescView.setFilmItem(fItem);
	}
	
}
