/*
 * Shows a confirmation screen after a submission. The screen has three title-bar icons and two
 * buttons. onCreate loads the layout, binds the views, makes this activity the single click
 * listener for all five views, then reads the stored community record. That record's
 * customer-service number is what the phone icon passes to the service popup.
 */
package com.melladex.menchai.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.serviceorder.ServiceDetailsActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.db.CommunityDBUtils;

/**
 * 提交成功
 * 
 */
public class ConvenienceSucessActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView top_left, top_phone, top_right;
	Button btn_dadianhua, btn_fanhui;
	private String phone;
	CommunityBean comm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenience_sucss);
		findViews();
		setListeners();
		// comm is read each time the phone icon is tapped, so it has to be loaded here before the
		// user can interact with the screen.
		CommunityDBUtils com = new CommunityDBUtils(this);
		comm = com.getDbCommunityData();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		top_left = (ImageView) findViewById(R.id.top_left);
		top_phone = (ImageView) findViewById(R.id.top_phone);
		top_right = (ImageView) findViewById(R.id.top_right);

		btn_dadianhua = (Button) findViewById(R.id.btn_dadianhua);
		btn_fanhui = (Button) findViewById(R.id.btn_fanhui);

	}

	@Override
	protected void setListeners() {
		top_left.setOnClickListener(this);
		top_phone.setOnClickListener(this);
		top_right.setOnClickListener(this);
		btn_dadianhua.setOnClickListener(this);
		btn_fanhui.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;
		case R.id.top_phone:
			showServicePop(top_phone, comm.getKefu_number());
			break;
		case R.id.top_right:
			// The popup's anchor layout is looked up on each tap instead of being kept from
			// findViews.
			LinearLayout v1 = (LinearLayout) findViewById(R.id.pop_headimg_layout);
			showPop(this, top_right, v1);
			break;
		// Opens ServiceDetailsActivity and then finishes this screen, so going back from the
		// details page does not land on this confirmation.
		case R.id.btn_dadianhua:
			jumpToPage(ServiceDetailsActivity.class);
			finish();
			break;
		// Besides closing this screen, asks the app-wide activity manager to finish
		// ComplaintActivity as well.
		case R.id.btn_fanhui:
			finish();
			AppManager.getAppManager().finishActivity(ComplaintActivity.class);
			break;
		}
	}

}
