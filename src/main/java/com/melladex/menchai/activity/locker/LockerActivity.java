/*
 * Shows two pages of LockerFragment in a ViewPager, created with index 0 and 1, under a pair of
 * TopView headers that stay highlighted in step with the current page. The "type" intent extra
 * picks the starting page. setOnPageSelect sets the header highlight and is called in three cases:
 * at start-up, when the page changes through the indicator's listener, and when a header is
 * tapped. handleMsg does nothing here.
 */
package com.melladex.menchai.activity.locker;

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

public class LockerActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener,View.OnClickListener{

	private MyTitleView mMyTitleView;
	private TopView ll_weiqu,ll_yiqu;
	Context context;
	TabPageIndicator indicator;
	ViewPager viewpager;
	private int position;

	private LinearLayout linearLayout1; 
	private ArrayList<Fragment> fragmentList;
	Fragment frag1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locker_list);
		findViews();
		setListeners();
		// context is assigned after findViews, and onRightBtnClick later passes it to showPop.
		context=this;
		
		fragmentList = new ArrayList<Fragment>() ;

		// The list order sets the page indexes: page 0 is the fragment created with 0, and page 1
		// is frag1, created with 1. These indexes match the two headers.
		frag1 = LockerFragment.newInstance(1, null, null, null);
	
		fragmentList.add(LockerFragment.newInstance(0, null, null, null)) ;
		fragmentList.add(frag1) ;

		viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList)) ;//设置适配器
		
		// Only 0 or 1 are used as given; any other value, e.g. 5, falls back to page 0 further
		// down.
		position = getIntent().getIntExtra("type", 0);
		
		//设置缓存页数
		viewpager.setOffscreenPageLimit(0);

		// The indicator is bound after the adapter is set, since it reads its pages from the
		// pager.
		indicator.setViewPager(viewpager);
		
		// The indicator passes page changes on to this listener, so swiping also updates the
		// headers.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				setOnPageSelect(arg0);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});

		if(position<=1&&position>=0){
			setOnPageSelect(position);
			viewpager.setCurrentItem(position);
		}else{
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
		}
	}
	/**
	 * Only items 0 and 1 change the headers; any other value leaves them as they are.
	 */
	public void setOnPageSelect(int item){
		switch(item){
		case 0: {
			ll_weiqu.setChecked(true);
			ll_yiqu.setChecked(false);
			break;
		}
		case 1:{
			ll_weiqu.setChecked(false);
			ll_yiqu.setChecked(true);
			break;
		}

		}
		
	}
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_weiqu:{
			// Tapping a header sets the highlight and also moves the pager, which sets the same
			// highlight again through the page listener.
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		}
		
		case R.id.ll_yiqu:{
			setOnPageSelect(1);
			viewpager.setCurrentItem(1);
			break;
		}


		default:
			break;
		}
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}
	
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}
	@Override
	protected void handleMsg(Message msg) {
		
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);		
		mMyTitleView.setBackgroundResource(R.color.white);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("门差储物柜");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(R.color.red));

		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);

		linearLayout1 = (LinearLayout)findViewById(R.id.linearLayout1);
		
		ll_weiqu = (TopView) findViewById(R.id.ll_weiqu);
		ll_yiqu = (TopView) findViewById(R.id.ll_yiqu);
		ll_weiqu.setText("未取件");
		ll_weiqu.getTv_bottom().setVisibility(View.GONE);
		ll_yiqu.setText("已取件");
		ll_yiqu.getTv_bottom().setVisibility(View.GONE);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
	}

	@Override
	protected void setListeners() {
		ll_weiqu.setOnClickListener(this);
		ll_yiqu.setOnClickListener(this);
	}
	
	/**
	 * getItem returns the fragments built in onCreate rather than creating new ones, and getCount
	 * is the size of that list.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter{

		  
	    ArrayList<Fragment> list ;  
	  
	 
	    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) { 
	        super(fm); 
	        this.list = list; 
	    } 
	  
	    @Override 
	    public int getCount() {
	        return list.size(); 
	    } 
	 
	    @Override 
	    public Fragment getItem(int arg0) {
	    	LogUtil.showPrint("getItem:"+arg0);
	        return list.get(arg0); 
	    } 
	} 
}
