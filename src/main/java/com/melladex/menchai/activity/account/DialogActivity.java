/*
 * Asks the user to confirm binding or unbinding a Weibo, QQ or WeChat account. The question is
 * chosen by the "type" intent extra, and the cancel button closes the screen.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;

public class DialogActivity extends BaseActivity {

	private String TAG = "DialogActivity";
	private Context context;
	private TextView tv_title;
	private Button btn_queren, btn_quxiao;
	private Intent intent;
	private String type;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.dialog_information);
		this.context = this;

		intent = getIntent();
		type = intent.getStringExtra("type");

		findViews();
		setListeners();
		setData();
	}

	/**
	 * The bare names ask about binding and the names ending in "delete" ask about unbinding. Any
	 * other or missing type leaves the layout's own title text.
	 */
	private void setData() {
		if ("weibo".equals(type)) {
			tv_title.setText("是否前往绑定微博帐号？");
		} else if ("qq".equals(type)) {
			tv_title.setText("是否前往绑定QQ帐号？");
		} else if ("weixin".equals(type)) {
			tv_title.setText("是否前往绑定微信帐号？");
		} else if ("weibodelete".equals(type)) {
			tv_title.setText("是否前往解除绑定微博帐号？");
		} else if ("qqdelete".equals(type)) {
			tv_title.setText("是否前往解除绑定QQ帐号？");
		} else if ("weixindelete".equals(type)) {
			tv_title.setText("是否前往解除绑定微信帐号？");
		}
	}

	@Override
	protected void findViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		btn_quxiao = (Button) findViewById(R.id.btn_quxiao);
	}

	@Override
	protected void setListeners() {
		btn_queren.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("weibo".equals(type) || "qq".equals(type) || "weixin".equals(type)) {
				} else if ("weibodelete".equals(type) || "qqdelete".equals(type) || "weixindelete".equals(type)) {
				}
			}
		});
		// Cancel just finishes the activity, returning to the screen that started it.
		btn_quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	protected void handleMsg(Message msg) {

	}

}
