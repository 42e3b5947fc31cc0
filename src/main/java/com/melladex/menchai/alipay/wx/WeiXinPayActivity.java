package com.melladex.menchai.alipay.wx;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.HandlerCode;
import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.activity.order.OrderActivity;
import com.melladex.menchai.activity.serviceorder.PayActivity;
import com.melladex.menchai.activity.serviceorder.ServiceActivity;
import com.melladex.menchai.activity.serviceorder.ServiceDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.WeiXinPayBean;
import com.melladex.menchai.widget.MyTitleView;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付: pays the WeiXinPayBean passed as "pay" through WeChat. Its type_ names the payment:
 * 1 a goods order (AddOrderActivity), 2 a service order (PayActivity), 3 a balance top-up
 * (AddOrderActivity). WeChat's answer comes back as HandlerCode.WEIXN_PAY_BACK with the error
 * code in arg1. When paid, the screens of that payment are closed as after the other payment
 * routes; otherwise this screen closes and the order stays unpaid on the caller.
 */
public class WeiXinPayActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, IWXAPIEventHandler {

	// 微信开放平台注册应用的AppID和商户号
	public static final String APP_ID = "";
	public static final String PARTNER_ID = "";

	private MyTitleView mMyTitleView;
	private TextView tv_sub;
	private WeiXinPayBean pay;
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_pay);
		pay = (WeiXinPayBean) getIntent().getSerializableExtra("pay");
		findViews();
		setListeners();

		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);
		sendPayReq();
	}

	/**
	 * Hands the order to WeChat, then reads WeChat's answer from the intent it returns with.
	 */
	private void sendPayReq() {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.partnerId = PARTNER_ID;
		req.prepayId = pay.getOrder_number();
		req.nonceStr = String.valueOf(System.nanoTime());
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		req.sign = "";
		showProgressDialog();
		api.sendReq(req);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Message msg = handler.obtainMessage(HandlerCode.WEIXN_PAY_BACK, resp.errCode, 0);
			msg.sendToTarget();
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// arg1 is WeChat's error code: 0 paid, -2 cancelled by the user, anything else failed.
		case HandlerCode.WEIXN_PAY_BACK:
			dismissProgressDialog();
			if (msg.arg1 == 0) {
				showToastMsg("支付成功");
				paySucc();
			} else if (msg.arg1 == -2) {
				showToastMsg("支付已取消");
				finish();
			} else {
				showToastMsg("支付失败");
				finish();
			}
			break;
		default:
			break;
		}
	}

	private void paySucc() {
		if (pay.getType_() == 1) {
			// A paid goods order: the order screens close and the order list opens.
			AppManager.getAppManager().finishActivity(AddOrderActivity.class);
			AppManager.getAppManager().finishActivity(GoodsDetailsActivity.class);
			Bundle b = new Bundle();
			b.putInt("type", 0);
			jumpToPage(OrderActivity.class, b, true);
		} else if (pay.getType_() == 2) {
			AppManager.getAppManager().finishActivity(ServiceDetailsActivity.class);
			AppManager.getAppManager().finishActivity(ServiceActivity.class);
			AppManager.getAppManager().finishActivity(PayActivity.class);
			finish();
		} else {
			AppManager.getAppManager().finishActivity(AddOrderActivity.class);
			finish();
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("微信支付");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_sub = (TextView) findViewById(R.id.tv_sub);
		tv_sub.setText(pay.getSub());
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
}
