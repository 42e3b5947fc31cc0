/*
 * Shows a goods item's comments in four swipeable pages (all, good, neutral, bad), with four image
 * tabs, a tab indicator and a bottom bar fragment. onCreate reads the goods id, comment count and
 * goods bean from the intent. It then finds the views and creates the pages and bottom bar only
 * when the id is present. The tab images follow the current page through setOnPageSelect, which
 * both tab clicks and page changes call. Call order matters: num must be read before findViews,
 * which uses it for the title. findViews must also run before setListeners and before the pager
 * setup, since both use the views it looks up.
 */
package com.melladex.menchai.activity.shopping;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.widget.MyTitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GoodsCommentListActivity extends BaseActivity implements View.OnClickListener, MyTitleView.RightBtnListener ,MyTitleView.LeftBtnListener{
	ViewPager viewpager;// viewpager对象
	private ArrayList<Fragment> fragmentList;// fragemnet集合，作为ViewPager适配器的数据
	private LinearLayout linearLayout1;
	private String goodId;
	private GoodsBean goods;
	private String num;
	private ImageView iv_top1;
	private ImageView iv_top2;
	private ImageView iv_top3;
	private ImageView iv_top4;
	Fragment frag0;
	Fragment frag1;
	Fragment frag2;
	Fragment frag3;

	TabPageIndicator indicator;
	private MyTitleView mMyTitleView;

	private ImageView iv_gooods_buy;
	private ImageView iv_goods_collect;
	private ImageView iv_goods_cart;
	
	
	private GoodDetailBottomFragment bottomFragment;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_comment);
		 
		// id decides whether any content is built, num only changes the title, and bean is handed
		// to the bottom bar.
		this.goodId = getIntent().getStringExtra("id");
		num = getIntent().getStringExtra("num");
		 
		goods = (GoodsBean) getIntent().getSerializableExtra("bean");
		 
		findViews();
		setListeners();
		
		if(goodId != null){
			// Pager position p holds the fragment for comment type p+1, so position 0 is all
			// comments and position 3 is bad ones.
			fragmentList = new ArrayList<Fragment>();
			// 1=全部,2=好评,3=中评,4=差评
			frag0 = GoodsCommentFragment.newInstance(1, goodId, null);
			frag1 = GoodsCommentFragment.newInstance(2, goodId, null);
			frag2 = GoodsCommentFragment.newInstance(3, goodId, null);
			frag3 = GoodsCommentFragment.newInstance(4, goodId, null);
			
			fragmentList.add(frag0);
			fragmentList.add(frag1);
			fragmentList.add(frag2);
			fragmentList.add(frag3);
			
			viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
			// The first tab is highlighted by hand because the page-change listener is attached
			// only later, so no callback marks the first page.
			setOnPageSelect(0); 
			viewpager.setCurrentItem(0);
			// With four pages and a limit of 4, every fragment stays alive. Each one therefore
			// builds its view and sends its first request without being swiped to, and keeps its
			// loaded list across page switches.
			viewpager.setOffscreenPageLimit(4);
			indicator.setViewPager(viewpager);
			
			// The listener goes on the indicator, which has been bound to the pager by
			// setViewPager and passes page changes on to it.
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
			
			// goods may be null when no bean extra was sent; commitAllowingStateLoss lets the
			// commit go through even if the activity's state has already been saved.
			bottomFragment = GoodDetailBottomFragment.newInstance(goodId);
			bottomFragment.setGood(goods);
			FragmentTransaction productTransaction2 = this.getSupportFragmentManager().beginTransaction();  
			productTransaction2.replace(R.id.rl_bottom, bottomFragment).commitAllowingStateLoss();
		
			
		}
		
	}
 
	
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	public void onRightBtnClick() {
		// The popup is anchored to the title's right icon, with the good_detail view also passed
		// to it.
		showPop(this, mMyTitleView.iv_right, findViewById(R.id.good_detail));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 
		// Each tab sets its images and then moves the pager. A real page change also fires
		// onPageSelected with the same index, which sets the same images again.
		case R.id.iv_top1:
			setOnPageSelect(0);
			viewpager.setCurrentItem(0);
			break;
		case R.id.iv_top2:
			setOnPageSelect(1);
			viewpager.setCurrentItem(1); 
			break;
		case R.id.iv_top3:
			setOnPageSelect(2);
			viewpager.setCurrentItem(2); 
			break;
		case R.id.iv_top4:
			setOnPageSelect(3);
			viewpager.setCurrentItem(3); 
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
		// For example, num "12" gives the title 评价(12); without num the count is left off.
		if(num != null){
			mMyTitleView.setTitle("评价"+"("+num+")");
		}else{
			mMyTitleView.setTitle("评价");
		}
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		
		viewpager = (ViewPager) findViewById(R.id.pvr_user_pager); 
		 
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		iv_top1 = (ImageView) findViewById(R.id.iv_top1);
		iv_top2 = (ImageView) findViewById(R.id.iv_top2);
		iv_top3 = (ImageView) findViewById(R.id.iv_top3);
		iv_top4 = (ImageView) findViewById(R.id.iv_top4);
		
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
 
	}
	
	
	
	/**
	 * Each case shows exactly one tab with its pressed drawable and resets the other three. Any
	 * index outside 0 to 3 leaves all images as they are.
	 */
	public void setOnPageSelect(int item){
		switch (item) {
		case 0: 
			iv_top1.setImageResource(R.drawable.comment_all_press);
			iv_top2.setImageResource(R.drawable.comment_good);
			iv_top3.setImageResource(R.drawable.comment_norm);
			iv_top4.setImageResource(R.drawable.comment_bad);
			 
			break;
		case 1: 
			iv_top1.setImageResource(R.drawable.comment_all);
			iv_top2.setImageResource(R.drawable.comment_good_press);
			iv_top3.setImageResource(R.drawable.comment_norm); 
			iv_top4.setImageResource(R.drawable.comment_bad);
			break;
		case 2: 
			iv_top1.setImageResource(R.drawable.comment_all);
			iv_top2.setImageResource(R.drawable.comment_good);
			iv_top3.setImageResource(R.drawable.comment_norm_press);
			iv_top4.setImageResource(R.drawable.comment_bad);
			 
			break;
		case 3: 
			iv_top1.setImageResource(R.drawable.comment_all);
			iv_top2.setImageResource(R.drawable.comment_good);
			iv_top3.setImageResource(R.drawable.comment_norm);
			iv_top4.setImageResource(R.drawable.comment_bad_press);
			 
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void setListeners() {
		iv_top1.setOnClickListener(this);
		iv_top2.setOnClickListener(this);
		iv_top3.setOnClickListener(this);
		iv_top4.setOnClickListener(this);
	}
}
