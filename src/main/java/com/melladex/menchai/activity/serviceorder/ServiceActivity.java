/*
 * Shows service orders as five ServiceFragment pages in a ViewPager, with five TopView tabs kept
 * in step with the current page. The tabs, the pages and the switch cases in setOnPageSelect and
 * onClick all share the same order 0 to 4, so adding or reordering a page means changing every one
 * of them. Page changes arrive through the TabPageIndicator's listener and tab taps through
 * onClick; both end in setOnPageSelect, which checks exactly one tab. The "type" intent extra
 * picks the first page shown.
 */
package com.melladex.menchai.activity.serviceorder;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类描述：服务订单页面
 */
public class ServiceActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
	private MyTitleView mMyTitleView;
	private HorizontalScrollView mHorizontalScrollView;
	private Context context;
	/**
	 * Tabs in page order: iv_quanbu is page 0, iv_paidanzhong 1, iv_jinixngzhong 2, iv_wandan 3,
	 * iv_yifukuan 4.
	 */
	private TopView iv_quanbu;
	private TopView iv_paidanzhong;
	private TopView iv_jinixngzhong;
	private TopView iv_wandan;
	private TopView iv_yifukuan;
	/** used data */
	private List<HashMap<String, Object>> mList = new ArrayList<HashMap<String, Object>>();
	
	/** fragment view */
	Fragment frag0;
	Fragment frag1;
	Fragment frag2;
	Fragment frag3;
	Fragment frag4;
	/** viewpager */
	TabPageIndicator indicator;
	ViewPager viewpager;
	private ArrayList<Fragment> fragmentList;
	int type;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serciceorder);
		context = ServiceActivity.this;
		// Defaults to 0 when the extra is missing; values outside 0..4 are replaced by 0 further
		// down.
		type = getIntent().getIntExtra("type", 0);
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		new HashMap<String, String>();
		// The first argument is the page position, matching the order in which the fragments are
		// added to fragmentList below.
		frag0 = ServiceFragment.newInstance(0, null);
		Bundle b0 = new Bundle();
		frag0.setArguments(b0);
		frag1 = ServiceFragment.newInstance(1, null);
		Bundle b1 = new Bundle();
		frag0.setArguments(b1);
		frag2 = ServiceFragment.newInstance(2, null);
		Bundle b2 = new Bundle();
		frag2.setArguments(b2);
		frag3 = ServiceFragment.newInstance(3, null);
		Bundle b3 = new Bundle();
		frag0.setArguments(b3);
		frag4 = ServiceFragment.newInstance(4, null);
		Bundle b4 = new Bundle();
		frag0.setArguments(b4);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		fragmentList.add(frag4);
		// The list order is the page order: fragmentList index n is ViewPager item n and tab n.
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// A limit of 5 exceeds the four neighbours any page can have, so all five fragments stay
		// created while swiping between them.
		viewpager.setOffscreenPageLimit(5);
		indicator.setViewPager(viewpager);
		// Set on the indicator, not the pager: setViewPager has just made the indicator the
		// pager's page listener, and the indicator forwards page events to this one, so it must be
		// registered after setViewPager.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// Example: type 3 checks iv_wandan and shows page 3; type 7 or -1 falls back to page 0.
		// setOnPageSelect is called directly because setCurrentItem on the page already shown,
		// such as 0 on a fresh pager, fires no onPageSelected.
		if (type <= 4 && type >= 0) {
			setOnPageSelect(type);
			viewpager.setCurrentItem(type);
		}else{
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		}
	}

	/**
	 * Checks the tab at item and clears the other four; for example item 2 checks iv_jinixngzhong
	 * only. Any value outside 0..4 leaves every tab state unchanged.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			iv_quanbu.setChecked(true);
			iv_paidanzhong.setChecked(false);
			iv_jinixngzhong.setChecked(false);
			iv_wandan.setChecked(false);
			iv_yifukuan.setChecked(false);
			break;
		case 1:
			iv_quanbu.setChecked(false);
			iv_paidanzhong.setChecked(true);
			iv_jinixngzhong.setChecked(false);
			iv_wandan.setChecked(false);
			iv_yifukuan.setChecked(false);
			break;
		case 2:
			iv_quanbu.setChecked(false);
			iv_paidanzhong.setChecked(false);
			iv_jinixngzhong.setChecked(true);
			iv_wandan.setChecked(false);
			iv_yifukuan.setChecked(false);
			break;
		case 3:
			iv_quanbu.setChecked(false);
			iv_paidanzhong.setChecked(false);
			iv_jinixngzhong.setChecked(false);
			iv_wandan.setChecked(true);
			iv_yifukuan.setChecked(false);
			break;
		case 4:
			iv_quanbu.setChecked(false);
			iv_paidanzhong.setChecked(false);
			iv_jinixngzhong.setChecked(false);
			iv_wandan.setChecked(false);
			iv_yifukuan.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("服务订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);

		iv_quanbu = (TopView) findViewById(R.id.iv_quanbu);
		iv_paidanzhong = (TopView) findViewById(R.id.iv_paidanzhong);
		iv_jinixngzhong = (TopView) findViewById(R.id.iv_jinixngzhong);
		iv_wandan = (TopView) findViewById(R.id.iv_wandan);
		iv_yifukuan = (TopView) findViewById(R.id.iv_yifukuan);

		iv_quanbu.setText("全部");
		iv_paidanzhong.setText("派单中");
		iv_jinixngzhong.setText("进行中");
		iv_wandan.setText("订单完成");
		iv_yifukuan.setText("已付款");
        
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
	}

	@Override
	protected void setListeners() {
		iv_quanbu.setOnClickListener(this);
		iv_paidanzhong.setOnClickListener(this);
		iv_jinixngzhong.setOnClickListener(this);
		iv_wandan.setOnClickListener(this);
		iv_yifukuan.setOnClickListener(this);
	}

	/**
	 * Each tab checks itself and moves the pager to its page; when the page changes, the resulting
	 * onPageSelected calls setOnPageSelect again with the same index, which changes nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 派单中
		case R.id.iv_paidanzhong:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;

		// 全部
		case R.id.iv_quanbu:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		// 进行中
		case R.id.iv_jinixngzhong:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		case R.id.iv_wandan:
			setOnPageSelect(3);
			viewpager.setCurrentItem(3);
			break;
		case R.id.iv_yifukuan:
			setOnPageSelect(4);
			viewpager.setCurrentItem(4);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(ServiceActivity.this, mMyTitleView.iv_right,
				pop_headimg_layout);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
