/*
 * First sign-up screen: it checks the typed number with StringUtil.isMobile and hands it to
 * RegisterActivity under the "phone" extra, which later steps read. It also opens TWActivity on
 * the agreement page given by URLS.REGIST_URL. No request is sent from here, so handleMsg has
 * nothing to handle.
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
import com.melladex.menchai.activity.TWActivity;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class RegisterPhoneActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {

	public static final String BUNDLE_KEY_PHONE_NUM = "PhoneNumber";
	private MyTitleView mMyTitleView;
	private Button btn_xiayibu;
	private EditText et_phone;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_phone);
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
	}

	@Override
	protected void setListeners() {
		btn_xiayibu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty number and one that fails isMobile get the same toast, and nothing is
				// started until both checks pass.
				if (StringUtil.isNullOrEmpty(et_phone.getText().toString())
						|| !StringUtil.isMobile(et_phone.getText().toString())) {
					showToastMsg("请填写正确的手机号");
				} else {
					// This screen is not finished here, so it stays below RegisterActivity;
					// RegisterPWDActivity finishes it later through AppManager.
					Intent intent = new Intent(context, RegisterActivity.class);
					intent.putExtra("phone", et_phone.getText().toString());
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.xieyi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// TWActivity receives the page address and its title through the "url" and "title"
				// extras.
				Intent intent = new Intent(context, TWActivity.class);
				intent.putExtra("url", URLS.REGIST_URL);
				intent.putExtra("title", "注册协议");
				startActivity(intent);

			}
		});
	}
}
