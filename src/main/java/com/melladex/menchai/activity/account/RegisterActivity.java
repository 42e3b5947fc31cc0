/*
 * Second step of registration: it checks a verification code sent for the phone number passed in
 * the "phone" intent extra. A code is requested on create and again on each press of get_random.
 * Each request starts a 60-second countdown on that button. The code from the server arrives as
 * 6543 and is kept in random_. The next button passes the phone on to RegisterPWDActivity only
 * when the text in et_phone equals that code.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

/**
 * 获取验证码
 */
public class RegisterActivity extends BaseActivity implements MyTitleView.LeftBtnListener {
	private Context context;
	private EditText et_phone;
	private Button btn_xiayibu;
	private MyTitleView mMyTitleView;
	private String phoneNmu;

	private String smscode;

	private String TAG = "ConvenienceRegisterActivity";

	private String random_;

	Bundle bundle;

	private Button get_random;

	private final int duration_ = 60;

	/**
	 * Counts down from duration_. resetGetRandom puts it back so the next request gets a full 60
	 * seconds.
	 */
	private int time_ = duration_;

	// 每秒刷新一次倒计时，结束后恢复按钮
	private Runnable runTime = new Runnable() {
		@Override
		public void run() {
			// The text is shown before time_ is decreased. The first tick shows 60, and after the
			// tick that shows 1, time_ reaches 0 and the button is reset. That gives 60 visible
			// steps about one second apart.
			get_random.setText(time_ + "秒" + "重发");
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				// The button is only disabled from the first tick, about 100 ms after a request,
				// so there is a short window where it can still be pressed.
				get_random.setEnabled(false);
			}
		}
	};

	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_yanzhengma);
		this.context = this;
		intent = getIntent();
		phoneNmu = intent.getStringExtra("phone");
		this.findViews();
		this.setListeners();

		// Request type "1" is passed with the phone from the intent. The reply sets random_, and
		// until then the next button rejects any input.
		UserApi.getRandom(handler, context, phoneNmu, "1", URLS.URL_GETRANDOM);
		handler.postDelayed(runTime, 100);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 得到注册验证码
			case 6543:
				if (msg.obj != null) {
					// A null obj leaves any earlier code in place.
					random_ = msg.obj.toString();
				}
				break;
			case 6753:
				showToastMsgLong(msg.obj.toString());
				break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("注册");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		get_random = (Button) findViewById(R.id.get_random);
	}

	@Override
	protected void setListeners() {

		btn_xiayibu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写验证码");
				} else if (!et_phone.getText().toString().equals(random_)) {
					showToastMsg("请输入正确的验证码");
				} else {
					Intent intent = new Intent(context, RegisterPWDActivity.class);
					intent.putExtra("phone", phoneNmu);
					startActivity(intent);
				}
			}
		});

		get_random.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重新获取验证码
				UserApi.getRandom(handler, context, phoneNmu, "1", URLS.URL_GETRANDOM);
				// This restarts the countdown, which disables the button again on its first tick.
				handler.postDelayed(runTime, 100);
			}
		});
	}

	private void resetGetRandom() {
		get_random.setText("获取验证码");
		time_ = duration_;
		get_random.setEnabled(true);
		// Removing the pending runnable stops the countdown, so a later postDelayed starts a
		// single new chain.
		handler.removeCallbacks(runTime);
	}

	private void getRandom(Bundle bundle) {
		if (bundle != null && bundle.containsKey("PhoneNumber")) {
			phoneNmu = bundle.getString("PhoneNumber");
		} else {
			phoneNmu = "";
		}
		UserApi.getRandom(handler, context, phoneNmu, "1", URLS.URL_GETRANDOM);
	}

}
