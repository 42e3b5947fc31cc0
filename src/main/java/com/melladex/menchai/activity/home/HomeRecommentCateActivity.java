/*
 * Shows up to five sub-category labels for a recommended category passed in the intent as "bean",
 * and opens a goods list for the label tapped. onCreate reads the bean first, because findViews
 * sets the title from its category name. It then requests the sub-category list by the bean's id.
 * The reply comes back as message 7078 in handleMsg, which replaces recommendData and calls
 * setHomeData to fill and show the labels. Label tv_testN reads element N−1 of recommendData, so
 * the labels and the list share one index order. The right title button opens a goods-list popup.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.HomeRecommentBean;
import com.melladex.menchai.popwin.GoodsListPopupWindow;
import com.melladex.menchai.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommentCateActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {

	public final static String BUNDLE_KEY_PHONE_NUM = "PhoneNumber";
	private MyTitleView mMyTitleView;
	/**
	 * Holds the latest non-empty reply. Indexes 0–4 belong to tv_test1–tv_test5 in both
	 * setHomeData and onClick.
	 */
	private List<HomeRecommentBean> recommendData = new ArrayList<HomeRecommentBean>();
	private TextView tv_test1,tv_test2,tv_test3,tv_test4,tv_test5 ;
	private HomeRecommentBean bean;
	private Context context;
	GoodsListPopupWindow pop;
	RelativeLayout good_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_recomment_cate);
		context = this;
		// Must run before findViews and the list request, since both read bean.
		bean= (HomeRecommentBean) getIntent().getSerializableExtra("bean");
		findViews();
		setListeners();
		// The id is made a string by concatenation and the second argument is sent empty. The
		// result reaches handleMsg later through the handler, so recommendData stays empty until
		// message 7078 arrives.
		GoodsApi.getHomeRecomment(handler, this,
				 bean.getId()+"", "", URLS.GET_HOME_RECOMMENT_LIST);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// recommended category list loaded
		case 7078:
			List<HomeRecommentBean> temList = (List<HomeRecommentBean>) msg.obj;
			// A null or empty reply keeps the previous list and labels as they were instead of
			// clearing them.
			if (temList!=null&& temList.size()>0) {
				recommendData.clear();
				recommendData.addAll(temList);
				setHomeData();
			}			
			break;
		}
	}


	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setTitle(bean.getCategory_name());
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		
		tv_test1= (TextView) findViewById(R.id.tv_test1);
		tv_test2= (TextView) findViewById(R.id.tv_test2);
		tv_test3= (TextView) findViewById(R.id.tv_test3);
		tv_test4= (TextView) findViewById(R.id.tv_test4);
		tv_test5= (TextView) findViewById(R.id.tv_test5);
		
		good_detail = (RelativeLayout) findViewById(R.id.good_detail);
	}

	@Override
	protected void setListeners() {

		tv_test1.setOnClickListener(this);
		tv_test2.setOnClickListener(this);
		tv_test3.setOnClickListener(this);
		tv_test4.setOnClickListener(this);
		tv_test5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_test1:
			// Each case sends type 1 and the id of the element at the label's position to
			// GoodsListActivity. All five cases pass false as the last argument to jumpToPage.
			Bundle bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("id", recommendData.get(0).getId()+"");
			jumpToPage(GoodsListActivity.class, bundle, false);
			break;
		case R.id.tv_test2:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("id", recommendData.get(1).getId()+"");
			jumpToPage(GoodsListActivity.class, bundle, false);
			break;
		case R.id.tv_test3:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("id", recommendData.get(2).getId()+"");
			jumpToPage(GoodsListActivity.class, bundle, false);
			break;
		case R.id.tv_test4:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("id", recommendData.get(3).getId()+"");
			jumpToPage(GoodsListActivity.class, bundle, false);
			break;
		case R.id.tv_test5:
			bundle = new Bundle();
			bundle.putInt("type", 1);
			bundle.putString("id", recommendData.get(4).getId()+"");
			jumpToPage(GoodsListActivity.class, bundle, false);
			break;
		}
		
	}
	/**
	 * Fills and shows labels one at a time for as many items as exist, up to five. For example,
	 * with 3 items, tv_test1–tv_test3 become visible with their names, tv_test4 and tv_test5 keep
	 * their layout visibility, and any items past the fifth are not shown.
	 */
	public void setHomeData() {
		if (recommendData != null) {
			int size = recommendData.size();
			if (size>0&&recommendData != null) {
				tv_test1.setVisibility(View.VISIBLE);
				tv_test1.setText(recommendData.get(0).getCategory_name());		
			}
			if (size>1&&recommendData != null) {
				tv_test2.setVisibility(View.VISIBLE);
				tv_test2.setText(recommendData.get(1).getCategory_name());
			}
			if (size>2&&recommendData != null) {
				tv_test3.setVisibility(View.VISIBLE);
				tv_test3.setText(recommendData.get(2).getCategory_name());
			}
			if (size>3&&recommendData != null) {
				tv_test4.setVisibility(View.VISIBLE);
				tv_test4.setText(recommendData.get(3).getCategory_name());
			}
			if (size>4&&recommendData != null) {
				tv_test5.setVisibility(View.VISIBLE);
				tv_test5.setText(recommendData.get(4).getCategory_name());
			}
		}		
	}
	@Override
	public void onRightBtnClick() {
		// A new popup is created on each tap and given the activity's handler and the good_detail
		// layout.
		pop = new GoodsListPopupWindow(this, handler,
				good_detail);
		// Drops down below the title view's right icon, offset 5 pixels across and 1 pixel down.
		pop.showAsDropDown(mMyTitleView.iv_right, 5, 1);
		pop.setOutsideTouchable(true);
		pop.update();
	}
}
