package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * Login with phone and password (login type "1"), or through QQ, WeChat or Weibo (types "2", "3"
 * and "4"), whose openid is then bound to an account in BoundActivity. UserApi.login keeps the
 * user in the local DB, so a successful login only closes this screen.
 */
public class LoginActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		View.OnClickListener {

	private MyTitleView mMyTitleView;
	private EditText et_phone, et_pwd;
	private Button btn_login;
	private TextView tv_register, tv_findpwd, tv_qq, tv_weixin, tv_weibo;
	private Context context;
	private UMSocialService mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		context = this;
		mController = UMServiceFactory.getUMSocialService(SHARE_DESCRIPTOR);
		findViews();
		setListeners();
	}

	@Override
	public void onLeftBtnClick() {
		onBackPressed();
	}

	/**
	 * Leaving without logging in must not leave the tabs on the cart or account page, which need a
	 * user, so the tabs are switched back to the home page.
	 */
	@Override
	public void onBackPressed() {
		if (TabsActivity.handler_ != null
				&& (TabsActivity.currentTabIndex_ == 2 || TabsActivity.currentTabIndex_ == 3)) {
			Message msg = TabsActivity.handler_.obtainMessage(TabsActivity.CHANGE_TAB);
			msg.arg1 = 0;
			msg.sendToTarget();
		}
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 2012: logged in. The user is already stored, so the caller finds it on resume.
		case 2012:
			dismissProgressDialog();
			btn_login.setClickable(true);
			if (msg.obj != null)
				showToastMsg(msg.obj.toString());
			setResult(RESULT_OK);
			finish();
			break;
		case 2130:
			dismissProgressDialog();
			btn_login.setClickable(true);
			if (msg.obj != null)
				showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("登录");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_findpwd = (TextView) findViewById(R.id.tv_findpwd);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_weixin = (TextView) findViewById(R.id.tv_weixin);
		tv_weibo = (TextView) findViewById(R.id.tv_weibo);
	}

	@Override
	protected void setListeners() {
		btn_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_findpwd.setOnClickListener(this);
		tv_qq.setOnClickListener(this);
		tv_weixin.setOnClickListener(this);
		tv_weibo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			String phone = et_phone.getText().toString();
			String pwd = et_pwd.getText().toString();
			if (StringUtil.isNullOrEmpty(phone) || !StringUtil.isMobile(phone)) {
				showToastMsg("请填写正确的手机号");
			} else if (StringUtil.isNullOrEmpty(pwd)) {
				showToastMsg("密码不能为空");
			} else {
				showProgressDialog();
				btn_login.setClickable(false);
				UserApi.login(handler, context, "1", phone, pwd, "", "", "", URLS.URL_LOGIN);
			}
			break;
		case R.id.tv_register:
			jumpToPage(RegisterPhoneActivity.class);
			break;
		case R.id.tv_findpwd:
			jumpToPage(FindPWDActivity.class);
			break;
		case R.id.tv_qq:
			oauthLogin(SHARE_MEDIA.QQ, "2");
			break;
		case R.id.tv_weixin:
			oauthLogin(SHARE_MEDIA.WEIXIN, "3");
			break;
		case R.id.tv_weibo:
			oauthLogin(SHARE_MEDIA.SINA, "4");
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the platform for the user's openid, then opens BoundActivity with the login type and
	 * openid, where the openid is bound to a phone account.
	 */
	private void oauthLogin(SHARE_MEDIA platform, final String type) {
		mController.doOauthVerify(context, platform, new SocializeListeners.UMAuthListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				String openid = value == null ? null : value.getString("openid");
				if (StringUtil.isNullOrEmpty(openid)) {
					showToastMsg("授权失败");
					return;
				}
				Intent intent = new Intent(context, BoundActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("openid", openid);
				startActivity(intent);
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				showToastMsg("授权失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				showToastMsg("授权取消");
			}
		});
	}
}
