/*
 * A disabled radio button used as a dot indicator: the empty BitmapDrawable removes the check
 * mark, so only the background resource is drawn, at 10 by 10 OperationHeight units with 10-unit
 * side margins.
 */
package com.torteren.guangxi.news.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ei.app.application.App;
import com.torteren.guangxi.news.R;

public class IndicatorRadioButton extends RadioButton {

	public IndicatorRadioButton(Context context) {
		super(context);

		RadioGroup.LayoutParams lp  = new RadioGroup.LayoutParams(
				App.OperationHeight(10), App.OperationHeight(10));
		lp.leftMargin = App.OperationHeight(10);
		lp.rightMargin = App.OperationHeight(10);
		// Disabled so touches cannot change the dot; its checked state is set only from code.
		setEnabled(false);
		setButtonDrawable(new BitmapDrawable());
		setPadding(0, 0, 0, 0);
		setBackgroundResource(R.drawable.main_down_banner_rd);
		setLayoutParams(lp);
	}

}
