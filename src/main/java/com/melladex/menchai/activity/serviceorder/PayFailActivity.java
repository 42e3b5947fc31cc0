/*
 * Shows the payment-failed screen: a title bar whose left button closes the screen and whose right
 * button opens the base class's popup, plus two buttons, where btn_zhifu also closes the screen
 * and btn_fanhui opens AcountActivity through jumpToPage. onCreate must inflate the layout before
 * findViews looks the views up, and findViews must run before setListeners, which dereferences the
 * buttons it stores.
 */
package com.melladex.menchai.activity.serviceorder;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.account.AcountActivity;
import com.melladex.menchai.widget.MyTitleView;

/**
 * 类描述：支付失败界面
 */
public class PayFailActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener {
	
	private MyTitleView mMyTitleView;
	Button btn_zhifu;
	Button btn_fanhui;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_fail);
		findViews();
		setListeners();
		
	}

	@Override
	public void onRightBtnClick() {
		// The popup container is looked up on every click and anchored to the title bar's right
		// icon; the layout must hold pop_headimg_layout as a LinearLayout or the cast throws.
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(PayFailActivity.this, mMyTitleView.iv_right, pop_headimg_layout);
		
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	/**
	 * Any message passed to handleMsg is ignored on this screen.
	 */
	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("支付失败");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		
		
		btn_zhifu = (Button) findViewById(R.id.btn_zhifu);
		btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
		

	}

	@Override
	protected void setListeners() {
        btn_zhifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PayFailActivity.this.finish();
				
			}
		});
        
        btn_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpToPage(AcountActivity.class);
			}
		});
	}

}
