/*
 * Shows the user's orders as five swipeable pages, each an OrderFragment of a different type, with
 * a row of five TopView tabs above them. onCreate builds the fragments, hands them to the pager
 * adapter, and opens the page named by the "type" intent extra. The tab checks follow the visible
 * page along two paths: tab clicks go through onClick, and pager swipes reach setOnPageSelect
 * through the indicator's page listener. Both paths check one tab and show the matching page. The
 * title bar's left button closes the screen and its right button opens a popup through
 * BaseActivity.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener, View.OnClickListener {

	private MyTitleView mMyTitleView;
	private LinearLayout linearLayout1;
	private TopView ll_zonghe;
	private TopView ll_daifukuan;
	private TopView ll_daifahuo;
	private TopView ll_daipingjia;
	private TopView ll_yiwancheng;
	ViewPager viewpager;
	/**
	 * Index of the page to open, read from the "type" extra; only 0 to 4 are used as given, and
	 * any other value falls back to 0.
	 */
	private int position;
	Context context;
	Fragment frag0;
	Fragment frag1;
	Fragment frag2;
	Fragment frag3;
	Fragment frag4;
	/**
	 * Holds the five page fragments in tab order; the pager adapter reads from this same list, so
	 * index n here is page n in the pager and tab n in the TopView row.
	 */
	private ArrayList<Fragment> fragmentList;
	TabPageIndicator indicator;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_orderlist);
		// findViews must run before setListeners and before the pager and indicator are used
		// below, because both rely on the views it looks up.
		findViews();
		setListeners();
		context = this;
		fragmentList = new ArrayList<Fragment>();
		// Page index and fragment type are offset by one: page 0 gets type 1, and so on up to page
		// 4 with type 5.
		frag0 = OrderFragment.newInstance(1, null);
		frag1 = OrderFragment.newInstance(2, null);
		frag2 = OrderFragment.newInstance(3,null);
		frag3 = OrderFragment.newInstance(4, null);
		frag4 = OrderFragment.newInstance(5,null);
		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);
		fragmentList.add(frag3);
		fragmentList.add(frag4);
		viewpager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList));

		// With no "type" extra the default 0 opens the first page.
		position = getIntent().getIntExtra("type",
				0);
		// With five pages and a limit of 3, pages up to three positions from the current one are
		// kept alive. From page 0, pages 1 to 3 stay, but page 4 does not.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);
		// The listener is registered on the indicator, which forwards the pager's events, so a
		// swipe also updates which TopView tab is checked.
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
		// Example: type 7 or -1 opens page 0, and type 2 opens page 2. The checks are set directly
		// because setCurrentItem on the page that is already current, page 0, does not trigger
		// onPageSelected.
		if (position > 4 || position < 0) {
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		} else {
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		}

	}

	/**
	 * Checks exactly one of the five tabs for pager index 0 to 4 and unchecks the rest; any other
	 * value leaves every check as it was.
	 */
	public void setOnPageSelect(int item) {
		switch (item) {
		case 0:
			ll_zonghe.setChecked(true);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(false);
			ll_yiwancheng.setChecked(false);
			break;
		case 1:
			ll_zonghe.setChecked(false);
			ll_daifukuan.setChecked(true);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(false);
			ll_yiwancheng.setChecked(false);
			break;
		case 2:
			ll_zonghe.setChecked(false);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(true);
			ll_daipingjia.setChecked(false);
			ll_yiwancheng.setChecked(false);
			break;
		case 3:
			ll_zonghe.setChecked(false);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(true);
			ll_yiwancheng.setChecked(false);
			break;
		case 4:
			ll_zonghe.setChecked(false);
			ll_daifukuan.setChecked(false);
			ll_daifahuo.setChecked(false);
			ll_daipingjia.setChecked(false);
			ll_yiwancheng.setChecked(true);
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
		mMyTitleView.setLeftBtnListener(OrderActivity.this);
		mMyTitleView.setTitle("我的订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(OrderActivity.this);
		mMyTitleView.setLeftBtnListener(OrderActivity.this);

		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
		ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);
		ll_daifahuo = (TopView) findViewById(R.id.ll_daifahuo);
		ll_daipingjia = (TopView) findViewById(R.id.ll_daipingjia);
		ll_yiwancheng = (TopView) findViewById(R.id.ll_yiwancheng);
		ll_zonghe.setText("综合");
		ll_daifukuan.setText("待付款");
		ll_daifahuo.setText("待发货");
		ll_daipingjia.setText("待收货");
		ll_yiwancheng.setText("待评价");
        indicator=(TabPageIndicator)findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		ll_zonghe.setOnClickListener(this);
		ll_daifukuan.setOnClickListener(this);
		ll_daifahuo.setOnClickListener(this);
		ll_daipingjia.setOnClickListener(this);
		ll_yiwancheng.setOnClickListener(this);
	}

	class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * This is the same list object built in onCreate, so the adapter hands out those prebuilt
		 * fragments instead of creating new ones.
		 */
		ArrayList<Fragment> list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			LogUtil.showPrint("getItem:" + arg0);
			return list.get(arg0);
		}

	}

	@Override
	public void onClick(View v) {
		// Each tab click mirrors a swipe: it checks the tab first, then moves the pager to the
		// same index.
		switch (v.getId()) {
		case R.id.ll_zonghe:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);

			break;
		case R.id.ll_daifukuan:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_daifahuo:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
			break;
		case R.id.ll_daipingjia:
			setOnPageSelect(3);
			viewpager.setCurrentItem(3);
			break;
		case R.id.ll_yiwancheng:
			setOnPageSelect(4);
			viewpager.setCurrentItem(4);
			break;

		default:
			break;
		}

	}
	@Override
	public void onRightBtnClick() {
		// The title's right image serves as the anchor and pop_headimg_layout as the layout for
		// BaseActivity's showPop.
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);	
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}
	@Override
	public void onLeftBtnClick() {
		finish();
	}

}
