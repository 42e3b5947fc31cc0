/*
 * Links a third-party login, named by the type and openid string extras, to a phone number and
 * password typed on this screen, or opens phone registration instead. Pressing login sends the
 * phone, password and openid to UserApi.login, and the result comes back to handleMsg. On 2012 the
 * screen shows any message, then closes itself and LoginActivity; on 2130 it only shows the
 * message.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.widget.MyTitleView;

public class BoundActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private EditText et_phone, et_pwd;
	private Button btn_login, btn_register;

	Context context;

	/**
	 * Read once in onCreate; each stays null if the caller did not pass that extra.
	 */
	String type, openid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bound);
		context = this;
		type = getIntent().getStringExtra("type");
		openid = getIntent().getStringExtra("openid");
		findViews();
		setListeners();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 2012:
			if (msg.obj != null)
				this.showToastMsg(msg.obj.toString());
			finish();
			// LoginActivity is closed as well, so the user does not land back on the login screen.
			AppManager.getAppManager().finishActivity(LoginActivity.class);
			break;
			
		case 2130:
			if (msg.obj != null)
				this.showToastMsg(msg.obj.toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("第三方登录");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);

		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
	}

	@Override
	protected void setListeners() {
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// openid goes into the login slot that matches the type
				if ("2".equals(type)) {
					// equals is called on the literal, so a null type fails all three checks; only
					// types "2", "3" and "4" send a request, and any other value makes the tap do
					// nothing.
					UserApi.login(handler, context, type, et_phone.getText().toString(), et_pwd.getText().toString(), openid, "", "", URLS.URL_LOGIN);
				}else if ("3".equals(type)) {
					UserApi.login(handler, context, type, et_phone.getText().toString(), et_pwd.getText().toString(), "", openid, "", URLS.URL_LOGIN);
				}else if ("4".equals(type)) {
					UserApi.login(handler, context, type, et_phone.getText().toString(), et_pwd.getText().toString(), "", "", openid, URLS.URL_LOGIN);
				}
			}
		});

		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(RegisterPhoneActivity.class);
			}
		});
	}

}
