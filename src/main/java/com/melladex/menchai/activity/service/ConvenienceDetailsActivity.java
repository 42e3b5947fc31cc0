/*
 * Shows the detail page of one convenience service. The launching intent supplies the id, name,
 * page url, sub_type, html_type and image; the url is extended with type and img query parameters
 * and loaded in a WebView, while the header shows the name and image. The booking buttons pick a
 * booking screen by sub_type when a user is stored, and otherwise open login. The emergency bar,
 * visible only for sub_type "kaisuo", opens a dialog that dials the community's service number.
 * onPause and onResume forward to the WebView methods of the same name through reflection.
 */
package com.melladex.menchai.activity.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.ReflectUtil;
import com.melladex.menchai.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.tsz.afinal.FinalBitmap;

/**
 * 便民服务详情
 * 
 * */

public class ConvenienceDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	ImageView top_left, top_phone, top_right, iv_img;
	TextView  top_title;
	private WebView webview_;
	Button btn_lijiyuyue;
	Context context;
	/**
	 * All of these are read from the launching intent in onCreate, and any of them is null when
	 * its extra is missing.
	 */
	String url, id, name,sub_type,sub_name,html_type,sub_categery_img;
	private FinalBitmap fb_;
	private Intent intent;
	CommunityBean comm;
	UserBean user;
	private View ll_jinji;
	private ImageView iv_lijiyuyue;
	Button btn_jinji;
	private ImageView iv_jinji;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_removewb);
		intent = getIntent();
		context = this;
		// Extras are read before findViews because findViews uses sub_type to show or hide the
		// emergency bar.
		id = intent.getStringExtra("id");
		url = intent.getStringExtra("url");
		name = intent.getStringExtra("name");
		sub_type = intent.getStringExtra("sub_type");
		sub_name =intent.getStringExtra("sub_name");
		html_type = intent.getStringExtra("html_type");
		sub_categery_img= intent.getStringExtra("sub_categery_img");
		fb_ = FinalBitmap.create(context);
		findViews();
		setListeners();
		setData();
		// comm is set last in onCreate. The top_phone click reads it, which is safe because clicks
		// are delivered only after onCreate returns.
		comm = new CommunityDBUtils(context).getDbCommunityData();
	}

	@SuppressWarnings("deprecation")
	private void setData() {
		// Each header part is filled only when its extra is non-empty, so a missing name keeps the
		// layout's own title text.
		if (!StringUtil.isNullOrEmpty(name)) {
			top_title.setText(name);
		}
		if (!StringUtil.isNullOrEmpty(sub_categery_img)) {
			fb_.display(iv_img, sub_categery_img);
		}
		if (!StringUtil.isNullOrEmpty(url)) {

			if(url.contains("?")){
				url+="&type="+html_type+"&img="+sub_categery_img;
			}else{
				url+="?type="+html_type+"&img="+sub_categery_img;
			}
			
			WebSettings webSettings = webview_.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// Loading starts here, before the zoom, cache and client settings below are applied.
			webview_.loadUrl(url);

			// 下面代码为增加缩放按钮
			webview_.getSettings().setJavaScriptEnabled(true);
			webview_.getSettings().setSupportZoom(true);
			webview_.getSettings().setBuiltInZoomControls(true);
			// Built-in zoom, together with wide viewport and overview mode, lets the page open
			// scaled to the screen width and then be zoomed.
			webview_.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			webview_.getSettings().setUseWideViewPort(true);
			webview_.getSettings().setLoadWithOverviewMode(true);

			webview_.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			// LOAD_NO_CACHE makes each load fetch from the network instead of using cached copies.
			webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webview_.requestFocus();
			webview_.setWebViewClient(new WebViewClient() {

				// Loading the url in the same view and returning true keeps every followed link
				// inside this WebView.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 在当前WebView中打开链接
					view.loadUrl(url);
					return true;
				}
			});

			webview_.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
				}

			});
		}
	}

	/*
	 * 隐藏缩放控制器
	 */
	public void setZoomControlGone(View view) {
		// Replaces the WebView's private mZoomButtonsController field with a new controller whose
		// zoom controls are hidden. The field is set only when ReflectUtil reports that it exists.
		// Any reflection failure is printed and ignored, which leaves the default controls in
		// place.
		Field mZoomControls = null;

		try {
			if (ReflectUtil.hasDeclaredField(WebView.class,
					"mZoomButtonsController")) {
				mZoomControls = WebView.class
						.getDeclaredField("mZoomButtonsController");
				mZoomControls.setAccessible(true);

				ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(
						view);
				mZoomButtonsController.getZoomControls().setVisibility(
						View.GONE);
				try {

					mZoomControls.set(view, mZoomButtonsController);

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to the WebView, so the page is paused together with the screen.
		callHiddenWebViewMethod("onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		callHiddenWebViewMethod("onResume");
	}

	/**
	 * Looks up a public no-argument WebView method by name and invokes it on webview_. It does
	 * nothing before findViews has set webview_. A missing method, or one that throws, is only
	 * logged, so the lifecycle call still completes.
	 */
	private void callHiddenWebViewMethod(String name) {
		if (webview_ != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webview_);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				Log.d("Invocation Target Exception: " + name, e.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();

			break;
		case R.id.top_phone:
			// Uses comm, read at the end of onCreate, for the service number.
			showServicePop(top_phone, comm.getKefu_number());

			break;
		case R.id.top_right:
			// 顶部弹出界面
			RelativeLayout pop_headimg_layout = (RelativeLayout) findViewById(R.id.pop_headimg_layout);
			showPop(context, top_right, pop_headimg_layout);
			break;
		case R.id.iv_lijiyuyue:
		case R.id.btn_lijiyuyue:
			// 按服务类型进入对应的预约页面，未登录则跳转登录
			user = new UserDBUtils(context).getDbUserData();
			// A non-null stored user counts as logged in. Subtypes map as follows: banjia to
			// RemoveSubscribeActivity, huoyun to FreightSubscribeActivity, kaisuo to
			// UnlockSubscribeActivity, the three weixiu subtypes to RepairSubscribeActivity, and
			// any other value, null included, to DailySubscribeActivity. Each screen receives id,
			// sub_type and sub_name.
			if (user != null) {
				if ("banjia".equals(sub_type)) {
					Intent intent = new Intent(ConvenienceDetailsActivity.this,
							RemoveSubscribeActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("sub_type", sub_type);
					intent.putExtra("sub_name", sub_name);
					startActivity(intent);
				}else if ("huoyun".equals(sub_type)) {
					Intent intent = new Intent(ConvenienceDetailsActivity.this,
							FreightSubscribeActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("sub_type", sub_type);
					intent.putExtra("sub_name", sub_name);
					startActivity(intent);
				}else if("kaisuo".equals(sub_type)){
					Intent intent = new Intent(ConvenienceDetailsActivity.this,
							UnlockSubscribeActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("sub_type", sub_type);
					intent.putExtra("sub_name", sub_name);
					startActivity(intent);
				}else if ("shumaweixiu".equals(sub_type)||"jiadianweixiu".equals(sub_type)||"shuidianweixiu".equals(sub_type)) {
					Intent intent = new Intent(ConvenienceDetailsActivity.this,
							RepairSubscribeActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("sub_type", sub_type);
					intent.putExtra("sub_name", sub_name);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ConvenienceDetailsActivity.this,
							DailySubscribeActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("sub_type", sub_type);
					intent.putExtra("sub_name", sub_name);
					startActivity(intent);
				}
			} else {
				jumpToPage(LoginActivity.class);
			}

			break;
		case R.id.iv_jinji:
		case R.id.btn_jinji:
			showJinJiDialog();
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
		iv_img=(ImageView) findViewById(R.id.iv_img);
		top_title = (TextView) findViewById(R.id.top_title);
		btn_lijiyuyue = (Button) findViewById(R.id.btn_lijiyuyue);
		webview_ = (WebView) findViewById(R.id.webview);
		iv_lijiyuyue = (ImageView) findViewById(R.id.iv_lijiyuyue);
		ll_jinji = findViewById(R.id.ll_jinji);
		btn_jinji = (Button) findViewById(R.id.btn_jinji);
		iv_jinji = (ImageView) findViewById(R.id.iv_jinji);
		// sub_type must already be read from the intent here. Only "kaisuo" shows the emergency
		// bar, although its listeners are set for every subtype.
		if ("kaisuo".equals(sub_type)) {
			ll_jinji.setVisibility(View.VISIBLE);
		} else {
			ll_jinji.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setListeners() {
		top_left.setOnClickListener(this);
		top_phone.setOnClickListener(this);
		top_right.setOnClickListener(this);
		btn_lijiyuyue.setOnClickListener(this);
		iv_lijiyuyue.setOnClickListener(this);
		// ll_jinji gets this listener, but its id has no case in onClick, so a tap on the bar
		// outside its button and icon reaches the default branch.
		ll_jinji.setOnClickListener(this);
		btn_jinji.setOnClickListener(this);
		iv_jinji.setOnClickListener(this);
	}

	/**
	 * 显示线下维修点提示框
	 */
	public void showTellDialog() {
		// The dialog is shown before its window content is set, because AlertDialog installs its
		// own layout during show and would replace content set earlier. Only the left button stays
		// visible; it opens RepairSubscribeActivity with id and sub_type, then closes the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容,编辑框、按钮等
		window.setContentView(R.layout.dialog_yuyue);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("很抱歉的提醒您："
				+ "因手机维修特殊性，暂时无法提供上门维修，需至线下服务点进行维修：" + "\n"
				+ "1.甲区维修点地址：示例广场1号;" + "\n" + "2.乙区维修点地址：示例路2号;"
				+ "\n" + "3.丙区维修点地址：示例路3号");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("我知道了");
		right.setText("取消");
		right.setVisibility(View.GONE);
		// 为按钮绑定点击事件监听器
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ConvenienceDetailsActivity.this,
						RepairSubscribeActivity.class);
				intent.putExtra("id", id);
				intent.putExtra("sub_type", sub_type);
				startActivity(intent);
				dlg.dismiss();

			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * 显示紧急电话弹出框
	 */
	public void showJinJiDialog() {
		// Same show-then-set-content order as showTellDialog. Here both buttons are visible, and
		// the right one only closes the dialog.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口里的内容,编辑框、按钮等
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("温馨提示："
				+ "如需紧急预约，请拨打客服热线：4000-000-000");
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setText("确定");
		right.setText("取消");
		// 为按钮绑定点击事件监听器
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The community is read again at tap time. If none is stored, the dialog just
				// closes without dialing. ACTION_CALL dials at once and needs the CALL_PHONE
				// permission.
				CommunityBean cmb = new CommunityDBUtils(
						ConvenienceDetailsActivity.this).getDbCommunityData();
				if (cmb != null) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.CALL");
					intent.setData(Uri.parse("tel:" + cmb.getKefu_number()));
					context.startActivity(intent);
				}
				dlg.dismiss();
				
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
