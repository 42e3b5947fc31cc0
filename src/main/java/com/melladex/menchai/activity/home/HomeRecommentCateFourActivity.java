/*
 * Second-level page for a recommended category with four sub-categories. It reads the parent
 * "bean" and the list "temList" from the intent. It writes the parent's name and description into
 * the header and four item names into tiles left, mid, right1 and right2. A tile tap passes that
 * tile and its list element to startScaleAnimation. onCreate binds views before getData writes
 * into them. Indexes 0–3 follow the same tile order in getData and onClick.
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
 * 推荐4品类的二级页面
 */
public class HomeRecommentCateFourActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mTitleLeftImg;
	HomeRecommentBean bean;
	private TextView mTopTxt1, mTopTxt2, mLeftTv, mMidTv,
	mRight1Tv, mRight2Tv;
private RelativeLayout mLeftLay, mMidLay, mRight1Lay,mRight2Lay;
	private String recomment1,recomment2,recomment3,recomment4;
	/**
	 * Kept as a field so onClick can reach the element that belongs to each tile.
	 */
	List<HomeRecommentBean> temList ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fresh_four_data);
		findViews();
		setListeners();
		getData();
	}

	private void getData() {
		 temList = (List<HomeRecommentBean>) getIntent().getSerializableExtra("temList");
		 // When the list is present, positions 0 through 3 are read, so it must hold at least four
		 // elements.
		 if (!"".equals(temList) && temList!=null) {
			  recomment1 = temList.get(0).getCategory_name();
			  recomment2 = temList.get(1).getCategory_name();
			  recomment3 = temList.get(2).getCategory_name();
			  recomment4 = temList.get(3).getCategory_name();
		}		
		// Only an empty name leaves the layout text; any other value, null included, is passed to
		// setText.
		if (!"".equals(recomment1)) {
			mLeftTv.setText(recomment1);
			
		}
		if (!"".equals(recomment2)) {
			mMidTv.setText(recomment2);
			
		}
		if (!"".equals(recomment3)) {
			mRight1Tv.setText(recomment3);
			
		}
		if (!"".equals(recomment4)) {
			mRight2Tv.setText(recomment4);
			
		}		
		// A null name or description is shown as empty text, and without a bean the header keeps
		// its layout text.
		bean = (HomeRecommentBean) getIntent().getSerializableExtra("bean");
		if (bean != null) {
			mTopTxt1.setText(bean.getCategory_name()!=null? bean.getCategory_name():"");
			mTopTxt2.setText(bean.getDescr()!=null?bean.getDescr():"");
		}		
	}

	@Override
	protected void findViews() {
		mTitleLeftImg = (ImageView) findViewById(R.id.fresh_four_data_back);

		mTopTxt1 = (TextView) findViewById(R.id.fresh_four_data_top_txt1);
		mTopTxt2 = (TextView) findViewById(R.id.fresh_four_data_top_txt2);

		mLeftLay = (RelativeLayout) findViewById(R.id.fresh_four_data_left_sub_lay);
		mMidLay = (RelativeLayout) findViewById(R.id.fresh_four_data_mid_sub_lay);
		mRight1Lay = (RelativeLayout) findViewById(R.id.fresh_four_data_right1_sub_lay);
		mRight2Lay = (RelativeLayout) findViewById(R.id.fresh_four_data_right2_sub_lay);
		mLeftTv = (TextView) findViewById(R.id.fresh_four_data_left_tv);
		mMidTv = (TextView) findViewById(R.id.fresh_four_data_mid_tv);
		mRight1Tv = (TextView) findViewById(R.id.fresh_four_data_right1_tv);
		mRight2Tv = (TextView) findViewById(R.id.fresh_four_data_right2_tv);
	}

	@Override
	protected void setListeners() {
		mTitleLeftImg.setOnClickListener(this);
		mLeftLay.setOnClickListener(this);
		mMidLay.setOnClickListener(this);
		mRight1Lay.setOnClickListener(this);
		mRight2Lay.setOnClickListener(this);
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fresh_four_data_back:
			finish();
			break;
		case R.id.fresh_four_data_left_sub_lay:
			// The tile's own layout and the element at its position go to the base-class animation
			// helper. For example, right2 uses index 3.
			startScaleAnimation(mLeftLay,temList.get(0));
			break;
		case R.id.fresh_four_data_mid_sub_lay:
			startScaleAnimation(mMidLay,temList.get(1));
			break;
		case R.id.fresh_four_data_right1_sub_lay:
			startScaleAnimation(mRight1Lay,temList.get(2));
			break;
		case R.id.fresh_four_data_right2_sub_lay:
			startScaleAnimation(mRight2Lay,temList.get(3));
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
