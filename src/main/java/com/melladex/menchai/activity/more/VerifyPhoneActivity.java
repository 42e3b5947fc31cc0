/*
 * Confirms a phone number by SMS code and then saves it to the user's profile. On creation it
 * reads the number from the "phone" intent extra, requests a code at once and starts a 60-second
 * countdown on the resend button. The code that comes back through the handler (what 6543) is kept
 * in random_. The next button compares the typed text with random_ before it sends a profile
 * update. A success reply (7002) closes this screen and AlterPhoneActivity, while 7003 and 6753
 * show the server's text.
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
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

/**
 * 验证手机号码
 */
public class VerifyPhoneActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	private Context context;
	UserBean user;
	EditText et_yanzhengma;
	Button btn_next, btn_yanzhengma;
	private String random_;
	private String phone;
	private Intent intent;
	private String TAG = "VerifyPhoneActivity";
	private final int duration_ = 60;
	/**
	 * time_ is shared by every tick of runTime, and resetGetRandom puts it back to duration_.
	 */
	private int time_ = duration_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiugaimima);
		context = this;
		user = new UserDBUtils(context).getDbUserData();
		intent = getIntent();
		phone = intent.getStringExtra("phone");
		findViews();
		setListeners();
		// This runs after findViews because the countdown it starts writes to btn_yanzhengma.
		clickGetsms();
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7002:// 提交修改
			finish();
			// Besides itself, it closes the AlterPhoneActivity instance through AppManager.
			AppManager.getAppManager().finishActivity(AlterPhoneActivity.class);
			break;
		case 7003:// 提交修改
			showToastMsg(msg.obj.toString());
			break;
		case 6543:// 获取验证码
			// Until this arrives, random_ stays null, so any non-empty entry fails the equals
			// check and the user sees the wrong-code prompt.
			if (msg.obj != null) {
				random_ = msg.obj.toString();
				LogUtil.showLog(TAG, random_);
			}
			break;
		case 6753:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}

	}

	public void clickGetsms() {
		UserApi.getRandom(handler, context, phone, "4", URLS.URL_GETRANDOM);
		// The first tick comes after 100 ms, so the countdown label appears almost at once.
		handler.postDelayed(runTime, 100);
	}

	// Countdown on the resend button, ticking once per second
	private Runnable runTime = new Runnable() {
		@Override
		public void run() {
			// Trace: the first run shows "60秒重发" and leaves time_ at 59. After the label reads
			// "1秒重发", time_ drops to 0 and resetGetRandom restores the button, so the labels run
			// from 60 down to 1.
			btn_yanzhengma.setText(time_ + "秒" + "重发");
			time_--;
			if (time_ <= 0) {
				resetGetRandom();
			} else {
				handler.postDelayed(runTime, 1000);
				btn_yanzhengma.setEnabled(false);
			}
		}
	};

	private void resetGetRandom() {
		btn_yanzhengma.setText("获取验证码");
		time_ = duration_;
		btn_yanzhengma.setEnabled(true);
		// Removing any queued tick stops the chain even if reset is reached some other way.
		handler.removeCallbacks(runTime);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("验证手机号码");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_selector);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_yanzhengma = (Button) findViewById(R.id.get_random);
	}

	@Override
	protected void setListeners() {
		btn_yanzhengma.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is re-enabled only by resetGetRandom, so a resend normally starts
				// after the countdown ends.
				clickGetsms();
			}
		});

		btn_next.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty entry is rejected first, and then only an exact match with random_ is
				// accepted.
				if (StringUtil.isNullOrEmpty(et_yanzhengma.getText().toString())) {
					showToastMsg("请填写验证码");
				} else if (!et_yanzhengma.getText().toString().equals(random_)) {
					showToastMsg("请输入正确的验证码");
				} else {
					// Only the user id and the phone argument carry values; every other profile
					// field is passed as an empty string.
					UserApi.EditProfile(handler, context, user.getId() + "", "", "", "", "", "", "", "",phone, "",
							URLS.UPDATA_USER);
				}

			}
		});
	}
}
