/*
 * Shows complaints and repair requests on three swipeable pages, each a ComplaintFragment created
 * with index 0, 1 or 2. Three TopView tabs and a TabPageIndicator both drive the same ViewPager,
 * and setOnPageSelect keeps the tabs' checked state in step with the current page. findViews must
 * run before setListeners and the pager setup, since both use the views it looks up. No handler
 * messages are processed here.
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
 * @ClassName: MyComplaintActivity Description:投诉报修
 */

public class MyComplaintActivity extends BaseActivity implements View.OnClickListener, MyTitleView.RightBtnListener,
		MyTitleView.LeftBtnListener {

	private MyTitleView mMyTitleView;
	/**
	 * Tabs for pages 0, 1 and 2 in that order; after setOnPageSelect with a valid index exactly
	 * one of them is checked.
	 */
	private TopView ll_zonghe, ll_weijiejue, ll_yijiejue;
	ViewPager viewpager;
	private ArrayList<Fragment> fragmentList;
	private LinearLayout linearLayout1;
	TabPageIndicator indicator;

	Fragment frag0, frag1, frag2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tousubaoxiu);

		findViews();
		setListeners();
		fragmentList = new ArrayList<Fragment>();
		HashMap map = new HashMap();

		frag0 = ComplaintFragment.newInstance(0, null);
		Bundle b0 = new Bundle();
		frag0.setArguments(b0);

		frag1 = ComplaintFragment.newInstance(1, null);
		Bundle b1 = new Bundle();
		frag1.setArguments(b1);

		frag2 = ComplaintFragment.newInstance(2, null);
		Bundle b2 = new Bundle();
		frag2.setArguments(b2);

		fragmentList.add(frag0);
		fragmentList.add(frag1);
		fragmentList.add(frag2);

		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		// The page listener is only attached further down, so the first tab is checked by hand for
		// the starting page.
		setOnPageSelect(0);
		viewpager.setCurrentItem(0);

		// With exactly three pages, a limit of 3 keeps every fragment alive, so switching tabs
		// does not rebuild them.
		viewpager.setOffscreenPageLimit(3);
		indicator.setViewPager(viewpager);
		// The listener goes on the indicator after setViewPager, because the indicator takes over
		// the pager's page-change callbacks and passes them on; swipes and indicator taps both
		// reach onPageSelected and update the tabs.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				setOnPageSelect(position);
				viewpager.setCurrentItem(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		this.showPop(MyComplaintActivity.this, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onClick(View v) {
		// Each tab id maps to its page index, the same index setOnPageSelect uses to check that
		// tab.
		switch (v.getId()) {
		case R.id.ll_zonghe:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.ll_weijiejue:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		case R.id.ll_yijiejue:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2);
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
		mMyTitleView.setTitle("投诉报修");
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
		ll_zonghe.setText("综合");
		ll_weijiejue = (TopView) findViewById(R.id.ll_weijiejue);
		ll_weijiejue.setText("未解决");
		ll_yijiejue = (TopView) findViewById(R.id.ll_yijiejue);
		ll_yijiejue.setText("已解决");
		indicator = (TabPageIndicator) findViewById(R.id.indicator);

	}

	public void setOnPageSelect(int item) {
		// An index outside 0 to 2 matches no case and leaves all three tabs unchanged.
		switch (item) {
		case 0:
			ll_zonghe.setChecked(true);
			ll_weijiejue.setChecked(false);
			ll_yijiejue.setChecked(false);
			break;
		case 1:
			ll_zonghe.setChecked(false);
			ll_weijiejue.setChecked(true);
			ll_yijiejue.setChecked(false);
			break;
		case 2:
			ll_zonghe.setChecked(false);
			ll_weijiejue.setChecked(false);
			ll_yijiejue.setChecked(true);
			break;

		}
	}

	@Override
	protected void setListeners() {
		// All three tabs share this activity's onClick, which tells them apart by view id.
		ll_zonghe.setOnClickListener(this);
		ll_weijiejue.setOnClickListener(this);
		ll_yijiejue.setOnClickListener(this);
	}

}
