/*
 * Shows the complaint confirmation layout as its own activity; pressing the confirm button returns
 * result code 1 with an empty Intent and closes the page, so a caller that started it for a result
 * can tell the user confirmed.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;

public class ComplainDialogActivity extends BaseActivity {

	private Intent intent;
	private Context context;
	private TextView tv_title;
	private Button btn_queren;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dialog_complaint);
		context = this;
		intent = getIntent();
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		btn_queren=(Button)findViewById(R.id.btn_queren);
	}

	@Override
	protected void setListeners() {
		// findViews must run first so btn_queren is not null; the result is set before finish so
		// it is delivered to the caller.
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 //实例化Intent  
	              Intent data=new Intent();  
	                 //调用setResult（）方法  
	                 ComplainDialogActivity.this.setResult(1, data);  
	                 //关闭当前页面  
	                 ComplainDialogActivity.this.finish(); 
			}
		});
	}

}
