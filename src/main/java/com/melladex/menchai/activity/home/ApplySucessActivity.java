/*
 * Confirms a finished sign-up using the EventBean passed as the "event" extra, which ApplyActivity
 * supplies. onCreate must run findViews before setData, because setData writes the registration
 * window, the activity window and the address into those views. One button opens AddressActivity
 * with the same event; the other opens CommunityActivity and closes this screen.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.map.AddressActivity;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.widget.MyTitleView;

public class ApplySucessActivity extends BaseActivity implements
		MyTitleView.RightBtnListener, MyTitleView.LeftBtnListener {
	Button btn_dadianhua, btn_fanhui;
	private TextView tv_baoming, tv_dizhi, tv_kaishi;
	private EventBean event;

	private MyTitleView mMyTitleView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_sucss);
		context = this;
		event = (EventBean) getIntent().getSerializableExtra("event");
		findViews();
		setListeners();
		setData();
	}

	private void setData() {
		// Each window is shown as its label plus the start and end joined by a hyphen, so start
		// "S" and end "E" give 活动报名时间:S-E.
		tv_baoming.setText("活动报名时间:" + event.getApply_start_time() + "-"
				+ event.getApply_end_time());
		tv_kaishi.setText("活动开始时间:" + event.getActivity_start_time() + "-"
				+ event.getActivity_end_time());
		tv_dizhi.setText(event.getAddress());
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		// Uses the inherited popup helper, anchored on the title's right icon.
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}

	protected void handleMsg(Message msg) {
	}

	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("立即报名");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		tv_baoming = (TextView) findViewById(R.id.tv_baoming);
		tv_kaishi = (TextView) findViewById(R.id.tv_kaishi);
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);
		btn_dadianhua = (Button) findViewById(R.id.btn_dadianhua);
		btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
	}

	protected void setListeners() {
		btn_dadianhua.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Passes the same event on, so AddressActivity receives it under the same "event"
				// key.
				Intent intent = new Intent(context, AddressActivity.class);
				intent.putExtra("event", event);
				startActivity(intent);
			}
		});
		btn_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens CommunityActivity and finishes this screen, so pressing back from there
				// does not return here.
				jumpToPage(CommunityActivity.class);
				finish();
			}
		});
	}
}
