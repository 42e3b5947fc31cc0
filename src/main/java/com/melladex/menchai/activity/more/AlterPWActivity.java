/*
 * First step of changing the login password. The user re-enters the phone number stored in the
 * local user database, and only an exact match opens AlterPWDActivity with that number passed as
 * "phone".
 */
package com.melladex.menchai.activity.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.MyTitleView;

public class AlterPWActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {
	Context context;
	EditText et_phone;
	Button btn_next;
	private MyTitleView mMyTitleView;
	private String phone;
	UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tianphone);
		context=this;
		findViews();
		setListeners();
		// Reads the stored user after the listener is set; this is safe because no click can
		// arrive before onCreate returns. getDbUserData must return a non-null user or getPhone
		// throws.
		user = new UserDBUtils(context).getDbUserData();
		phone = user.getPhone();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改登录密码");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		et_phone = (EditText) findViewById(R.id.et_phone);
		btn_next = (Button) findViewById(R.id.btn_next);
		
	}
	@Override
	protected void setListeners() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plain string equality with no trimming, so leading or trailing spaces make a
				// correct number fail.
				if(et_phone.getText().toString().equals(phone)){
					Intent intent=new Intent(context,AlterPWDActivity.class);
					intent.putExtra("phone", phone);
					startActivity(intent);
				}else{
					showToastMsg("请填写正确的手机号码");
				}
			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
