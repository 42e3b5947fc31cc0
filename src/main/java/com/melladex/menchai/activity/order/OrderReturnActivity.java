/*
 * Shows two swipeable pages, return orders and exchange orders, inside a ViewPager, with two
 * TopView tabs kept in step with the visible page. onCreate binds the views first, then builds the
 * two fragments, hands them to MyFragmentPagerAdapter and attaches a TabPageIndicator. Tapping a
 * tab calls setOnPageSelect and moves the pager. A swipe reaches onPageSelected through the
 * indicator, which updates the tab check state. The right title button opens a popup anchored on
 * the title's right icon.
 */
package com.melladex.menchai.activity.order;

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

public class OrderReturnActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {

    private MyTitleView mMyTitleView;
    ViewPager viewpager;
    private LinearLayout linearLayout1;
    Fragment frag0, frag1;
    private ArrayList<Fragment> fragmentList;
    private TopView ll_zonghe, ll_daifukuan;
    TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_orderlist_tuihuanhuo);

        findViews();
        setListeners();

        // 结果fragment列表对象化

        fragmentList = new ArrayList<Fragment>();
        // The return list fragment gets 1 and the exchange list fragment gets 2, each with a null
        // second argument.
        frag0 = OrderReturnFragment.newInstance(1, null);
        frag1 = OrderChangeGoodsFragment.newInstance(2, null);

        fragmentList.add(frag0);
        fragmentList.add(frag1);

        // 绑定Fragment适配器
        viewpager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The page listener is registered only below, so the first tab's checked state is set here
        // by hand.
        setOnPageSelect(0);// 初始化栏目返回效果
        viewpager.setCurrentItem(0);// 初始进入到第一个页面
        // A limit of 1 keeps the neighbouring page alive, so with two pages both stay in memory
        // while swiping.
        viewpager.setOffscreenPageLimit(1);

        indicator.setViewPager(viewpager);
        // After setViewPager the indicator handles the pager's page changes, so the listener goes
        // on the indicator, which forwards page events to it.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            // 页面切换时同步栏目选中状态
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

    /**
     * Only 0 and 1 change the tabs; other indexes leave them as they are.
     */
    public void setOnPageSelect(int item) {

        switch (item) {
            case 0:
                ll_zonghe.setChecked(true);
                ll_daifukuan.setChecked(false);
                break;

            case 1:
                ll_zonghe.setChecked(false);
                ll_daifukuan.setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * Tab state is set before the page moves; the resulting onPageSelected call sets the same
     * state again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zonghe:
                setOnPageSelect(0);
                viewpager.setCurrentItem(0);
                break;

            case R.id.ll_daifukuan:
                setOnPageSelect(1);
                viewpager.setCurrentItem(1);
                break;

        }
    }

    @Override
    public void onRightBtnClick() {
        // The popup is anchored on the title's right icon and uses pop_headimg_layout from this
        // layout.
        View pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
        showPop(this, mMyTitleView.iv_right, pop_headimg_layout);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {

    }

    /**
     * Serves the prebuilt fragments by index; FragmentPagerAdapter calls getItem only for a page
     * whose fragment the FragmentManager does not already hold.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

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
            LogUtil.showPrint("getItem:" + arg0);
            return list.get(arg0);
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) findViewById(R.id.top_title);// 顶部标题控件

        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("我的订单");
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn_press);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.item_order_right);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);

        viewpager = (ViewPager) findViewById(R.id.pvr_user_pager);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        ll_zonghe = (TopView) findViewById(R.id.ll_zonghe);
        ll_daifukuan = (TopView) findViewById(R.id.ll_daifukuan);

        ll_zonghe.setText("退款的订单");
        ll_daifukuan.setText("换货的订单");

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
    }

    @Override
    protected void setListeners() {
        ll_zonghe.setOnClickListener(this);
        ll_daifukuan.setOnClickListener(this);
    }

}
