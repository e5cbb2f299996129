/*
 * Shows a horizontal row of tappable dates. updataUI takes yyyyMMdd strings, and update turns each
 * into a DateTextView that shows the month and day and holds its parsed Date and position. All of
 * these views share one click listener, which colours the tapped view blue, turns the previous
 * selection back to white, and passes the index and date to the OnDateClickListener if one is set.
 * After building, the last date is relabelled 今天 and selected through the listener, so register
 * the listener before updataUI to hear that first selection. getCurrentDay reads the selected date
 * back in the input format.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.app.application.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateWidget extends LinearLayout{

	private Context mContext;
	/**
	 * Holds the array last passed to updataUI; update loops over it, so it must be set before
	 * update runs.
	 */
	private String[] dates;
	
	/**
	 * After the loop this points to the last view created, which is the one selected by default.
	 */
	private DateTextView dayText;

	
	public DateWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initViews();
	}

	public DateWidget(Context context) {
		super(context);
		this.mContext = context;
		initViews();
	}

	private void initViews() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		setGravity(Gravity.CENTER_VERTICAL);
	}

	public void updataUI(String ... data) {
		dates = data;
		update();
	}
	
	private void update() {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The same scaled margin on both sides spaces neighbouring dates evenly.
		lp.rightMargin = App.OperationHeight(12);
		lp.leftMargin = App.OperationHeight(12);
		// Every call appends a fresh set of views without removing earlier ones, so calling
		// updataUI twice shows both sets. An empty argument list adds and selects nothing.
		for (int i = 0; i < dates.length; i++){
			dayText = new DateTextView(mContext);
			dayText.setIndex(i);
			dayText.setText(userFormate(dates[i]));
			dayText.setTime(dateFormate(dates[i]));
			dayText.setOnClickListener(mClickListener);
			addView(dayText,lp);
		}
		if (dates.length == 0){
			return;
		}
		//默认选中属性在最后
		dayText.setText("今天");
		// Calling the listener directly selects the last entry and reports its index to dateClick,
		// for example 2 when there are three dates.
		mClickListener.onClick(dayText);
	}
	
	/**
	 * Returns null for a string that does not match yyyyMMdd, after printing the stack trace, so
	 * that view then holds a null Date.
	 */
	private Date dateFormate(String arcTime) {
		SimpleDateFormat formatSrc = new SimpleDateFormat("yyyyMMdd");
		Date date = null;
		try {
			date = formatSrc.parse(arcTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Parses again through dateFormate, so an unparsable string gives null text.
	 */
	private String userFormate(String arcTime) {
		SimpleDateFormat formatDsc = new SimpleDateFormat("MM月dd日");
		
		Date d = dateFormate(arcTime);
		
		if (d != null){
			return formatDsc.format(d);
		}
		return null;
	}
	
	private class DateTextView extends TextView{

		private int index;
		private Date timeData;
		
		
		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public Date getTime() {
			return timeData;
		}

		public void setTime(Date timeDate) {
			timeData = timeDate;
		}

		public DateTextView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}
		
		public DateTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public DateTextView(Context context) {
			super(context);
			initView();
		}

		private void initView() {
			setTextColor(Color.WHITE);
		}
		
	}
	
	/**
	 * Null until the first update with at least one date, or the first click.
	 */
	DateTextView selectDateTextView;
	private OnClickListener mClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v instanceof DateTextView){
				if (selectDateTextView != null){
					selectDateTextView.setTextColor(Color.WHITE);
				}
				selectDateTextView = (DateTextView) v;
				selectDateTextView.setTextColor(0xFF197CC0);
				if (dateClick != null){
					dateClick.click(selectDateTextView.getIndex(),selectDateTextView.getTime());
				}
			}
			
		}
	};


	public void setOnDateClickListener(OnDateClickListener listener){
		dateClick = listener;
	}
	
	private OnDateClickListener dateClick;
	
	public interface OnDateClickListener{
		public void click(int index,Date date);
	}
	
	public String getCurrentDay(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// Needs a selection to exist, because selectDateTextView is null before any date has been
		// selected.
		return sdf.format(selectDateTextView.getTime());
	}
}
