/*
 * Confirmation page shown after a complaint is submitted. onCreate reads the cached community
 * record from the local database, and its service number feeds the phone pop-ups. The return
 * button goes to PropertyActivity and closes both this page and the complaint form; the call
 * button closes the form and shows the service number here.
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
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.db.CommunityDBUtils;

public class ComplainSucessActivity extends BaseActivity implements
		View.OnClickListener {
	private String phone;
	ImageView top_left;
	ImageView top_phone;
	ImageView top_right;
	CommunityBean bean ;
	Button btn_dadianhua;
	Button btn_fanhui;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_complaint_sucss);
		findViews();
		setListeners();
		// Read after the listeners are attached but still inside onCreate, before any click can be
		// delivered; the next line and the phone cases assume a record exists.
		bean = new CommunityDBUtils(this).getDbCommunityData();
		phone= bean.getComplaint_number();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		top_left = (ImageView) findViewById(R.id.top_left);
		top_phone = (ImageView) findViewById(R.id.top_phone);
		top_right = (ImageView) findViewById(R.id.top_right);
		btn_dadianhua=(Button)findViewById(R.id.btn_dadianhua);
		btn_fanhui=(Button)findViewById(R.id.btn_fanhui);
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
			// Uses the service number, not the complaint number stored in phone.
			showServicePop(top_phone, bean.getKefu_number());
			break;
		case R.id.btn_fanhui:
			// Closing ComplaintActivity through AppManager as well keeps the complaint form out of
			// the back stack behind PropertyActivity.
			jumpToPage(PropertyActivity.class);
			finish();
			AppManager.getAppManager().finishActivity(ComplaintActivity.class);
			break;
		case R.id.btn_dadianhua:
			// Closes the complaint form, then shows the service-number pop on this page, anchored
			// to top_phone.
			AppManager.getAppManager().finishActivity(ComplaintActivity.class);
			showServicePop(top_phone, bean.getKefu_number());
			break;
		case R.id.top_right:
			// The pop-up anchored to top_right is given pop_headimg_layout from this page's own
			// layout.
			View pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
			showPop(this, top_right, pop_headimg_layout);
			break;
		}

	}

}
