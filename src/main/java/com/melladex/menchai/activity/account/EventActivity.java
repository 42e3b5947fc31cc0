/*
 * Hosts a three-page ViewPager of EventFragment lists, created with types 1, 2 and 3, under a
 * title bar whose left button finishes the activity and whose right button opens a popup. Three
 * TopView tabs mirror the pager. setOnPageSelect checks one tab for a page index from 0 to 2. It
 * runs when a tab is tapped, which also moves the pager, and when the pager reports a new page
 * through the indicator's listener. findViews must run before setListeners and before the pager
 * setup, because both use the views it binds.
 */
package com.melladex.menchai.activity.account;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我参加的活动
 */
public class EventActivity extends BaseActivity implements View.OnClickListener,
		MyTitleView.RightBtnListener, MyTitleView.LeftBtnListener {

	private TopView ll_jinxingzhong;
	private TopView ll_quanbu;
	private TopView ll_zuixin;
	
	private MyTitleView mMyTitleView;
	private LinearLayout linearLayout1;
	ViewPager viewpager;
	TabPageIndicator indicator;
	private ArrayList<Fragment> fragmentList;
	Fragment frag0, frag1, frag2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		new HashMap<String, String>();
		// Page index and fragment type differ by one: page 0 loads type 1, page 1 loads type 2 and
		// page 2 loads type 3. The empty bundles replace the arguments that newInstance stored, so
		// each fragment's type reaches it through the field set by setType_.
		frag0 = EventFragment.newInstance(1, null);
		Bundle bundle0 = new Bundle();
		frag0.setArguments(bundle0);
		frag1 = EventFragment.newInstance(2, null);
		Bundle bundle1 = new Bundle();
		frag1.setArguments(bundle1);
		frag2 = EventFragment.newInstance(3, null);
		Bundle bundle2 = new Bundle();
		frag2.setArguments(bundle2);
		
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);

		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));
		// The tabs are synced with page 0 here because the page-change listener is only attached
		// below.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);
		// A limit of 3 covers every other page of the three, so swiping destroys no fragment view
		// and no fragment reissues its first-page request.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);
		// Swipes reach setOnPageSelect through the indicator, which setViewPager has tied to the
		// pager.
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
	}

	// 三个页面标题切换时，发生改变。
	public void setOnPageSelect(int item) {

		// Any item outside 0 to 2 leaves all three tabs as they were.
		switch (item) {
		case 0:
			ll_quanbu.setChecked(true);
			ll_zuixin.setChecked(false);
			ll_jinxingzhong.setChecked(false);

			break;
		case 1:
			ll_quanbu.setChecked(false);
			ll_zuixin.setChecked(true);
			ll_jinxingzhong.setChecked(false);

			break;
		case 2:
			ll_quanbu.setChecked(false);
			ll_zuixin.setChecked(false);
			ll_jinxingzhong.setChecked(true);

			break;
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {

		LinearLayout pop_headimg_layout = (LinearLayout) this
				.findViewById(R.id.pop_headimg_layout);
		// Hands BaseActivity.showPop the title bar's right icon and the pop_headimg_layout view
		// found in this activity's layout.
		this.showPop(this,mMyTitleView.iv_right, pop_headimg_layout);
	}
	@Override
	public void onClick(View v) {
		// A tab tap sets the checked states and moves the pager. When the page changes, the pager
		// also fires onPageSelected, which sets the same states again.
		switch (v.getId()) {
		case R.id.ll_quanbu:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_zuixin:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_jinixingzhong:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		}
	}
	/**
	 * No messages are handled here, because each EventFragment handles its own list responses.
	 */
	@Override
	protected void handleMsg(Message msg) {

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("我参加的活动");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		// Each tab's label gives its page: ll_quanbu shows sign-up open (page 0), ll_zuixin shows
		// in progress (page 1) and ll_jinxingzhong shows ended (page 2).
		ll_quanbu = (TopView) findViewById(R.id.ll_quanbu);
		ll_quanbu.setText("报名中");
		ll_zuixin = (TopView) findViewById(R.id.ll_zuixin);
		ll_zuixin.setText("进行中");
		ll_jinxingzhong = (TopView) findViewById(R.id.ll_jinixingzhong);
		ll_jinxingzhong.setText("已结束");
		indicator = (TabPageIndicator)findViewById(R.id.indicator);
		
	}

	@Override
	protected void setListeners() {
		ll_quanbu.setOnClickListener(this);
		ll_zuixin.setOnClickListener(this);
		ll_jinxingzhong.setOnClickListener(this);
	}
}
