/*
 * Lets the user choose return or exchange for an order passed in as the "order" extra. Both rows
 * open Tuihuanhuo with that same order, along with a "type" of 1 for the return row or 2 for the
 * exchange row. The title bar offers back, a popup and a dial button that shows the community's
 * service number, read from the local database. handleMsg handles no message codes.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.db.CommunityDBUtils;

public class AplayTuihuanhuo extends BaseActivity implements
		View.OnClickListener {
	
	CommunityBean comm;

	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private ImageView iv_dial;
	private View ll_tuihuo;
	private View ll_huanhuo;
	private TextView title;
	private Context context;
	private OrderBean order;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aplay_tuihuanhuo);

		context = this;
		// The community record is read once, and the dial button later uses its kefu number.
		comm = new CommunityDBUtils(context).getDbCommunityData();
		
		findViews();
		setListeners();
		// The order is read after the listeners are attached, but clicks are only dispatched after
		// onCreate returns, so it is set before any row can use it.
		order=(OrderBean) getIntent().getSerializableExtra("order");
	}
	
	

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {

		default:
			break;
		}

	}

	@Override
	protected void findViews() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_dial = (ImageView) findViewById(R.id.iv_dial);
		title = (TextView) findViewById(R.id.title);
		ll_tuihuo=findViewById(R.id.ll_tuihuo);
		ll_huanhuo=findViewById(R.id.ll_huanhuo);
	}

	@Override
	protected void setListeners() {
		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_dial.setOnClickListener(this);
		ll_tuihuo.setOnClickListener(this);
		ll_huanhuo.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// A fresh Bundle is made on every click, but only the two row cases fill it.
		Bundle bundle=new Bundle();
		switch (v.getId()) {
		case R.id.iv_title_left:
			this.finish();
			break;
		case R.id.iv_title_right:
			LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.account_layout);
			// The popup content is the account_layout view, looked up each time the icon is
			// clicked.
			showPop(context, iv_title_right, pop_headimg_layout);
			break;
		case R.id.iv_dial:
			showServicePop(iv_dial, comm.getKefu_number());
			break;
		case R.id.ll_tuihuo:
			// The return and exchange cases differ only in this type value, 1 here and 2 below.
			bundle.putInt("type", 1);
			bundle.putSerializable("order", order);
			jumpToPage(Tuihuanhuo.class, bundle, true);
			break;
		case R.id.ll_huanhuo:
			bundle.putInt("type", 2);
			bundle.putSerializable("order", order);
			jumpToPage(Tuihuanhuo.class, bundle, true);
			break;
		default:
			break;
		}

	}

	

	
}
