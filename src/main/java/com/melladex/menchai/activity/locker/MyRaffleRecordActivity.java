/*
 * Hosts the raffle-record screen: three fragments in a ViewPager, each paired with a TopView tab
 * that the fragment receives at creation so it can write its own count into the label. findViews
 * must run before initData, because initData hands those TopViews to the fragments and wires up
 * the pager. setListeners then makes tab clicks call setOnPageSelect. Tab clicks, swipes reported
 * through the indicator and the start page from the launching intent all go through
 * setOnPageSelect, which keeps the checked tab and the shown page in step.
 */
package com.melladex.menchai.activity.locker;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.TopView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class MyRaffleRecordActivity extends BaseActivity implements MyTitleView.LeftBtnListener, View.OnClickListener {

    private MyTitleView mMyTitleView;
    private Context mContext;

    private Fragment mNoWinningFragment;
    private Fragment mCouponsFragment;
    private MyRaffleRecordFragment mPrizeFragment;
    private ArrayList<Fragment> fragmentList;
    private ViewPager mMyRaffleVp;
    private TopView ll_no_winning;
    private TopView ll_coupons;
    private TopView ll_prize;
    
    /**
     * Static, so it is shared by every instance of this activity; initData overwrites it with the
     * intent's "type" extra each time an instance is created.
     */
    public static int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_raffle_record);
        mContext = MyRaffleRecordActivity.this;
        findViews();
        initData();
        setListeners();

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setBackgroundResource(R.color.white);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("抽奖记录");
        mMyTitleView.setTitleTextSize(21);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn);
        mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
	    mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(
	            R.color.red));

        mMyRaffleVp = (ViewPager) findViewById(R.id.my_raffle_record_vp);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        ll_no_winning = (TopView) findViewById(R.id.ll_no_winning);
        ll_coupons = (TopView) findViewById(R.id.ll_coupons);
        ll_prize = (TopView) findViewById(R.id.ll_prize);

        ll_no_winning.setText("未中奖");
        ll_coupons.setText("优惠券");
        ll_prize.setText("实物商品");
        ll_no_winning.setTextSize(18);
        ll_coupons.setTextSize(18);
        ll_prize.setTextSize(18);
        // Hides each tab's lower text line, leaving only the label set above.
        ll_no_winning.getTv_bottom().setVisibility(View.GONE);
        ll_coupons.getTv_bottom().setVisibility(View.GONE);
        ll_prize.getTv_bottom().setVisibility(View.GONE);

    }

    /**
     * Bound to the pager in initData; only its page-change callback is used in this class.
     */
    private TabPageIndicator indicator;

    private void initData() {
    	
    	// A missing extra gives 0, the first page. Any value is stored here as it is; the range
    	// check comes at the end of initData.
    	position = getIntent().getIntExtra("type", 0);
    	
    	
        // The order in this list fixes the page indices (0 no-winning, 1 coupons, 2 prize), and
        // both setOnPageSelect and onClick depend on those indices.
        fragmentList = new ArrayList<Fragment>();
        mNoWinningFragment = NoWinningFragment.getInstance(ll_no_winning);
        mCouponsFragment = CouponsFragment.getInstance(ll_coupons);
        mPrizeFragment = MyRaffleRecordFragment.getInstance(ll_prize);
        fragmentList.add(mNoWinningFragment);
        fragmentList.add(mCouponsFragment);
        fragmentList.add(mPrizeFragment);

        mMyRaffleVp.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));
        // With three pages, a limit of 2 keeps the fragment view of every page alive while the
        // user moves between tabs, so loaded lists stay in place.
        mMyRaffleVp.setOffscreenPageLimit(2);
        mMyRaffleVp.setCurrentItem(position);
        indicator.setViewPager(mMyRaffleVp);
        // Swipes reach setOnPageSelect through this listener, so the tab check marks follow the
        // page.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int item) {
                setOnPageSelect(item);
            }

            @Override
            public void onPageScrolled(int item, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        
        
        // A type outside 0..2 falls back to page 0. For example, type 5 checks the first tab and
        // shows page 0.
        if (position <= 2 && position >= 0) {
        	
        	setOnPageSelect(position);
			
		}else {
			setOnPageSelect(0);
		}

    }
    
    /**
     * Checks exactly one of the three tabs and moves the pager to the same index. Any item other
     * than 0, 1 or 2 changes neither the tabs nor the page.
     */
    public void setOnPageSelect(int item) {
        switch (item) {
		case 0:
			ll_no_winning.setChecked(true);
			ll_coupons.setChecked(false);
			ll_prize.setChecked(false);
			mMyRaffleVp.setCurrentItem(item);
			break;
		case 1:
			ll_no_winning.setChecked(false);
			ll_coupons.setChecked(true);
			ll_prize.setChecked(false);
			mMyRaffleVp.setCurrentItem(item);
			break;
		case 2:
			ll_no_winning.setChecked(false);
			ll_coupons.setChecked(false);
			ll_prize.setChecked(true);
			mMyRaffleVp.setCurrentItem(item);
			break;

		default:
			break;
		}
    }

    @Override
    protected void setListeners() {
        ll_no_winning.setOnClickListener(this);
        ll_coupons.setOnClickListener(this);
        ll_prize.setOnClickListener(this);

    }
    

    @Override
    protected void handleMsg(Message msg) {

    }

    @Override
    public void onLeftBtnClick() {
        finish();

    }

    @Override
    public void onClick(View view) {
        // Maps each tab's view id to its page index in fragmentList.
        switch (view.getId()) {
            case R.id.ll_no_winning:
                setOnPageSelect(0);
                break;
            case R.id.ll_coupons:
            	setOnPageSelect(1);
                break;
            case R.id.ll_prize:
            	setOnPageSelect(2);
                break;
            default:
                break;
        }
    }

   


}
