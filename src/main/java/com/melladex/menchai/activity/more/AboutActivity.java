/*
 * Shows the static "关于我们" page. Its title bar left button closes the screen through
 * onLeftBtnClick.
 */
package com.melladex.menchai.activity.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.widget.MyTitleView;

public class AboutActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener {
	private MyTitleView mMyTitleView;
	private TextView tv_banquan, tv_hezuo, tv_banben, tv_kefu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViews();
		setListeners();
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {

		// Sets up the title bar with a back button and no right button; tv_kefu is the only text
		// view bound, and nothing is written to it here.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("关于我们");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);
		tv_kefu = (TextView) findViewById(R.id.tv_kefu);

	}

	@Override
	protected void setListeners() {
		
	}

	@Override
	public void onLeftBtnClick() {
		
		finish();
	}

}
