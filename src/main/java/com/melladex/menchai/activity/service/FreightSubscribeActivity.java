/*
 * Collects a freight booking (time, start point, destination, phone, packing option) for the
 * category passed as the "id" extra and hands it on as JSON to ConvenienceRegisterActivity. The
 * time arrives as message 8002 on the static handler_. The two locations come from
 * ConvenienceOriginActivity, which is launched with type "4" or "5" and read back in
 * onActivityResult. After a valid submit, both locations are saved in preferences, and onCreate
 * uses them to prefill the next visit.
 */
package com.melladex.menchai.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceOrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.SubscribePopupWindow;
import com.melladex.menchai.popwin.TaocanPopupWindow;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.StringUtil;

public class FreightSubscribeActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView top_left;
	ImageView top_phone;
	ImageView top_right;
	Button btn_lijiyuyue;
	TextView top_title;
	TextView tv_shijian;
	TextView tv_qidian;
	TextView tv_zhongdian;
	EditText tv_phone;
	ImageView iv_dabao;
	LinearLayout ll_yuyue_shijian;
	LinearLayout ll_yuyue_qidian;
	LinearLayout ll_yuyue_zhongdian;
	LinearLayout ll_shijian;
	LinearLayout ll_qidian;
	LinearLayout ll_zhongdian;
	SubscribePopupWindow pop;
	TaocanPopupWindow taocanPop;
	CommunityBean comm;
	Context context;
	String id;
	String sub_type;
	UserBean user;
	/**
	 * Static, so code outside this instance can post to whichever instance last ran onCreate; each
	 * onCreate replaces it.
	 */
	public static Handler handler_;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_yuyue_huoyun);
		context = this;
		id = getIntent().getStringExtra("id");
		sub_type = getIntent().getStringExtra("sub_type");
		// Loaded before the views are bound, but only read afterwards to prefill the phone field.
		// getPhone is called directly, so a stored user must exist.
		user = new UserDBUtils(this).getDbUserData();
		findViews();
		setListeners();
		comm = new CommunityDBUtils(context).getDbCommunityData();
		tv_phone.setText(user.getPhone());
		handler_ = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8002:
					String time = (String) msg.obj;
					// A null or empty time is ignored, keeping any earlier choice; every other
					// message code does nothing.
					if (!StringUtil.isNullOrEmpty(time)) {
						tv_shijian.setText(time);
					}
					break;
				default:

					break;
				}

			}
		};
		// Each location is restored on its own; a missing key leaves the layout's own text for
		// that field.
		String huoyun_qidian = PreferencesManager.getInstance().getString("huoyun_qidian", null);
		String huoyun_zhongdian = PreferencesManager.getInstance().getString("huoyun_zhongdian", null);
		if (huoyun_qidian != null) {
			tv_qidian.setText(huoyun_qidian);
		}
		
		if (huoyun_zhongdian != null) {
			tv_zhongdian.setText(huoyun_zhongdian);
		}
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
			showPop(context, top_right, this.findViewById(R.id.pop_layout));
			break;
		case R.id.btn_lijiyuyue:
			setResult();
			break;
		case R.id.ll_yuyue_shijian:
			// A new time popup is built on each tap and shown at the bottom centre of pop_layout.
			pop = new SubscribePopupWindow(FreightSubscribeActivity.this);
			pop.showAtLocation((View) this.findViewById(R.id.pop_layout),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_yuyue_qidian:

			Intent intent = new Intent(FreightSubscribeActivity.this,
					ConvenienceOriginActivity.class);
			// The start point uses picker type "4" and request 8007, and the destination uses "5"
			// and 8008; onActivityResult tells them apart by result code.
			intent.putExtra("type", "4");
			startActivityForResult(intent, 8007);

			break;
		case R.id.ll_yuyue_zhongdian:
			Intent intent1 = new Intent(FreightSubscribeActivity.this,
					ConvenienceOriginActivity.class);
			intent1.putExtra("type", "5");
			startActivityForResult(intent1, 8008);
			break;
		case R.id.iv_dabao:
			// Toggles the selected state, which setResult reads as the packing flag.
			if (iv_dabao.isSelected()) {
				iv_dabao.setSelected(false);
			} else {
				iv_dabao.setSelected(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Private, no-argument overload, separate from Activity.setResult(int). It checks time, start
	 * point, destination and phone, in that order. A field counts as unfilled while its text
	 * equals the compared literal, which is then shown as a toast; the first failure stops the
	 * submit.
	 */
	private void setResult() {
		if ("请选择上门服务时间".equals(tv_shijian.getText().toString())) {
			showToastMsg("请选择上门服务时间");
		} else if ("请选择出发地".equals(tv_qidian.getText().toString())) {
			showToastMsg("请选择出发地");
		} else if ("请选择目的地".equals(tv_zhongdian.getText().toString())) {
			showToastMsg("请选择目的地");
		} else if (StringUtil.isNullOrEmpty(tv_phone.getText().toString())) {
			showToastMsg("请填写您的手机号");
		} else {
			ServiceOrderBean service = new ServiceOrderBean();
			// Area and user ids become strings by concatenation, so for example city id 12 is sent
			// as "12".
			service.setAreaId(comm.getCity_id() + "");
			service.setUserId(user.getId() + "");
			service.setCategoryId(id);
			service.setBookTime(tv_shijian.getText().toString());
			service.setStartLocation(tv_qidian.getText().toString());
			service.setEndLocation(tv_zhongdian.getText().toString());
			service.setPhone(tv_phone.getText().toString());
			// Unlike the cleaning flag in DailySubscribeActivity, this flag is always set: "1"
			// when iv_dabao is selected, "2" otherwise.
			if (iv_dabao.isSelected()) {
				service.setIsForHading("1");
			} else {
				service.setIsForHading("2");
			}
			GsonUtil gson = new GsonUtil();
			String data = gson.getJson(service);
			Intent intent = new Intent(FreightSubscribeActivity.this,
					ConvenienceRegisterActivity.class);
			intent.putExtra("json", data);
			intent.putExtra("id", id);
			startActivity(intent);
			// Both locations are saved only after validation passes and the next screen is
			// started, so onCreate prefills the last submitted route.
			PreferencesManager.getInstance().putString("huoyun_qidian", tv_qidian.getText().toString());
			PreferencesManager.getInstance().putString("huoyun_zhongdian", tv_zhongdian.getText().toString());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode. Result 8007 reads the "qidian" extra and 8008 reads
		// "zhongdian". Any other code, including a cancel, leaves both fields unchanged.
		switch (resultCode) {
		case 8007:
			String qidian = data.getExtras().getString("qidian");
			tv_qidian.setText(qidian);
			break;
		case 8008:
			String zhongdian = data.getExtras().getString("zhongdian");
			tv_zhongdian.setText(zhongdian);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	protected void findViews() {
		top_left = (ImageView) findViewById(R.id.top_left);
		top_phone = (ImageView) findViewById(R.id.top_phone);
		top_right = (ImageView) findViewById(R.id.top_right);
		btn_lijiyuyue = (Button) findViewById(R.id.btn_lijiyuyue);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_shijian = (TextView) findViewById(R.id.tv_shijian);
		tv_qidian = (TextView) findViewById(R.id.tv_qidian);
		tv_zhongdian = (TextView) findViewById(R.id.tv_zhongdian);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		iv_dabao = (ImageView) findViewById(R.id.iv_dabao);
		ll_yuyue_shijian = (LinearLayout) findViewById(R.id.ll_yuyue_shijian);
		ll_shijian = (LinearLayout) findViewById(R.id.ll_shijian);
		ll_yuyue_qidian = (LinearLayout) findViewById(R.id.ll_yuyue_qidian);
		ll_qidian = (LinearLayout) findViewById(R.id.ll_qidian);
		ll_yuyue_zhongdian = (LinearLayout) findViewById(R.id.ll_yuyue_zhongdian);
		ll_zhongdian = (LinearLayout) findViewById(R.id.ll_zhongdian);

	}

	@Override
	protected void setListeners() {
		top_left.setOnClickListener(this);
		top_phone.setOnClickListener(this);
		top_right.setOnClickListener(this);
		btn_lijiyuyue.setOnClickListener(this);
		iv_dabao.setOnClickListener(this);
		ll_yuyue_shijian.setOnClickListener(this);
		ll_yuyue_qidian.setOnClickListener(this);
		ll_yuyue_zhongdian.setOnClickListener(this);

	}
}
