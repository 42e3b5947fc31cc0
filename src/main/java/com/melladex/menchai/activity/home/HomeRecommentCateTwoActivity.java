/*
 * Shows a two-category picker. The top texts come from the "bean" extra, and the left and right
 * panels come from the first two entries of the "temList" extra. Tapping a panel passes that panel
 * and its matching list entry to the inherited startScaleAnimation, and the back image finishes
 * the activity.
 */
package com.melladex.menchai.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.HomeRecommentBean;

import java.util.List;

public class HomeRecommentCateTwoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mTitleBack;
	private TextView mTopTxt1, mTopTxt2;
	private TextView mTvLeft,mTvRight;
	private RelativeLayout mLeftLay,mRightLay;

	/**
	 * Labels for the left and right panels, taken from the category names of temList entries 0 and
	 * 1.
	 */
	private String recomment1,recomment2;

	HomeRecommentBean bean;

	/**
	 * Kept after getData so that onClick can pass entry 0 or 1 to startScaleAnimation.
	 */
	List<HomeRecommentBean> temList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fresh_two_data);
		findViews();
		setListeners();
		// Runs after findViews, because getData writes into the text views that findViews looks
		// up.
		getData();
	}

	private void getData() {
		temList = (List<HomeRecommentBean>) getIntent().getSerializableExtra("temList");
		// Only a non-null list is read, and both entries 0 and 1 are taken, so the list must hold
		// at least two items.
		if(!"".equals(temList)&&temList!=null){
			recomment1 = temList.get(0).getCategory_name();
			recomment2 = temList.get(1).getCategory_name();
		}
		// If temList was absent, recomment1 stays null and still passes this check; a TextView
		// shows null text as empty.
		if(!"".equals(recomment1)){
			mTvLeft.setText(recomment1);
		}
		if(!"".equals(recomment2)){
			mTvRight.setText(recomment2);
		}
		bean = (HomeRecommentBean) getIntent().getSerializableExtra("bean");
		// Without a bean, the top texts keep their layout values; a null name or description
		// becomes an empty string.
		if(bean!=null) {
			mTopTxt1.setText(bean.getCategory_name() != null ? bean.getCategory_name() : "");
			mTopTxt2.setText(bean.getDescr() != null ? bean.getDescr() : "");
		}
	}

	@Override
	protected void findViews() {
		mTitleBack = (ImageView) findViewById(R.id.fresh_two_data_back);
		mTopTxt1 = (TextView) findViewById(R.id.fresh_two_data_top_txt1);
		mTopTxt2 = (TextView) findViewById(R.id.fresh_two_data_top_txt2);
		mTvLeft = (TextView) findViewById(R.id.fresh_two_data_left_tv);
		mTvRight = (TextView) findViewById(R.id.fresh_two_data_right_tv);
		mLeftLay = (RelativeLayout) findViewById(R.id.fresh_two_data_left_sub_lay);
		mRightLay = (RelativeLayout) findViewById(R.id.fresh_two_data_right_sub_lay);
	}

	@Override
	protected void setListeners() {
		mTitleBack.setOnClickListener(this);
		mLeftLay.setOnClickListener(this);
		mRightLay.setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fresh_two_data_back:
			finish();
				break;
			case R.id.fresh_two_data_left_sub_lay:
				// The left panel goes with entry 0 and the right panel with entry 1, matching the
				// labels set in getData.
				startScaleAnimation(mLeftLay, temList.get(0));
				break;
			case R.id.fresh_two_data_right_sub_lay:
				startScaleAnimation(mRightLay, temList.get(1));
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
