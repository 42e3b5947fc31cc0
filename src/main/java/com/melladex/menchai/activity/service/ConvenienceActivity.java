/*
 * Shows the housekeeping service hub. On creation it reads the stored community, asks the server
 * which of six services are open in that community's area, and fetches banner ads for the same
 * area. Replies arrive as messages in handleMsg. An open-state reply disables and greys the icons
 * of closed services, an ad reply builds the banner pager, and a category reply opens
 * ConvenienceListActivity. The type field links two steps: onClick sets it before requesting the
 * category list, and handleMsg forwards it when that reply arrives, so it must still hold the last
 * tapped service's code then.
 */
package com.melladex.menchai.activity.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ScrollAdBean;
import com.melladex.menchai.bean.ScrollAdResp;
import com.melladex.menchai.bean.ServiceOpenBean;
import com.melladex.menchai.bean.ServiceResp;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.widget.FlowIndicator;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.ScrollViewPage;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务页面
 * 
 * */

public class ConvenienceActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener {
	private Context context;
	CommunityBean community;
	private ImageView iv_banjia, iv_baojie, iv_weixiu, iv_kaisuo,
			iv_shuidian, iv_shuma;
	/**
	 * Grey painted behind the icon of each service the server reports as not open; it is parsed
	 * with Color.parseColor at each use.
	 */
	private String color = "#707070";
	private ViewPager viewPager;
	private MyTitleView mMyTitleView;
	private FlowIndicator flowIndicator_ = null;
	TabPageIndicator indicator;
	/**
	 * Starts empty and is replaced as a whole only when an ad reply carries non-null data.
	 */
	List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();
	private ScrollViewPage scrooll;
	ServiceOpenBean service;
	/**
	 * Service code "1" to "6" chosen by the last tapped icon, or null if no icon has been tapped
	 * yet.
	 */
	private String type;
	ServiceResp data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenience);
		context = this;
		// Read before getData runs, because getData uses this community's area id and assumes a
		// community is stored.
		community = new CommunityDBUtils(context).getDbCommunityData();
		findViews();
		setListeners();
		// Requests go out only after the views are found and the listeners attached, so replies
		// can update the icons and the pager.
		getData();
	}

	/**
	 * 获取网络请求数据
	 */
	private void getData() {
		showProgressDialog();
		ServiceApi.getOpenSerByAreaId(handler, context, community.getArea_id()
				+ "", URLS.GETOPENSER_BYAREAID);

		// The community is read from the database a second time for the ad request rather than
		// reusing the field; both come from the same getDbCommunityData call.
		CommunityBean cm = new CommunityDBUtils(this).getDbCommunityData();
		/** 获取广告轮播 */
		GoodsApi.getAdsLunbo(handler, this, "3", "" + cm.getArea_id(),
				URLS.URL_ADS_LUNBO);
	}

	@Override
	public void onRightBtnClick() {
		// The popup is anchored to the title bar's right icon, and its layout is looked up again
		// on each press.
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		// Each case matches a reply code posted by the API helpers, and any other code is ignored.
		switch (msg.what) {
		case 7102:
			// The open-state reply is stored and applied to all six icons at once.
			service = (ServiceOpenBean) msg.obj;
			setData();
			break;
		case 7104:
			// The list screen receives both the server result and the service code saved by the
			// icon tap that started this request.
			data = (ServiceResp) msg.obj;
			Intent intent_ = new Intent(context, ConvenienceListActivity.class);
			intent_.putExtra("data", data);
			intent_.putExtra("type", type);
			startActivity(intent_);
			break;

		case 7021:
			ScrollAdResp resp = (ScrollAdResp) msg.obj;
			// An ad reply with no data leaves the previous banner list and pager as they were.
			if (resp != null && resp.getData() != null) {
				lunboData = resp.getData();
				showLunbo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * setListeners has already run, and setOnClickListener makes a view clickable, so the
	 * setClickable(false) calls here are what switch an icon off. Every service follows the same
	 * rule: the string "1" enables the icon, and any other value, null included, disables it and
	 * paints it grey. For example, if getIs_open_locak() returns "0", iv_kaisuo becomes
	 * unclickable with a #707070 background.
	 */
	private void setData() {
		if ("1".equals(service.getIs_open_move())) {
			iv_banjia.setClickable(true);
		} else {
			iv_banjia.setClickable(false);
			iv_banjia.setBackgroundColor(Color.parseColor(color));
		}
		if ("1".equals(service.getIs_open_locak())) {
			iv_kaisuo.setClickable(true);
		} else {
			iv_kaisuo.setClickable(false);
			iv_kaisuo.setBackgroundColor(Color.parseColor(color));
		}
		if ("1".equals(service.getIs_open_cleaning())) {
			iv_baojie.setClickable(true);
		} else {
			iv_baojie.setClickable(false);
			iv_baojie.setBackgroundColor(Color.parseColor(color));
		}
		if ("1".equals(service.getIs_open_hydropower())) {
			iv_shuidian.setClickable(true);
		} else {
			iv_shuidian.setClickable(false);
			iv_shuidian.setBackgroundColor(Color.parseColor(color));
		}
		if ("1".equals(service.getIs_open_homeappliances())) {
			iv_weixiu.setClickable(true);
		} else {
			iv_weixiu.setClickable(false);
			iv_weixiu.setBackgroundColor(Color.parseColor(color));
		}
		if ("1".equals(service.getIs_open_digital())) {
			iv_shuma.setClickable(true);
		} else {
			iv_shuma.setClickable(false);
			iv_shuma.setBackgroundColor(Color.parseColor(color));
		}
	}

	@Override
	protected void findViews() {
		// Configures the title bar with back and popup buttons, and sets this screen as the
		// listener for both.
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("大管家");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(
				R.color.red));
		iv_banjia = (ImageView) findViewById(R.id.iv_banjia);
		iv_baojie = (ImageView) findViewById(R.id.iv_baojie);
		iv_weixiu = (ImageView) findViewById(R.id.iv_weixiu);
		iv_kaisuo = (ImageView) findViewById(R.id.iv_kaisuo);
		iv_shuidian = (ImageView) findViewById(R.id.iv_shuidian);
		iv_shuma = (ImageView) findViewById(R.id.iv_shuma);
		viewPager = (ViewPager) findViewById(R.id.vp);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
	}

	@Override
	protected void setListeners() {
		iv_banjia.setOnClickListener(this);
		iv_baojie.setOnClickListener(this);
		iv_weixiu.setOnClickListener(this);
		iv_kaisuo.setOnClickListener(this);
		iv_shuidian.setOnClickListener(this);
		iv_shuma.setOnClickListener(this);
	}

	/**
	 * 显示banner广告
	 */
	private void showLunbo() {

		// The dot count is set to the number of ads before the pager is built, so page indexes
		// passed to setSeletion stay within that count.
		flowIndicator_.setCount(lunboData.size());

		// A new ScrollViewPage is created on each ad reply and init() is called on it with the
		// current ad list.
		scrooll = new ScrollViewPage(viewPager, lunboData,
				ConvenienceActivity.this);
		scrooll.init();

		// The TabPageIndicator is created in code and never added to the layout. Here it attaches
		// the page-change listener to the pager, and that listener passes each selected page index
		// to the FlowIndicator.
		indicator = new TabPageIndicator(this);

		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				flowIndicator_.setSeletion(arg0);

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Codes follow iv_banjia=1, iv_kaisuo=2, iv_baojie=3, iv_shuidian=4, iv_weixiu=5,
		// iv_shuma=6, which differs from the order in which the fields are declared.
		switch (v.getId()) {
		case R.id.iv_banjia:
			type="1";
			break;
		case R.id.iv_kaisuo:
			type="2";
			break;
		case R.id.iv_baojie:
			type="3";
			break;
		case R.id.iv_shuidian:
			type="4";
			break;
		case R.id.iv_weixiu:
			type="5";
			break;
		case R.id.iv_shuma:
			type="6";
			break;
		default:
			break;
		}
		// The request is sent after the switch for any view that reaches this handler. Its reply
		// is handled in the 7104 case of handleMsg.
		showProgressDialog();
		ServiceApi.getCategoryList(handler, context, type,
				URLS.GET_CATEGORYLIST);
	}
}
