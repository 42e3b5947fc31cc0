/*
 * Collects an old and a new mobile number and opens VerifyPhoneActivity with the new one. It does
 * so only when both pass StringUtil's mobile-format check and the old one equals the number stored
 * in the local user database.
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
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class AlterPhoneActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {
	private Context context;
	private MyTitleView mMyTitleView;
	EditText et_yuan,et_xin;
	Button btn_next;
	private String phone;
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiugaiphone);
		context = this;
		user = new UserDBUtils(context).getDbUserData();
		// The stored number is read once here, so the comparison in the click handler uses the
		// value at screen creation.
		phone = user.getPhone();
		findViews();
		setListeners();
		
		
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {		
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("修改手机号码");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		
		et_yuan = (EditText) findViewById(R.id.et_yuan);
		et_xin = (EditText) findViewById(R.id.et_xin);
		btn_next = (Button) findViewById(R.id.btn_next);
	}

	@Override
	protected void setListeners() {
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Format is checked before the stored-number comparison. A badly formed old number
				// and a well-formed but wrong one both produce the same "原手机号不正确" message.
				if(StringUtil.isNullOrEmpty(et_yuan.getText().toString())||!StringUtil.isMobile(et_yuan.getText().toString())){
					showToastMsg("原手机号不正确");
				}else{
					
					if(StringUtil.isNullOrEmpty(et_xin.getText().toString())||!StringUtil.isMobile(et_xin.getText().toString())){
						showToastMsg("请填写正确的新手机号");
					}else{
						if(!et_yuan.getText().toString().equals(phone)){
							showToastMsg("原手机号不正确");
						}else{
							Intent intent = new Intent(context, VerifyPhoneActivity.class);
							// Passes the new number, not the old one, under the "phone" key.
							intent.putExtra("phone", et_xin.getText().toString());
							startActivity(intent);
						}
					}
					
				}
			}
		});
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	


}
