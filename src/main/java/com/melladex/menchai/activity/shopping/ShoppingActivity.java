/*
 * Builds the supermarket front screen from requests sent in onCreate: banner ads and the
 * supermarket goods block through getData, and a category request through getAllThirdCategry.
 * handleMsg fills one section per message code: 7021 carries banner ads for the pager and dot
 * indicator, 7025 a category list for the grid, and 7139 the featured image and goods list.
 * Tapping a category opens GoodsListActivity with its id as rootId. The featured image opens
 * GoodsDetailsActivity for its good id.
 */
package com.melladex.menchai.activity.shopping;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.SearchActivity;
import com.melladex.menchai.adapter.ShoppingAdapter;
import com.melladex.menchai.adapter.ShoppingImageAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodCategory;
import com.melladex.menchai.bean.ScrollAdBean;
import com.melladex.menchai.bean.ScrollAdResp;
import com.melladex.menchai.bean.SupermarketGoodBeans;
import com.melladex.menchai.bean.SupermarketGoodResp;
import com.melladex.menchai.bean.SupermarketIndexAdBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.widget.FlowIndicator;
import com.melladex.menchai.widget.HomeScrollView;
import com.melladex.menchai.widget.InnerListView;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.ScrollViewPage;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ShoppingActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener,View.OnClickListener {
	private ShoppingAdapter adapter;
	ShoppingImageAdapter imgAdapter;
	private Context context;
	private String TAG = "ShoppingActivity";
	private MyTitleView mMyTitleView;

	private ViewPager viewPager;
	TabPageIndicator indicator;
	private int[] imageResId;
	private FinalBitmap fb_;
	GridView gv_showimg_img;
	ImageView iv_img;
	LinearLayout ll_img;
	InnerListView listView;
	SupermarketIndexAdBean supermarketIndex;
	private HomeScrollView m_scroll;
	
	/**
	 * Screen width in pixels, read in onCreate; a quarter of it is the height of one category-grid
	 * row.
	 */
	int width;
	List<SupermarketGoodBeans> supermarketGoodBeans;
	List<GoodCategory> category;
	private FlowIndicator flowIndicator_ = null;
	/**
	 * Banner entries, replaced by each banner reply before showLunbo builds the pager from them.
	 */
	List<ScrollAdBean> lunboData = new ArrayList<ScrollAdBean>();
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_shopping);
		context = this;
		adapter = new ShoppingAdapter(context);
		imgAdapter = new ShoppingImageAdapter(context);
		fb_ = FinalBitmap.create(context);
		findViews();
		setListeners();
		listView.setAdapter(adapter);
		gv_showimg_img.setAdapter(imgAdapter);
		category = new ArrayList<GoodCategory>();
		getData();
		getAllThirdCategry();
		WindowManager wm = this.getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
	}

	private void showLunbo() {
		// Sizes the dot indicator to the number of banners, and the page-change listener keeps its
		// selected dot in step with the pager.
		flowIndicator_.setCount(lunboData.size());
		ScrollViewPage scrooll = new ScrollViewPage(viewPager, lunboData, this);
		scrooll.init();
		indicator = new TabPageIndicator(this);
		indicator.setViewPager(viewPager);
		indicator
				.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int position) {
						flowIndicator_.setSeletion(position);
					}

				});
	}

	@Override
	public void onRightBtnClick() {
		jumpToPage(SearchActivity.class);
	}

	@Override
	public void onLeftBtnClick() {
		this.finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		// Every reply closes the progress dialog, whatever its code.
		dismissProgressDialog();
		switch (msg.what) {
		case 7021:

			ScrollAdResp banner = (ScrollAdResp) msg.obj;
			if (banner != null) {
				if (banner.getData() != null) {
					lunboData = banner.getData();
					showLunbo();
				}
			}
			break;
		case 7025:

			List<GoodCategory> temp = (List<GoodCategory>) msg.obj;
			// Only a non-empty list replaces the categories. The grid is sized for four columns at
			// width/4 per row, e.g. 8 categories give 2 rows.
			if (temp != null && temp.size() > 0) {
				ViewGroup.LayoutParams lp=gv_showimg_img.getLayoutParams();
				category.clear();
				category.addAll(temp);
				if(category.size()%4==0){
					lp.height=(category.size()/4)*(width/4);
				}else{
					// A partial last row adds a row. For 6, (1+1) × 270 = 540.
					// For 10, (2+1) × 270 = 810.
					lp.height=(category.size()/4+1)*(width/4);
				}
				gv_showimg_img.setLayoutParams(lp);
				imgAdapter.setData(category);
				imgAdapter.notifyDataSetChanged();
				// Returns the outer scroll view to the top once the grid has been resized.
				m_scroll.fullScroll(View.FOCUS_UP);
			}
			break;

		// supermarket banner image and goods list
		case 7139:
			// Skips a null or empty-string payload before casting it.
			if (msg.obj != null && !"".equals(msg.obj)) {
				SupermarketGoodResp supermarket = (SupermarketGoodResp) msg.obj;
				supermarketIndex = supermarket.getSupermarket_index_ad_bean();
				if (null != supermarketIndex) {
					// The featured image is shown only when the flag equals "2"; any other value,
					// or no ad at all, hides it.
					if ("2".equals(supermarketIndex.getIs_supermarket_index())) {
						ll_img.setVisibility(View.VISIBLE);
						fb_.display(iv_img, supermarketIndex.getClient_img());
					} else {
						ll_img.setVisibility(View.GONE);
					}
				} else {
					ll_img.setVisibility(View.GONE);
				}
				supermarketGoodBeans = supermarket.getSupermarket_good_beans();
				// setMaxHeight receives dip2px(this, 270) times the number of entries; for
				// example, 3 entries give three times the converted 270.
				if (supermarketGoodBeans.size() > 0) {
					listView.setMaxHeight(dip2px(this, 270)
							* supermarketGoodBeans.size());
					adapter.setData(supermarketGoodBeans);
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("N超市");
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.search_input_icon);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(
				R.color.red));
		viewPager = (ViewPager) findViewById(R.id.vp);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		gv_showimg_img = (GridView) findViewById(R.id.gv_showimg_img);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		listView = (InnerListView) findViewById(R.id.listView);
		ll_img = (LinearLayout) findViewById(R.id.ll_img);
		m_scroll=(HomeScrollView) findViewById(R.id.m_scroll);
		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
	}

	@Override
	protected void setListeners() {
		gv_showimg_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b = new Bundle();
				// The tapped category's id becomes rootId. No "type" extra is added, so
				// GoodsListActivity reads 0 and opens in its category mode.
				b.putString("rootId", category.get(position).getId());
				jumpToPage(GoodsListActivity.class, b, false);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
		ll_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				// Uses the good id of the featured ad from the last 7139 reply.
				b.putString("id", supermarketIndex.getGood_id());
				jumpToPage(GoodsDetailsActivity.class, b, false);
			}
		});
	}

	/**
	 * Opens the progress dialog and sends the banner and supermarket requests, both keyed by the
	 * area id of the stored community.
	 */
	public void getData() {
		showProgressDialog();
		CommunityDBUtils dbUtils = new CommunityDBUtils(this);
		CommunityBean comm = dbUtils.getDbCommunityData();
		GoodsApi.getAdsLunbo(handler, context, "2", comm.getArea_id() + "",URLS.URL_ADS_LUNBO);
		GoodsApi.getSupermarketGood(handler, context, comm.getArea_id() + "",
				URLS.GET_SUPERMARKET);
	}
	
	public void getAllThirdCategry() {
		GoodsApi.getGoodsCatagery(handler, this, "1", "0", 0,
				URLS.URL_GOODS_CATAGERE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}
}
