/*
 * Shows the screen for a failed convenience order and keeps the order id from the launching
 * intent. The header offers back, the community service-number popup and the top popup menu.
 * btn_dadianhua closes this screen and opens ServiceDetailsActivity for the same id, while
 * btn_fanhui only closes it.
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

/**
 * 便民订单失败
 * */

public class ConvenienceFailActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView top_left, top_phone, top_right; 
	private Context context;
	/**
	 * Order id from the intent extra "id", passed unchanged to the details screen.
	 */
	String  id;
	CommunityBean comm;
	Button btn_fanhui,btn_dadianhua;
	private String phone;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_convenience_fail);
		context = this;
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		findViews();
		setListeners();
		// comm is read after the listeners are set. Clicks are delivered only after onCreate
		// returns, so the top_phone handler always sees it.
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
			//顶部弹出界面
			LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);

			showPop(context,top_right,pop_headimg_layout);
			break;
		case R.id.btn_dadianhua:
			// 关闭当前页并打开服务详情
			this.finish();
			Intent intent = new Intent(
					ConvenienceFailActivity.this,
					ServiceDetailsActivity.class);
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.btn_fanhui:
			this.finish();
			break;

		default:
			break;
		}
		
	}

	
}
