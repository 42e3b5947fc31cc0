/*
 * Shows the signed-in user's account screen: it loads the stored user from the local database,
 * shows their phone number partly masked, and offers two rows that open other screens. onCreate
 * sets the layout before findViews, and runs findViews before setListeners and setData, because
 * both of those use the views it looks up.
 */
package com.melladex.menchai.activity.more;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.MyTitleView;

/**
 * 我的账户
 */
public class MyAccountActivity extends BaseActivity implements MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	private LinearLayout ll_zhanghu;
	private LinearLayout ll_qingchu;
	private TextView ll_phone;
	UserBean user;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhanghu);
		context=this;
		// The user is read once, at creation; setData expects it to carry a phone number.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		setData();
	}

	// Masks the middle digits of the phone number, keeping the first 3 and last 2
	private void setData()  {
		String idcard=user.getPhone();
		char[] id = idcard.toCharArray();
		// Worked example: "13812345678" has 11 characters, so indexes 3 to 8 become '*', giving
		// "138******78". "123456" masks only index 3, giving "123*56". Five characters or fewer
		// are shown unchanged.
		if(idcard.length()>5){
			int lenght = idcard.length();
			for (int i = 3; i < lenght-2; i++) {
				id[i] = '*';
			}
		}
		String idc=new String(id);
		ll_phone.setText(idc);
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("账户");
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		ll_zhanghu=(LinearLayout)findViewById(R.id.ll_zhanghu);
		ll_qingchu=(LinearLayout)findViewById(R.id.ll_qingchu);
		ll_phone=(TextView)findViewById(R.id.ll_phone);
	}

	@Override
	protected void setListeners() {
		// The ll_zhanghu row opens AlterPWActivity, and the ll_qingchu row opens
		// AlterPhoneActivity.
		ll_zhanghu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(AlterPWActivity.class);

			}
		});
		ll_qingchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToPage(AlterPhoneActivity.class);
			}
		});
	}
}
