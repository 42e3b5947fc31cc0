/*
 * Second sign-up step, and when the "type" extra is "1" the findPwd step: the user types a
 * password twice, and it is sent with the phone number from the previous screen. onCreate reads
 * the "phone" and "type" extras before findViews, because findViews picks titles and visibility
 * from type. The click listener validates, calls UserApi with the activity handler and locks the
 * button. The reply reaches handleMsg, which unlocks the button; on 3023 or 3025 it opens
 * LoginActivity and closes the earlier sign-up screens.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class RegisterPWDActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private Button btn_xiayibu;
	private EditText et_pwd;
	private EditText et_phone;
	private Context context;
	private String phoneNmu;
	private Intent intent;
	LinearLayout ll_mima;
	private Bundle bundle;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_mima);
		context = this;
		intent = getIntent();
		// The phone number is not editable on this screen and is passed unchanged to both API
		// calls.
		phoneNmu = intent.getStringExtra("phone");
		type = intent.getStringExtra("type");
		findViews();
		setListeners();
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		String response = (String) msg.obj;
		// Re-enabled for every reply, undoing the lock set after the request, so a failed attempt
		// can be retried.
		btn_xiayibu.setClickable(true);
		switch (msg.what) {
		// 3023 and 3025 are handled alike: they also finish RegisterPhoneActivity and
		// RegisterActivity through AppManager before this screen finishes.
		case 3023:
			showToastMsg(msg.obj.toString());
			jumpToPage(LoginActivity.class);
			AppManager.getAppManager().finishActivity(RegisterPhoneActivity.class);
			AppManager.getAppManager().finishActivity(RegisterActivity.class);
			finish();
			break;
		case 3025:
			showToastMsg(msg.obj.toString());
			jumpToPage(LoginActivity.class);
			AppManager.getAppManager().finishActivity(RegisterPhoneActivity.class);
			AppManager.getAppManager().finishActivity(RegisterActivity.class);
			finish();
			break;
		case 3234:
			showToastMsg(msg.obj.toString());
			break;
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
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		ll_mima = (LinearLayout) findViewById(R.id.ll_mima);
		// Any type other than "1", including a missing extra, gives the registration texts with
		// ll_mima hidden.
		if ("1".equals(type)) {
			ll_mima.setVisibility(View.VISIBLE);
			mMyTitleView.setTitle("找回密码");
			btn_xiayibu.setText("完成");
		} else {
			btn_xiayibu.setText("完成注册");
			ll_mima.setVisibility(View.GONE);
			mMyTitleView.setTitle("注册");
		}

	}

	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Despite its name, et_phone holds the first password entry and et_pwd holds the
				// repeat; only et_pwd's text is sent, which is valid because the two must match.
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("密码不能为空");
				} else if (StringUtil.isNullOrEmpty(et_pwd.getText().toString())) {
					showToastMsg("重复密码密码不能为空");
				} else if (!et_phone.getText().toString()
						.equals(et_pwd.getText().toString())) {
					showToastMsg("两次密码不一致");
				} else {
					
					if ("1".equals(type)) {
						UserApi.findPwd(handler, context,phoneNmu,et_pwd.getText().toString(),"", URLS.UPDATA_PASSWORD);
					}else {
						UserApi.register(handler, context, phoneNmu,et_pwd.getText().toString(), URLS.URL_REGISTERUSER);
					}
				
					showProgressDialog();
					// Blocks double submission until handleMsg runs for the reply.
					btn_xiayibu.setClickable(false);
				}
			}
		});
	}
}
