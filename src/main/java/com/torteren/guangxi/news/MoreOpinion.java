/*
 * Collects free-text feedback. The EditText is resized through App.OperationHeight, and tapping
 * send either shows a centered toast for empty input or passes the text to the SendPostService
 * singleton, clears the field and shows a confirmation toast.
 */
package com.torteren.guangxi.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ei.app.application.App;
import com.torteren.guangxi.news.service.SendPostService;

public class MoreOpinion extends BaseInfosActivity {
	private EditText descText;
	private Button btn_send;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		descText = (EditText) findViewById(R.id.ed_text);
		// Editing the existing params without calling setLayoutParams still takes effect, because
		// it happens in onCreate before the first layout pass.
		descText.getLayoutParams().width = App.OperationHeight(413);
		descText.getLayoutParams().height = App.OperationHeight(313);
		
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str_s = descText.getText().toString();
				// TextUtils.isEmpty only rejects zero-length text, so input of only spaces is
				// still sent.
				if(TextUtils.isEmpty(str_s)){
					Toast toast = Toast.makeText(MoreOpinion.this, "\n请输入内容!\n", Toast.LENGTH_LONG) ;  
					toast.setGravity(Gravity.CENTER, 0, 0);  
					toast.show();  
					
				}else{
					// The field is cleared and the confirmation shown as soon as send returns;
					// this handler uses no result from it.
					SendPostService.getInstance().send(str_s);
					descText.setText("");
					Toast toast = Toast.makeText(MoreOpinion.this, "\n意见已提交...\n", Toast.LENGTH_LONG) ;  
					toast.setGravity(Gravity.CENTER, 0, 0);  
					toast.show(); 
					
				}
			}
		});
	}

}
