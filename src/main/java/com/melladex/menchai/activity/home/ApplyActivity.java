/*
 * Collects a sign-up for one event: name, age, phone and a sex picked from a popup. onCreate loads
 * the stored user and the "event" extra, then installs the static homeHandler_, through which
 * message 7001 sets the sex label to 男 for "0" or 女 for "1". Submitting checks the four fields and
 * calls PropertyApi.addActivity. The reply comes back to handleMsg, where 7082 opens
 * ApplySucessActivity and closes the community screens, and 7083 only shows the message.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.SexPopupWindow;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class ApplyActivity extends BaseActivity implements MyTitleView.RightBtnListener,
		MyTitleView.LeftBtnListener, View.OnClickListener {
	/**
	 * Static so other code can post 7001 here; it is replaced each time this screen is created.
	 */
	public static Handler homeHandler_;
	Button btn_login;
	TextView tv_xingbie;
	LinearLayout ll_xingbie;
	EditText et_name, et_nianling, et_phone;
	private Context context;
	private UserBean user;
	private MyTitleView mMyTitleView;
	private SexPopupWindow sexPop;
	private EventBean event;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoming);
		context = this;
		user = new UserDBUtils(context).getDbUserData();
		event = (EventBean) getIntent().getSerializableExtra("event");
		findViews();
		setListeners();
		homeHandler_ = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 7001:
					if ("0".equals(msg.obj)) {
						tv_xingbie.setText("男");
					} else if ("1".equals(msg.obj)) {
						tv_xingbie.setText("女");
					}
					break;
				default:
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well, which does
				// nothing for a plain Handler.
				return false;
			}
		});

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		// Uses the inherited three-argument showPop, anchored on the title's right icon, and not
		// the sex popup below.
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}

	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7082:
			showToastMsg(msg.obj.toString());
			// The event is forwarded so the success screen can show its times and address. This
			// screen and both community screens are then closed.
			Intent intent = new Intent(this, ApplySucessActivity.class);
			intent.putExtra("event", event);
			startActivity(intent);
			finish();
			AppManager.getAppManager().finishActivity(
					CommunityDeatilsActivity.class);
			AppManager.getAppManager()
					.finishActivity(CommunityActivity.class);
			break;
		case 7083:
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("立即报名");
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		et_nianling = (EditText) findViewById(R.id.et_nianling);
		et_phone = (EditText) findViewById(R.id.et_phone);
		tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);
		ll_xingbie = (LinearLayout) findViewById(R.id.ll_xingbie);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	protected void setListeners() {
		ll_xingbie.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	/**
	 * Creates the sex popup once and reuses it, showing it at the bottom centre over
	 * pop_headimg_layout.
	 */
	private void showPop() {
		if (sexPop == null) {
			sexPop = new SexPopupWindow(this);
		}
		sexPop.showAtLocation((View) findViewById(R.id.pop_headimg_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_xingbie:
			showPop();
			break;
		case R.id.btn_login:
			setData();
			break;
		}
	}

	private void setData() {
		// Stops at the first empty field and shows that field's own toast; fields are checked in
		// form order: name, sex, age, phone.
		if (StringUtil.isNullOrEmpty(et_name.getText().toString())) {
			showToastMsg("请填写真实姓名");
			return;
		}
		if (StringUtil.isNullOrEmpty(tv_xingbie.getText().toString())) {
			showToastMsg("请选择性别");
			return;
		}
		if (StringUtil.isNullOrEmpty(et_nianling.getText().toString())) {
			showToastMsg("请填写年龄");
			return;
		}

		if (StringUtil.isNullOrEmpty(et_phone.getText().toString())) {
			showToastMsg("请填写联系方式");
			return;
		}
		// Sends the sex as the label text (男 or 女), not the 0/1 code. The call relies on user and
		// event having been loaded in onCreate.
		PropertyApi.addActivity(handler, context, user.getId() + "", event.getId(),
				et_name.getText().toString(), et_nianling.getText()
				.toString(), tv_xingbie.getText().toString(), et_phone
				.getText().toString(), URLS.ADD_ACTIVITY);
	}
}
