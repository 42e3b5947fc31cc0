/*
 * Second-level page for a recommended category with five sub-categories. It reads the parent
 * category "bean" and the list "temList" from the intent. It writes the parent's name and
 * description into the header and the first five item names into five tiles. A tap on a tile
 * passes that tile's layout and the matching list element to the base class's startScaleAnimation.
 * onCreate binds views before getData because getData writes into them. Tiles left1, left2, mid,
 * right1 and right2 map to indexes 0–4 in both getData and onClick.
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
 * 推荐5品类的二级页面
 */
public class HomeRecommentCateFiveActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView mTitleLeftImg;
	HomeRecommentBean bean;
	private TextView mTopTxt1, mTopTxt2, mLeft1Tv, mLeft2Tv, mMidTv,
			mRight1Tv, mRight2Tv;
	private RelativeLayout mLeft1Lay, mLeft2Lay, mMidLay, mRight1Lay,
			mRight2Lay;
	/**
	 * Names of list items 0–4, kept in tile order.
	 */
	private String recomment1,recomment2,recomment3,recomment4,recomment5;
	/**
	 * Kept as a field so onClick can pick the element for the tapped tile.
	 */
	List<HomeRecommentBean> temList ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fresh_five_data);
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		 temList = (List<HomeRecommentBean>) getIntent().getSerializableExtra("temList");
		 // When the list is present, items are read by position 0 through 4, so it must hold at
		 // least five elements.
		 if (!"".equals(temList) && temList!=null) {
			  recomment1 = temList.get(0).getCategory_name();
			  recomment2 = temList.get(1).getCategory_name();
			  recomment3 = temList.get(2).getCategory_name();
			  recomment4 = temList.get(3).getCategory_name();
			  recomment5 = temList.get(4).getCategory_name();
		}		
		// Only an empty name leaves the tile's layout text in place; any other value, null
		// included, is passed to setText.
		if (!"".equals(recomment1)) {
			mLeft1Tv.setText(recomment1);
			
		}
		if (!"".equals(recomment2)) {
			mLeft2Tv.setText(recomment2);
			
		}
		if (!"".equals(recomment3)) {
			mMidTv.setText(recomment3);
			
		}
		if (!"".equals(recomment4)) {
			mRight1Tv.setText(recomment4);
			
		}
		if (!"".equals(recomment5)) {
			mRight2Tv.setText(recomment5);
			
		}
		// The header is filled from a separate extra. A null name or description shows as empty
		// text, and without a bean the header keeps its layout text.
		bean = (HomeRecommentBean) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			mTopTxt1.setText(bean.getCategory_name()!=null? bean.getCategory_name():"");
			mTopTxt2.setText(bean.getDescr()!=null?bean.getDescr():"");
		}		
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mTitleLeftImg = (ImageView) findViewById(R.id.fresh_five_data_back);

		mTopTxt1 = (TextView) findViewById(R.id.fresh_five_data_top_txt1);
		mTopTxt2 = (TextView) findViewById(R.id.fresh_five_data_top_txt2);

		mLeft1Lay = (RelativeLayout) findViewById(R.id.fresh_five_data_left1_sub_lay);
		mLeft2Lay = (RelativeLayout) findViewById(R.id.fresh_five_data_left2_sub_lay);
		mMidLay = (RelativeLayout) findViewById(R.id.fresh_five_data_mid_sub_lay);
		mRight1Lay = (RelativeLayout) findViewById(R.id.fresh_five_data_right1_sub_lay);
		mRight2Lay = (RelativeLayout) findViewById(R.id.fresh_five_data_right2_sub_lay);
		mLeft1Tv = (TextView) findViewById(R.id.fresh_five_data_left1_tv);
		mLeft2Tv = (TextView) findViewById(R.id.fresh_five_data_left2_tv);
		mMidTv = (TextView) findViewById(R.id.fresh_five_data_mid_tv);
		mRight1Tv = (TextView) findViewById(R.id.fresh_five_data_right1_tv);
		mRight2Tv = (TextView) findViewById(R.id.fresh_five_data_right2_tv);
	}

	@Override
	protected void setListeners() {
		mTitleLeftImg.setOnClickListener(this);
		mLeft1Lay.setOnClickListener(this);
		mLeft2Lay.setOnClickListener(this);
		mMidLay.setOnClickListener(this);
		mRight1Lay.setOnClickListener(this);
		mRight2Lay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fresh_five_data_back:
			finish();
			break;
		case R.id.fresh_five_data_left1_sub_lay:
			// Each tile passes its own layout and the element at its position to the base-class
			// animation helper.
			startScaleAnimation(mLeft1Lay,temList.get(0));
			break;
		case R.id.fresh_five_data_left2_sub_lay:
			startScaleAnimation(mLeft2Lay,temList.get(1));
			break;
		case R.id.fresh_five_data_mid_sub_lay:
			startScaleAnimation(mMidLay,temList.get(2));
			break;
		case R.id.fresh_five_data_right1_sub_lay:
			startScaleAnimation(mRight1Lay,temList.get(3));
			break;
		case R.id.fresh_five_data_right2_sub_lay:
			startScaleAnimation(mRight2Lay,temList.get(4));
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
