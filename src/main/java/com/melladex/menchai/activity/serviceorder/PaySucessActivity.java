/*
 * Shows the payment-succeeded screen for a service order passed in as the serializable "service"
 * extra. The title bar closes the screen or opens the base popup. btn_fanhui starts TabsActivity
 * and sets its static index_ to 3. The comment image forwards the same order to
 * ServiceCommentActicity and closes this screen, or only logs when no order was passed.
 */
package com.melladex.menchai.activity.serviceorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.widget.MyTitleView;

/**
 * 类描述：支付成功界面
 */
public class PaySucessActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener {
	
	private MyTitleView mMyTitleView;
	Button btn_fanhui;
	private ServiceListBean list;
	private ImageView service_comment_imv;
	private Context context;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_sucss);
		context=PaySucessActivity.this;
		// Null when the launching intent carries no "service" extra; the comment image's click
		// handler checks for this instead of failing.
		list = (ServiceListBean) getIntent().getSerializableExtra("service");
		findViews();
		setListeners();
		
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(PaySucessActivity.this, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("支付成功");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		
		
		btn_fanhui = (Button) findViewById(R.id.btn_fanhui);
		
		service_comment_imv = (ImageView) findViewById(R.id.service_comment_imv);

	}

	@Override
	protected void setListeners() {
        btn_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TabsActivity.class);
				context.startActivity(intent);
				// index_ is set after startActivity, which only queues the launch, so the value is
				// already 3 by the time TabsActivity starts up; this screen itself is not finished
				// here.
				TabsActivity.index_ = 3;
			}
		});
        
        service_comment_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(list == null){
					Log.i("服务订单null", "支付成功后，未获取到服务订单信息");
				}else{
					Intent intent1 = new Intent(context, ServiceCommentActicity.class);
					intent1.putExtra("service", list);
					startActivity(intent1);
					// Finishing right after starting the comment screen removes this one from the
					// back stack, so going back from the comment screen skips it.
					finish();
				}
			}
		});
	}

}
