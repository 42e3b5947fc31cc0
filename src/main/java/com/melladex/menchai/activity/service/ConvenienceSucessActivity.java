/*
 * Shows a confirmation screen for an order whose id arrives as the "id" extra. onCreate reads the
 * id, binds the header icons and two buttons, and routes every click to onClick. It also loads the
 * stored community record, whose service number the phone icon passes to showServicePop. The
 * dadianhua button closes this screen and opens ServiceDetailsActivity with the same id; the back
 * icon and the fanhui button just close it.
 */
package com.melladex.menchai.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.serviceorder.ServiceDetailsActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.db.CommunityDBUtils;

public class ConvenienceSucessActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView top_left;
	ImageView top_phone;
	ImageView top_right;
	Button btn_dadianhua;
	Button btn_fanhui;
	private Context context;
	CommunityBean comm;
	String id;
	private String phone;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_convenience_sucss);
		context = this;
		id = getIntent().getStringExtra("id");
		findViews();
		setListeners();
		// Loaded after the listeners are set; this is still in time, because the only reader, the
		// top_phone tap, cannot be handled before onCreate returns.
		comm = new CommunityDBUtils(context).getDbCommunityData();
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
			// The popup's anchor layout is looked up on each tap rather than kept from findViews.
			LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
			showPop(context, top_right, pop_headimg_layout);
			break;
		case R.id.btn_dadianhua:

			// Finishing before starting the details screen takes this screen off the back stack,
			// so back from the details screen does not return here.
			finish();
			Intent intent = new Intent(ConvenienceSucessActivity.this,
					ServiceDetailsActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.btn_fanhui:
			finish();
			break;
		default:
			break;
		}
	}

}
