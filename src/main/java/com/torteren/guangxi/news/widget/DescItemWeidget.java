/*
 * Shows one row of three text views: a start time, a single-line ellipsized description that fills
 * the leftover width, and a blue length label. updataViews fills the row from one of three item
 * types. The type code decides which item class is expected: news and search items show only their
 * title or name, while programme items fill all three columns. An item of the wrong class for its
 * code leaves the texts unchanged, and an unknown code hides the row.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ei.app.application.App;
import com.dalnorix.core.domain.InfomationItem;
import com.dalnorix.core.domain.PlayBillItem;
import com.dalnorix.core.domain.SearchListItem;

import java.util.Date;

public class DescItemWeidget extends LinearLayout{

	private Context mContext;
	private TextView tv_begin,tv_desc,tv_len;
	private boolean isUsable = false;
	
	public DescItemWeidget(Context context) {
		super(context);
		this.mContext  = context;
		initViews();
	}
	
	public DescItemWeidget(Context context,AttributeSet attr){
		super(context, attr);
		this.mContext  = context;
		initViews();
	}
	
	private void initViews(){
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		
		tv_begin = new TextView(mContext);
		tv_begin.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0F);
		tv_begin.setSingleLine();
		addView(tv_begin);
		
		// Zero width with weight 1 gives the description whatever space the start and length
		// labels leave, and the fixed height keeps rows the same size.
		LayoutParams d_lp = new LayoutParams(0, App.OperationHeight(52));
		d_lp.weight = 1;
		d_lp.leftMargin = App.OperationHeight(10);
		tv_desc = new TextView(mContext);
		tv_desc.setSingleLine();
		tv_desc.setEllipsize(TruncateAt.END);
		tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0F);
		tv_desc.setGravity(Gravity.CENTER_VERTICAL);
		addView(tv_desc,d_lp);
		
		tv_len = new TextView(mContext);
		tv_len.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24.0F);
		tv_len.setSingleLine();
		tv_len.setTextColor(0xFF197CC0);
		addView(tv_len);
	}
	
	// type: 0 news, 1 program, 2 search result
	public void updataViews(int type,Object item,Date day){
		if (type == 0){
			if (item instanceof InfomationItem){
				InfomationItem im = (InfomationItem) item;
				tv_begin.setText("");
				tv_desc.setText(im.title);
				tv_len.setText("");
			}
		}else if (type == 1){
			if (item instanceof PlayBillItem){
				PlayBillItem p = (PlayBillItem) item;
				// Expects begin to be a digit string of at least four characters; 083000 becomes
				// 08:30:00, because the second insert counts the first colon.
				StringBuffer sbf = new StringBuffer(p.begin);
				sbf.insert(2, ":");
				sbf.insert(5, ":");
				tv_begin.setText("    "+ sbf.toString());
				tv_desc.setText(p.desc+"  ");
				// timeLen is divided by 60 and labelled as minutes.
				tv_len.setText(p.timeLen/60  +"分钟   ");
			}
		}else if (type == 2){
			if (item instanceof SearchListItem){
				SearchListItem search = (SearchListItem) item;
				tv_begin.setText("");
				tv_desc.setText(search.name);
				tv_len.setText("");
			}
		}else {
			// Nothing here makes the view visible again, so a later call with a valid type still
			// leaves the row hidden.
			setVisibility(View.INVISIBLE);
		}
		
    }
}
