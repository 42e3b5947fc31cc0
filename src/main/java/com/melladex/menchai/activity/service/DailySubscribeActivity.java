/*
 * Collects a booking for the service category passed as the "id" extra and hands it on as JSON to
 * ConvenienceRegisterActivity. The chosen time and service type arrive as messages 8002 and 7001
 * on the static handler_. The location comes back from ConvenienceOriginActivity through
 * onActivityResult. When sub_type is "richangbaojie", the service-type row is shown and the order
 * carries cleaning and single-or-month fields; any other sub_type hides that row. After a valid
 * submit, the location is saved under "daylay" to prefill the next visit.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceOrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.ServiceTypePopupWindow;
import com.melladex.menchai.popwin.SubscribeJiaZhengPopupWindow;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.StringUtil;

public class DailySubscribeActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView top_left;
	ImageView top_phone;
	ImageView top_right;
	Button btn_lijiyuyue;
	TextView top_title;
	TextView tv_fuwu;
	TextView tv_shijian;
	TextView tv_didian;
	EditText tv_phone;
	EditText tv_beizhu;
	ImageView iv_qingjieji;
	LinearLayout ll_yuyue_shijian;
	LinearLayout ll_yuyue_didian;
	LinearLayout ll_yuyue_fuwu;
	LinearLayout ll_yuyue_beizhu;
	LinearLayout ll_qingjieji;
	SubscribeJiaZhengPopupWindow pop;
	ServiceTypePopupWindow serVicePop;
	CommunityBean comm;
	Context context;
	String id;
	String sub_type;
	/**
	 * Service-type code last received in message 7001. A value of "1" gives single-or-month "1";
	 * any other value, including null when nothing was chosen, gives "2".
	 */
	String type;
	UserBean user;
	/**
	 * Static, so code outside this instance can post to the instance that last ran onCreate; each
	 * onCreate replaces it.
	 */
	public static Handler handler_;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_yuyue_richang);
		context = this;
		id = getIntent().getStringExtra("id");
		sub_type = getIntent().getStringExtra("sub_type");
		findViews();
		setListeners();
		comm = new CommunityDBUtils(context).getDbCommunityData();
		// Only the two sub_type branches decide row visibility. The cleaning row stays hidden in
		// both, so iv_qingjieji can only be toggled if the layout shows it some other way.
		if ("richangbaojie".equals(sub_type)) {
			ll_yuyue_fuwu.setVisibility(View.VISIBLE);
			ll_qingjieji.setVisibility(View.GONE);
		} else {
			ll_yuyue_fuwu.setVisibility(View.GONE);
			ll_qingjieji.setVisibility(View.GONE);
			ll_yuyue_beizhu.setVisibility(View.VISIBLE);
		}
		// user.getPhone() is called directly, so a stored user record must exist before this
		// screen opens; the number only prefills the field and stays editable.
		user = new UserDBUtils(this).getDbUserData();
		tv_phone.setText(user.getPhone());

		handler_ = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8002:
					String time = (String) msg.obj;
					// A null or empty time is ignored, so an earlier choice stays on screen.
					if (!StringUtil.isNullOrEmpty(time)) {
						tv_shijian.setText(time);
					}
					break;
				case 7001:
					type = (String) msg.obj;
					if (!StringUtil.isNullOrEmpty(type)) {
						// Example: obj "1" shows the first label; "2" shows the second. A null or
						// empty obj leaves both the label and the row unchanged, but type is still
						// overwritten.
						if ("1".equals(type)) {
							tv_fuwu.setText("单次服务");
						} else {
							tv_fuwu.setText("包月服务");
						}
					}
				default:

					break;
				}

			}
		};
		
		// Restores the location saved by the last successful submit; with no saved value, the
		// layout's own text stays.
		String tem = PreferencesManager.getInstance().getString("daylay", null);
		if (tem != null) {
			tv_didian.setText(tem);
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
			RelativeLayout pop_headimg_layout = (RelativeLayout) findViewById(R.id.pop_layout);
			showPop(context, top_right, pop_headimg_layout);
			break;
		case R.id.btn_lijiyuyue:
			setResult();
			break;
		case R.id.ll_yuyue_shijian:
			// A new popup is built on every tap and shown at the bottom centre of pop_layout.
			pop = new SubscribeJiaZhengPopupWindow(
					DailySubscribeActivity.this);
			pop.showAtLocation((View) this.findViewById(R.id.pop_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		case R.id.ll_yuyue_didian:
			
			// Type "3" tells the picker which kind of location to return; the result is matched in
			// onActivityResult.
			Intent intent = new Intent(DailySubscribeActivity.this, ConvenienceOriginActivity.class);
			intent.putExtra("type", "3");
			startActivityForResult(intent, 8007);
			
			break;
		case R.id.ll_yuyue_fuwu:
			serVicePop = new ServiceTypePopupWindow(DailySubscribeActivity.this);
			serVicePop.showAtLocation((View) this.findViewById(R.id.pop_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		case R.id.iv_qingjieji:
			// Toggles the selected state, which setResult reads as the cleaning flag.
			if (iv_qingjieji.isSelected()) {
				iv_qingjieji.setSelected(false);
			} else {
				iv_qingjieji.setSelected(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Private, no-argument overload, separate from Activity.setResult(int). It checks time,
	 * location, service type (richangbaojie only), remarks and phone, in that order. Each check
	 * treats a field as unfilled while its text equals the compared literal, and toasts that same
	 * literal. The first failure stops the submit.
	 */
	private void setResult() {
		if ("请选择上门服务时间".equals(tv_shijian.getText().toString())) {
			showToastMsg("请选择上门服务时间");
		} else if ("请选择服务地点".equals(tv_didian.getText()
				.toString())) {
			showToastMsg("请选择服务地点");
		} else if ("richangbaojie".equals(sub_type)
				 && "请选择服务类型".equals(tv_fuwu.getText().toString())) {
			showToastMsg("请选择服务类型");
		}else if ("请填写您的特殊要求".equals(tv_beizhu.getText().toString())) {
			showToastMsg("请填写您的特殊要求");

		} else if (StringUtil.isNullOrEmpty(tv_phone.getText().toString())) {
			showToastMsg("请填写您的手机号");
		} else {
			// Numeric ids become strings by concatenating with "", so for example a city id of 12
			// is sent as "12".
			ServiceOrderBean service = new ServiceOrderBean();
			service.setAreaId(comm.getCity_id() + "");
			service.setUserId(user.getId() + "");
			service.setCategoryId(id);
			service.setBookTime(tv_shijian.getText().toString());
			service.setStartLocation(tv_didian.getText().toString());
			service.setPhone(tv_phone.getText().toString());
			if ("richangbaojie".equals(sub_type)) {
				// The cleaning flag is set only when the icon is selected; otherwise setIsCleaning
				// is not called.
				if (iv_qingjieji.isSelected()) {
					service.setIsCleaning("1");
				}
				if ("1".equals(type)) {
					service.setSingleOrMonth("1");
				} else {
					service.setSingleOrMonth("2");
				}
				// Both branches send the remarks text, so only the cleaning and single-or-month
				// fields depend on sub_type.
				service.setDescr(tv_beizhu.getText().toString());
			}else{
				service.setDescr(tv_beizhu.getText().toString());
			}
			GsonUtil gson = new GsonUtil();
			String data = gson.getJson(service);
			Intent intent = new Intent(DailySubscribeActivity.this,
					ConvenienceRegisterActivity.class);
			// The order travels as a Gson JSON string, and the category id is also passed
			// separately.
			intent.putExtra("json", data);
			intent.putExtra("id", id);
			startActivity(intent);
			// Saved only after validation passes and the next screen is started; an invalid or
			// abandoned form leaves the stored location as it was.
			PreferencesManager.getInstance().putString("daylay", tv_didian.getText().toString());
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
		tv_didian = (TextView) findViewById(R.id.tv_didian);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_beizhu = (EditText) findViewById(R.id.tv_beizhu);
		tv_fuwu = (TextView) findViewById(R.id.tv_fuwu);
		iv_qingjieji = (ImageView) findViewById(R.id.iv_qingjieji);
		ll_yuyue_shijian = (LinearLayout) findViewById(R.id.ll_yuyue_shijian);
		ll_yuyue_didian = (LinearLayout) findViewById(R.id.ll_yuyue_didian);
		ll_yuyue_beizhu = (LinearLayout) findViewById(R.id.ll_yuyue_beizhu);
		ll_yuyue_fuwu = (LinearLayout) findViewById(R.id.ll_yuyue_fuwu);
		ll_qingjieji = (LinearLayout) findViewById(R.id.ll_qingjieji);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode. The location updates only when the picker
		// returns result code 8007, with the address in the "didian" extra; any other code,
		// including a cancel, leaves the field unchanged.
		switch (resultCode) {
		case 8007:
			String qidian = data.getExtras().getString("didian");
			tv_didian.setText(qidian);
			break;
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
		top_left.setOnClickListener(this);
		top_phone.setOnClickListener(this);
		top_right.setOnClickListener(this);
		btn_lijiyuyue.setOnClickListener(this);
		iv_qingjieji.setOnClickListener(this);
		ll_yuyue_shijian.setOnClickListener(this);
		ll_yuyue_didian.setOnClickListener(this);
		ll_yuyue_fuwu.setOnClickListener(this);
	}
}
