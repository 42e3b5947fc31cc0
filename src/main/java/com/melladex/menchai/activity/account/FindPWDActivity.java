/*
 * Runs the phone-verification step of password recovery. The user requests a code for a phone
 * number, and the code that arrives in handleMsg is kept in random_. The next button starts
 * RegisterPWDActivity with the phone and type "1" only when the typed code equals that value.
 * Requesting a code also starts a countdown on the request button, driven by the handler
 * re-posting runTime every second until resetGetRandom restores the button.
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
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class FindPWDActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private Context context;

	Button btn_xiayibu; // 下一步
	Button get_random; // 获取验证码
	EditText et_phone; // 手机号
	EditText et_yanzhengma; // 验证码

	Bundle bundle;
	private String random_;
	private Intent intent;

	private String smscode;

	private final int duration_ = 60;// 发送验证码的时间间隔60秒
	private int time_ = duration_;// 发送验证码倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd_phone);
		context = this;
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
		case 6543:
			// A 6543 message without obj leaves any earlier random_ in place.
			if (msg.obj != null) {
				random_ = msg.obj.toString();
				LogUtil.showLog("FindPWDActivity", "verification code received");
			}
			break;
		case 6753:
			// A 6753 message must carry an obj, since toString is called on it, and its text is
			// shown as a toast.
			String message = msg.obj.toString();
			showToastMsg(message);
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
		mMyTitleView.setTitle("找回密码");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		btn_xiayibu = (Button) findViewById(R.id.btn_xiayibu);
		get_random = (Button) findViewById(R.id.get_random);
	}

	// 设置监听
	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写手机号");
					return;
				} else if (StringUtil.isNullOrEmpty(et_yanzhengma.getText()
						.toString())) {
					showToastMsg("请填写验证码");
					return;
				} else if (!et_yanzhengma.getText().toString().equals(random_)) {
					showToastMsg("请输入正确的验证码");
					return;
				}
				Intent intent = new Intent(context, RegisterPWDActivity.class);
				intent.putExtra("phone", et_phone.getText().toString());
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		get_random.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
					showToastMsg("请填写手机号");
				} else {
					UserApi.getRandom(handler, context, et_phone.getText()
							.toString(), "2", URLS.URL_GETRANDOM);
					// The countdown starts 100 ms after the request is sent, whatever the
					// request's outcome.
					handler.postDelayed(runTime, 100);
				}
			}
		});

	}

	Runnable runTime = new Runnable() {

		@Override
		public void run() {

			// The label shows time_ before it is decremented. Starting at 60, it runs 60, 59, down
			// to 1, and the run that shows 1 drops time_ to 0 and resets at once. The button
			// therefore returns about 59.1 s after the tap.
			get_random.setText(time_ + "秒" + "重发");
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				// The button is disabled on each re-post, so it first goes disabled on the first
				// run, 100 ms after the tap.
				get_random.setEnabled(false);
			}
		}
	};

	private void resetGetRandom() {
		get_random.setText("获取验证码");
		time_ = duration_;
		get_random.setEnabled(true);
		// Removing runTime cancels any pending tick, and time_ goes back to 60 so the next request
		// counts down in full.
		handler.removeCallbacks(runTime);
	}
}
