/*
 * Shows the web page named by the launching intent's "url" extra in a WebView under a title bar,
 * and lets that page's script call back into the app through an object exposed as "android". A
 * progress dialog is shown when each page starts loading and dismissed when it finishes. When the
 * page calls jumpToAppAndroid with "0", the intent's "type" extra picks the follow-up: 0 opens
 * order details and closes the goods order screens, 1 opens the service comment screen and closes
 * the service and payment screens, and any other type closes the order screen. Any other argument
 * just closes this screen.
 */
package com.melladex.menchai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.activity.order.OrderDetailsActivity;
import com.melladex.menchai.activity.serviceorder.PayActivity;
import com.melladex.menchai.activity.serviceorder.ServiceActivity;
import com.melladex.menchai.activity.serviceorder.ServiceCommentActicity;
import com.melladex.menchai.activity.serviceorder.ServiceDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.widget.MyTitleView;

public class TWActivity extends BaseActivity implements MyTitleView.LeftBtnListener{

	private Context context;
	private WebView webview_;
	private MyTitleView mMyTitleView;
	private final String TAG = "TWActivity";
	private String url;
	private String title;
	private String titletype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tw);
		context = TWActivity.this;
		// Loads the stored user record through UserDBUtils; the returned value is not kept here.
		new UserDBUtils(this).getDbUserData();

		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		LogUtil.showPrint("url:" + url);
		// Runs after the title extra is read, because findViews uses it to choose the heading.
		findViews();

		webview_ = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview_.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview_.loadUrl(url);
		webview_.getSettings().setJavaScriptEnabled(true);
		webview_.getSettings().setSupportZoom(true); // 接受缩放
		webview_.getSettings().setBuiltInZoomControls(true);// 支持缩放
		// 设置加载进来的页面自适应手机屏幕
		webview_.getSettings().setUseWideViewPort(true);
		webview_.getSettings().setLoadWithOverviewMode(true);

		webview_.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview_.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webview_.requestFocus();

		// Page script reaches the JavaScript instance as the global "android", for example
		// android.jumpToAppAndroid("0").
		webview_.addJavascriptInterface(new JavaScript(), "android");

		webview_.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtil.showLog(TAG, "webview:onPageFinished:" + url);
				// Dialog errors, for example when the activity is already going away, are only
				// logged so page handling carries on.
				try {
					dismissProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" + e);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.showLog(TAG, "webview:onPageStarted:" + url);
				try {
					showProgressDialog();
				} catch (Exception e) {
					LogUtil.showLog(TAG, "Exception:" + e);
				}
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		if (title != null) {
			mMyTitleView.setTitle(title);
		} else {
			mMyTitleView.setTitle(getResources().getString(R.string.app_name));
		}
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.INVISIBLE);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
	
	public class JavaScript {
		@JavascriptInterface
		public void jumpToAppAndroid(String type) {
			LogUtil.showPrint("jumpToAppAndroid");
			// getIntExtra defaults to 0, so a missing "type" extra takes the goods path; for
			// example, "0" with type 1 calls servicePaySucc.
			if ("0".equals(type)) {
				if (getIntent().getIntExtra("type", 0) == 0){
					goodPaySucc();
				}else if (getIntent().getIntExtra("type", 0) == 1) {
					servicePaySucc();
				}else{
					AppManager.getAppManager().finishActivity(AddOrderActivity.class);
					finish();
				}
			} else {
				finish();
			}
		}
	}
	
	/**
	 * The "id" extra is passed on as the order id; when it is absent no details screen opens, but
	 * the earlier order and goods screens are still closed.
	 */
	private void goodPaySucc(){
		String sub_no = getIntent().getStringExtra("id");
		if (sub_no != null){
			Intent orderIntent = new Intent(context, OrderDetailsActivity.class);
			orderIntent.putExtra("orderId", sub_no);
			startActivity(orderIntent);
		}

		AppManager.getAppManager().finishActivity(AddOrderActivity.class);
		AppManager.getAppManager().finishActivity(GoodsDetailsActivity.class);

		finish();
	}
	
	private void servicePaySucc(){
		// The "service" extra is a serialized ServiceListBean handed unchanged to the comment
		// screen.
		ServiceListBean serviece = (ServiceListBean) getIntent().getSerializableExtra("service");
		if (serviece != null){
			Intent intent = new Intent(context, ServiceCommentActicity.class);
			intent.putExtra("service", serviece);
			startActivity(intent);
		}
		// Closes the screens that led to payment so that back navigation skips them.
		AppManager.getAppManager().finishActivity(ServiceDetailsActivity.class);
		AppManager.getAppManager().finishActivity(ServiceActivity.class);
		AppManager.getAppManager().finishActivity(PayActivity.class);
		finish();
	}

}
