/*
 * Shows a community activity list as four CollectEventFragment pages in a ViewPager, with four
 * TopView tabs above it kept in step with the current page. Each fragment is built with its own
 * tab index, and the order of fragmentList fixes which page each tab opens. Tapping a tab checks
 * it and moves the pager; swiping reaches setOnPageSelect through the indicator's page-change
 * listener. onCreate must run findViews before setListeners and the pager setup, because both use
 * the view fields it fills.
 */
package com.melladex.menchai.activity.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.account.CollectEventFragment;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommunityActivity extends BaseActivity implements View.OnClickListener,MyTitleView.RightBtnListener,MyTitleView.LeftBtnListener{
	private MyTitleView mMyTitleView;
	/**
	 * The four tabs in page order: indices 0, 1, 2 and 3 in setOnPageSelect and onClick.
	 */
	private TopView ll_quanbu,ll_zuixin,ll_jinxingzhong,ll_yijiezhi; 
	ViewPager viewpager;
	Fragment frag0,frag1,frag2,frag3;
	private ArrayList<Fragment> fragmentList;
	TabPageIndicator indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_activities);
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		Map<Integer, Fragment> mapFragment = new HashMap<Integer, Fragment>();
		// The first argument is the tab index, 0 to 3, matching the fragment's position in
		// fragmentList; the second is 0 for all four.
		frag0 = CollectEventFragment.newInstance(0,0);
		Bundle b0 = new Bundle();
		frag0.setArguments(b0);
		frag1 = CollectEventFragment.newInstance(1,0);
		Bundle b1 = new Bundle();
		frag1.setArguments(b1);
		frag2 = CollectEventFragment.newInstance(2,0);
		Bundle b2 = new Bundle();
		frag2.setArguments(b2);
		frag3 = CollectEventFragment.newInstance(3,0);
		Bundle b3 = new Bundle();
		frag3.setArguments(b3);

		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		// Adding order defines page indices, so frag0 is page 0 and frag3 is page 3, which the tab
		// handlers rely on.
		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// Checks the first tab before the pager is shown, since no page-selected callback arrives
		// for the initial page.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
		// A limit of 3 keeps all four pages alive: from page 0, pages 1 to 3 are all within three
		// of it, so switching tabs does not rebuild fragments.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);
		// Registered on the indicator rather than the pager, because setViewPager makes the
		// indicator the pager's listener and it forwards the callbacks here.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				setOnPageSelect(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	/**
	 * Checks exactly one tab for 0 to 3 and unchecks the rest; any other value leaves all tabs as
	 * they were.
	 */
	public void setOnPageSelect(int item){
		switch (item) {
		case 0:
			ll_quanbu.setChecked(true);
			ll_zuixin.setChecked(false);
			ll_jinxingzhong.setChecked(false);
			ll_yijiezhi.setChecked(false);
			break;
		case 1:
			ll_quanbu.setChecked(false);
			ll_zuixin.setChecked(true);
			ll_jinxingzhong.setChecked(false);
			ll_yijiezhi.setChecked(false);
			break;
		case 2:
			ll_quanbu.setChecked(false);
			ll_zuixin.setChecked(false);
			ll_jinxingzhong.setChecked(true);
			ll_yijiezhi.setChecked(false);
			break;
		case 3:
			ll_quanbu.setChecked(false);
			ll_zuixin.setChecked(false);
			ll_jinxingzhong.setChecked(false);
			ll_yijiezhi.setChecked(true);
			break;

		default:
			break;
		}
	}
	@Override
	protected void handleMsg(Message msg) {
	}
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		// Anchors the popup below the title bar's right icon.
		showPop(this, mMyTitleView.iv_right, pop_headimg_layout);
	}
	
	@Override
	public void onClick(View v) {
		// Checks the tab at once, then moves the pager; if the page changes, onPageSelected calls
		// setOnPageSelect again with the same index, which is harmless.
		switch (v.getId()) {
		case R.id.ll_quanbu:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_zuixin:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		// Uses the same id as the lookup of ll_jinxingzhong in findViews.
		case R.id.ll_jinixingzhong:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		case R.id.ll_yijiezhi:
			setOnPageSelect(3);
			viewpager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		// Shows both title buttons and registers this activity for them, so onLeftBtnClick and
		// onRightBtnClick receive the taps.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("小区活动");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		ll_quanbu = (TopView) findViewById(R.id.ll_quanbu);
		ll_quanbu.setText("全部");
		ll_zuixin = (TopView) findViewById(R.id.ll_zuixin);
		ll_zuixin.setText("最新");
		ll_jinxingzhong = (TopView) findViewById(R.id.ll_jinixingzhong);
		ll_jinxingzhong.setText("进行中");
		ll_yijiezhi = (TopView) findViewById(R.id.ll_yijiezhi);
		ll_yijiezhi.setText("已截至");
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		// Needs findViews to have run first, or these fields are still null.
		ll_quanbu.setOnClickListener(this);
		ll_zuixin.setOnClickListener(this);
		ll_jinxingzhong.setOnClickListener(this);
		ll_yijiezhi.setOnClickListener(this);
	}

}
