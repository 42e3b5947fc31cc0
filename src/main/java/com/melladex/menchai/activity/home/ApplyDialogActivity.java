/*
 * Shows the apply dialog layout with a single confirm button that closes the screen. handleMsg is
 * empty, so the screen acts on no handler messages.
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

public class ApplyDialogActivity extends BaseActivity {
	private Button btn_queren;
	private Context context;
	private Intent intent;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_apply);
		context = this;
		intent=getIntent();
		findViews();
		setListeners();

	}

	protected void handleMsg(Message msg) {
	}

	protected void findViews() {
		btn_queren = (Button) findViewById(R.id.btn_queren);
	}

	protected void setListeners() {
		// Confirming only finishes this screen and returns nothing to the caller.
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

}
