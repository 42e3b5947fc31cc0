/*
 * Builds a community home screen with an ad carousel, a short notice list and shortcut icons.
 * getData reads the locally stored community and issues two requests with the activity's handler:
 * one for notices (page 1, two per page) and one for carousel ads for the community's area.
 * handleMsg uses the ad reply (what 7021) to build the carousel through showLunbo, and the notice
 * reply (what 7060) to fill the embedded list, sizing it to its row count. Clicks lead to
 * CommunityActivity, NoticeListActivity, NoticeDetailsActivity or, for the iv_tousu icon, a toast
 * or the login screen.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.adapter.NoticeListAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.CummuityNoticeBean;
import com.melladex.menchai.bean.CummuityNoticeListResp;
import com.melladex.menchai.bean.ScrollAdBean;
import com.melladex.menchai.bean.ScrollAdResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.UserUtil;
import com.melladex.menchai.widget.FlowIndicator;
import com.melladex.menchai.widget.InnerListView;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.ScrollViewPage;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PropertyActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
    InnerListView lv_myposts;
    TextView more_notice, tv_gonggao_name, tv_gonggao_shijian, tv_gonggao_faburen, tv_gonggao_miaoshu;
    LinearLayout ll_gonggao, ll_shequgonggao;
    NoticeListAdapter adapter;
    private MyTitleView mMyTitleView;
    private Context context;
    ImageView iv_tousu, iv_huodong;
    UserBean user;

    private FlowIndicator flowIndicator_ = null;
    /**
     * Carousel entries; each ad reply replaces the whole list before showLunbo reads it.
     */
    List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();
    private ViewPager viewPager;
    /**
     * Backing list for the adapter; each notice reply clears and refills it, so it holds only the
     * latest reply's notices.
     */
    private List<CummuityNoticeBean> listCummunityNotice = new ArrayList<>();
    TabPageIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        context = this;
        user = new UserDBUtils(context).getDbUserData();
        findViews();
        setListeners();
        adapter = new NoticeListAdapter(context);
        // The adapter is attached before getData so that replies can update it.
        lv_myposts.setAdapter(adapter);
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_huodong:// 活动
                jumpToPage(CommunityActivity.class);
                break;

            case R.id.iv_tousu:// 投诉
                // Logged-in users only get a toast; everyone else is sent to LoginActivity.
                if (UserUtil.isLogin(context)) {
                    showToastMsg("尚未开通，敬请期待");
                } else {
                    jumpToPage(LoginActivity.class);
                }
                break;
            case R.id.more_notice:// 更多
                jumpToPage(NoticeListActivity.class);
                break;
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
        switch (msg.what) {
            case 7021:
                ScrollAdResp resp = (ScrollAdResp) msg.obj;
                if (resp != null && resp.getData() != null) {
                    lunboData = resp.getData();
                    showLunbo();
                }
                break;
            case 7060:
                CummuityNoticeListResp noticeResp = (CummuityNoticeListResp) msg.obj;
                if (noticeResp != null) {
                    // An empty or missing list leaves the previous notices and the height cap
                    // untouched.
                    if (noticeResp.getData() != null && noticeResp.getData().size() > 0) {
                        listCummunityNotice.clear();
                        listCummunityNotice.addAll(noticeResp.getData());
                        // height holds the row count, and the cap is that many times
                        // dip2px(context, 180); for example, 2 notices allow twice the single-row
                        // value.
                        int height = noticeResp.getData().size();
                        lv_myposts.setMaxHeight(dip2px(context, 180.0F) * height);
                        adapter.setData(listCummunityNotice);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setLeftBtnListener(this);
        mMyTitleView.setTitle("潮社区");
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setLeftBackGround(R.drawable.back_btn);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.top_right_red);
        mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
        mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(R.color.red));
        iv_tousu = (ImageView) findViewById(R.id.iv_tousu);
        iv_huodong = (ImageView) findViewById(R.id.iv_huodong);
        ll_gonggao = (LinearLayout) findViewById(R.id.ll_gonggao);
        ll_shequgonggao = (LinearLayout) findViewById(R.id.ll_shequgonggao);
        tv_gonggao_name = (TextView) findViewById(R.id.tv_gonggao_name);
        tv_gonggao_miaoshu = (TextView) findViewById(R.id.tv_gonggao_miaoshu);
        tv_gonggao_shijian = (TextView) findViewById(R.id.tv_gonggao_shijian);
        tv_gonggao_faburen = (TextView) findViewById(R.id.tv_gonggao_faburen);
        lv_myposts = (InnerListView) findViewById(R.id.lv_myposts);
        more_notice = (TextView) findViewById(R.id.more_notice);
        flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
        viewPager = (ViewPager) findViewById(R.id.vp);

    }

    @Override
    protected void setListeners() {
        iv_tousu.setOnClickListener(this);
        iv_huodong.setOnClickListener(this);
        ll_shequgonggao.setOnClickListener(this);
        more_notice.setOnClickListener(this);
        lv_myposts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // The position is used directly as the index, with no header offset, unlike the
                // pull-to-refresh list in NoticeListActivity.
                b.putSerializable("notice", (Serializable) listCummunityNotice.get(position));
                jumpToPage(NoticeDetailsActivity.class, b, false);
            }
        });
    }

    /**
     * 展示广告信息
     */
    private void showLunbo() {
        // The indicator gets one dot per ad, and onPageSelected below moves its selection to the
        // page shown.
        flowIndicator_.setCount(lunboData.size());
        // ScrollViewPage receives the pager and the ad list; init runs before the page listener is
        // set.
        ScrollViewPage scrooll = new ScrollViewPage(viewPager, lunboData, this);
        scrooll.init();
        // A new TabPageIndicator is created on each call and bound to the same pager; its listener
        // forwards page selections to flowIndicator_.
        indicator = new TabPageIndicator(this);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                flowIndicator_.setSeletion(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void getData() {
        CommunityBean com = new CommunityDBUtils(this).getDbCommunityData();
        // Page "1" with size "2" asks for a first page of two notices; the full list is left to
        // NoticeListActivity.
        PropertyApi.getAreaNotice(handler, context, com.getId() + "", "1", "2", URLS.GET_AREA_NOTICE);
        // The carousel request uses the community's area id rather than the community id.
        GoodsApi.getAdsLunbo(handler, this, "4", com.getArea_id() + "", URLS.URL_ADS_LUNBO);
    }

}
