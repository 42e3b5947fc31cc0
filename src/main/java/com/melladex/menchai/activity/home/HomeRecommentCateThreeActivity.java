/*
 * Second-level page for a recommended category with three sub-categories. It reads the parent
 * "bean" and the list "temList" from the intent. It fills the header with the parent's name and
 * description, and the left, mid and right tiles with item names 0–2. A tap on a tile passes that
 * tile and its list element to startScaleAnimation. onCreate binds views before getData writes
 * into them.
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

/**
 * 推荐3品类的二级页面
 */
public class HomeRecommentCateThreeActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mTitleLeftImg;
	HomeRecommentBean bean;
	private TextView mTopTxt1, mTopTxt2, mLeftTv, mMidTv, mRightTv;
	private RelativeLayout mLeftLay, mMidLay, mRightLay;
	private String recomment1,recomment2,recomment3;
	/**
	 * Kept as a field so onClick can reach each tile's element.
	 */
	List<HomeRecommentBean> temList ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fresh_three_data);
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		 temList = (List<HomeRecommentBean>) getIntent().getSerializableExtra("temList");
		 // When the list is present, positions 0 through 2 are read, so it must hold at least
		 // three elements.
		 if (!"".equals(temList) && temList!=null) {
			  recomment1 = temList.get(0).getCategory_name();
			  recomment2 = temList.get(1).getCategory_name();
			  recomment3 = temList.get(2).getCategory_name();
		}		
		// Only an empty name leaves the layout text; any other value, null included, is written.
		if (!"".equals(recomment1)) {
			mLeftTv.setText(recomment1);
			
		}
		if (!"".equals(recomment2)) {
			mMidTv.setText(recomment2);
			
		}
		if (!"".equals(recomment3)) {
			mRightTv.setText(recomment3);
			
		}		
		// A null name or description shows as empty text, and without a bean the header keeps its
		// layout text.
		bean = (HomeRecommentBean) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			mTopTxt1.setText(bean.getCategory_name()!=null? bean.getCategory_name():"");
			mTopTxt2.setText(bean.getDescr()!=null?bean.getDescr():"");
		}		
	}

	@Override
	protected void findViews() {
		mTitleLeftImg = (ImageView) findViewById(R.id.fresh_three_data_back);

		mTopTxt1 = (TextView) findViewById(R.id.fresh_three_data_top_txt1);
		mTopTxt2 = (TextView) findViewById(R.id.fresh_three_data_top_txt2);

		mLeftLay = (RelativeLayout) findViewById(R.id.fresh_three_data_left_sub_lay);
		mMidLay = (RelativeLayout) findViewById(R.id.fresh_three_data_mid_sub_lay);
		mRightLay = (RelativeLayout) findViewById(R.id.fresh_three_data_right_sub_lay);
		mLeftTv = (TextView) findViewById(R.id.fresh_three_data_left_tv);
		mMidTv = (TextView) findViewById(R.id.fresh_three_data_mid_tv);
		mRightTv = (TextView) findViewById(R.id.fresh_three_data_right_tv);
	}

	@Override
	protected void setListeners() {
		mTitleLeftImg.setOnClickListener(this);
		mLeftLay.setOnClickListener(this);
		mMidLay.setOnClickListener(this);
		mRightLay.setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fresh_three_data_back:
			finish();
			break;
		// The cases are listed mid, left, right, but the index mapping is still left 0, mid 1,
		// right 2, the same as in getData.
		case R.id.fresh_three_data_mid_sub_lay:
			startScaleAnimation(mMidLay,temList.get(1));
			break;
		case R.id.fresh_three_data_left_sub_lay:
			startScaleAnimation(mLeftLay,temList.get(0));
			break;
		case R.id.fresh_three_data_right_sub_lay:
			startScaleAnimation(mRightLay,temList.get(2));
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
