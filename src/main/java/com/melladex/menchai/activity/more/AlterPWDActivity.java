/*
 * Second step of the password change. It checks that both fields are filled and sends the phone
 * number and both inputs to URLS.UPDATA_PASSWORD through UserApi.findPwd, passing the base class
 * handler. Replies come back through handleMsg, where code 3025 closes this screen and the
 * previous AlterPWActivity step, and 3236 only shows the returned text.
 */
package com.melladex.menchai.activity.more;

import android.content.Context;
import android.content.Intent;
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
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class AlterPWDActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {
	Context context;
	EditText et_mima, et_chongfu;
	Button btn_queren;
	private MyTitleView mMyTitleView;
	private String phone;
	Intent intent;
	UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiugai);
		context = this;
		intent = getIntent();
		// Phone number comes from the "phone" extra put by AlterPWActivity, not from the database.
		phone = intent.getStringExtra("phone");
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 3025:
			showToastMsg(msg.obj.toString());
			finish();
			// Closes the earlier phone-check screen too, so the user lands on whatever was below
			// both steps.
			AppManager.getAppManager().finishActivity(AlterPWActivity.class);
			break;
		// Shows the text but keeps the screen open so the user can retry.
		case 3236:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改登录密码");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_selector);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		et_mima = (EditText) findViewById(R.id.et_mima);
		et_chongfu = (EditText) findViewById(R.id.et_chongfu);
		btn_queren = (Button) findViewById(R.id.btn_queren);
	}

	@Override
	protected void setListeners() {
		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each field is checked separately in order, so only the first empty one is
				// reported; the two values are not compared with each other here.
				if (StringUtil.isNullOrEmpty(et_mima.getText().toString())) {
					showToastMsg("请输入您的密码");
				} else if (StringUtil.isNullOrEmpty(et_chongfu.getText()
						.toString())) {
					showToastMsg("请输入您的新密码");
				} else {
					// et_chongfu's text is passed before et_mima's; keep this order in line with
					// findPwd's parameters when changing either side.
					UserApi.findPwd(handler, context, phone, et_chongfu
							.getText().toString(), et_mima.getText().toString(),
							URLS.UPDATA_PASSWORD);
				}

			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
