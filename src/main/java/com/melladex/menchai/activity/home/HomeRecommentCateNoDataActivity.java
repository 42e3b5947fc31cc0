/*
 * Fallback screen for a category with no sub-categories. It shows its layout, and tapping the back
 * image closes it. It reads no intent data and handles no messages.
 */
package com.melladex.menchai.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;

/**
 * 如果无品类
 */
public class HomeRecommentCateNoDataActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mTitleBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fresh_no_data);
		findViews();
		setListeners();
	}

	@Override
	protected void findViews() {
		mTitleBack = (ImageView) findViewById(R.id.fresh_two_data_back);
	}

	@Override
	protected void setListeners() {
		mTitleBack.setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back image is the only view given a listener, so this is the only case that does
		// anything.
		case R.id.fresh_two_data_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	
	
}
