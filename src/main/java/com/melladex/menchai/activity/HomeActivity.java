/*
 * Runs the home screen. On each resume it reads the chosen community from the local database and,
 * for that community's area id, requests carousel ads, goods categories, recommendation tiles,
 * supermarket goods and curated goods. handleMsg then fills the carousel, category grid, tile
 * images and lists from the reply messages. A second, static handler, homeHandler_, takes the
 * replies to tile clicks and opens a layout activity picked by the number of returned entries; it
 * also merges a delivery fee into the stored community. The location from getBaiduLocationResult
 * is compared with the stored area to decide whether to offer a city switch, and the field type
 * keeps that offer to one showing; with no stored community the user is sent to pick a city.
 */
package com.melladex.menchai.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.address.CommunityListActivity;
import com.melladex.menchai.activity.address.OpenCityListActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateFiveActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateFourActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateNoDataActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateThreeActivity;
import com.melladex.menchai.activity.home.HomeRecommentCateTwoActivity;
import com.melladex.menchai.activity.home.NoticeDetailsActivity;
import com.melladex.menchai.activity.home.PropertyActivity;
import com.melladex.menchai.activity.home.RecommendActivity;
import com.melladex.menchai.activity.locker.GoodsStoreActivity;
import com.melladex.menchai.activity.service.ConvenienceActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.activity.shopping.GoodsListActivity;
import com.melladex.menchai.adapter.HomeCarefullyGoodsAdapter;
import com.melladex.menchai.adapter.ShoppingAdapter;
import com.melladex.menchai.adapter.ShoppingImageAdapter;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ContentBean;
import com.melladex.menchai.bean.GoodCategory;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsDeliveryFeeBean;
import com.melladex.menchai.bean.HomeCarefullyGoodsBean;
import com.melladex.menchai.bean.HomeCarefullyGoodsListRes;
import com.melladex.menchai.bean.HomeRecommentBean;
import com.melladex.menchai.bean.LockerCountBean;
import com.melladex.menchai.bean.ScrollAdBean;
import com.melladex.menchai.bean.ScrollAdResp;
import com.melladex.menchai.bean.SupermarketGoodBeans;
import com.melladex.menchai.bean.SupermarketGoodResp;
import com.melladex.menchai.bean.SupermarketIndexAdBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.ShareDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LocationUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.util.UserUtil;
import com.melladex.menchai.widget.FlowIndicator;
import com.melladex.menchai.widget.InnerListView;
import com.melladex.menchai.widget.ScrollViewPage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 首页
 * 
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_title_left;

	private ImageView iv_title_right;

	private TextView tv_dizhi;

	private PullToRefreshScrollView lv_myposts;

	private ScrollView scrllView;

	private GridView gv_showimg_img;

	private InnerListView listView;
	private ShoppingAdapter adapter;
	private ShoppingImageAdapter imgAdapter;

	private ImageView iv_home_tuijian;

	private ImageView iv_img1;
	private ImageView iv_img2;
	private ImageView iv_img3;
	private ImageView iv_img4;
	private ImageView iv_img5;
	private ImageView iv_img6;
	private ImageView iv_img7;

	private LinearLayout home_recomment_lay;

	private GridView list_carefully_chosen_goods;
	private LinearLayout lay_grid;

	private int[] imageResId;

	/**
	 * Recommendation tiles in server order: entry 0 feeds iv_home_tuijian and entry N feeds
	 * iv_imgN, which is why each click case checks size above N before reading entry N.
	 */
	List<HomeRecommentBean> recommendData;
	/**
	 * Carousel ads; getData requests them only while this list is empty, so a filled list is not
	 * fetched again on resume.
	 */
	List<ScrollAdBean> lunboData;

	/**
	 * Category grid model built by setCate: a blank entry first, then the fetched categories, then
	 * two blank entries; the grid click handler maps these positions to fixed screens.
	 */
	List<GoodCategory> category;

	UserBean user;

	List<GoodsBean> goodsBean;

	List<SupermarketGoodBeans> supermarketGoodBeans;
	private int currentPage;

	public int displayWidth;
	public int displayHeight;

	private Context context;
	/**
	 * Created in onCreate before the getDeliveryFee request that is given it; tile clicks also
	 * send their requests here, so those replies open a sub-page instead of refreshing the home
	 * tiles.
	 */
	public static Handler homeHandler_;
	private String areaId;

	private HomeCarefullyGoodsAdapter carefullyGoodsAdapter;
	private List<HomeCarefullyGoodsBean> carefullyGoodsList;
	/**
	 * Unopened count from the last locker reply whose arg1 is 1.
	 */
	private int newLockerCount;

	private Display currDisplay;

	/**
	 * City from the last location fix; it stays null until a fix arrives, and getData treats null
	 * on first launch as a failed location.
	 */
	String temCity_;

	AddressBean address;

	/**
	 * Community read from the local database; null until the user has picked one, which routes
	 * getData to the city list.
	 */
	CommunityBean com_2;
	/**
	 * District from the last location fix, compared with city_ to detect that the user is in a
	 * different area than the stored community.
	 */
	String district;

	List<HomeRecommentBean> temList ;
	private ViewPager viewPager;
	private ScrollViewPage scrooll;
	private FlowIndicator flowIndicator_;
	/**
	 * Area name of the stored community; getData reloads it, and showChangeWeiZhi sets it to
	 * district.
	 */
	private String city_ = "";
	TabPageIndicator indicator;
	SupermarketIndexAdBean supermarketIndex;
	
	/**
	 * Tile entry clicked last, sent as the "bean" extra by jumpToRecommentCate when the sub-list
	 * reply arrives.
	 */
	private HomeRecommentBean temHomeBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lunboData = new ArrayList<ScrollAdBean>();
		temList = new ArrayList<HomeRecommentBean>();
		recommendData = new ArrayList<HomeRecommentBean>();
		context = this;
		currentPage = 1;
		this.setContentView(R.layout.activity_home);
		user = new UserDBUtils(context).getDbUserData();
		currDisplay = getWindowManager().getDefaultDisplay();// 取得窗口属性
		// Display size drives the tile sizes in setHomeData, the category grid height in setCate
		// and the curated goods adapter.
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// findViews needs the layout set above and context, which it passes to both adapters;
		// setListeners then relies on the views it found.
		findViews();
		setListeners();
		startBaiduLocation();
		// The result read here fills temCity_ and district, which getData compares on the first
		// onResume; a null result leaves them null.
		getBaiduLocationResult();
		
		homeHandler_ = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Every message closes the progress dialog that tile clicks open, whether the
				// reply carries data or not.
				dismissProgressDialog();
				switch (msg.what) {
				// Reply to a tile click: a non-empty list opens the layout for its size, and a
				// null or empty one opens the no-data page.
				case 7078:
					if(msg.obj != null){
						temList = (List<HomeRecommentBean>) msg.obj;
						if (temList != null && temList.size() > 0) {
							jumpToRecommentCate(temList);
						} else {
							jumpToPage(HomeRecommentCateNoDataActivity.class);
						}
					}else{
						jumpToPage(HomeRecommentCateNoDataActivity.class);
					}
					break;
				case 7079:
					
					dismissProgressDialog();
					jumpToPage(HomeRecommentCateNoDataActivity.class);
					
					break;
				// Delivery fee reply: each fee field overwrites the stored community only when it
				// is non-null and non-empty, and nothing is saved when no community is stored.
				case 7166:
					if(msg.obj != null){
						CommunityDBUtils util = new CommunityDBUtils(context);
						CommunityBean dbCommunityData = util.getDbCommunityData();
						GoodsDeliveryFeeBean feeBean=(GoodsDeliveryFeeBean) msg.obj;
						if(dbCommunityData!=null){
							if(feeBean!=null&&feeBean.getPeisong_fee()!=null&&!"".equals(feeBean.getPeisong_fee())){
								dbCommunityData.setPeisong_fee(feeBean.getPeisong_fee());
							}
							if(feeBean!=null&&!"".equals(feeBean.getPeisong())&&feeBean.getPeisong()!=null){
								dbCommunityData.setPeisong(feeBean.getPeisong());
							}
							CommunityDBUtils communityDBUtils = new CommunityDBUtils(context);
							communityDBUtils.comunityCreateUpdate(false, dbCommunityData);
						}
					}
					break;
				case 8004:

					if (msg.obj != null) {
						// The received community is saved, shown in the title and read back so
						// com_2 holds the saved copy; ads and tiles are then requested again for
						// its area through handler.
						CommunityBean bean = (CommunityBean) msg.obj;
						CommunityDBUtils communityDB = new CommunityDBUtils(context);
						communityDB.comunityCreateUpdate(true, bean);
						tv_dizhi.setText(bean.getCommunity_name());
						com_2 = new CommunityDBUtils(context).getDbCommunityData();

						GoodsApi.getAdsLunbo(handler, context, "1", com_2
								.getArea_id()
								+ "", URLS.URL_ADS_LUNBO);
						GoodsApi.getHomeRecomment(handler, context, "0", com_2.getArea_id()
										+ "", URLS.GET_HOME_RECOMMENT_LIST);
					}
					break;

				}
				// Returning false lets the Handler also run its own handleMessage after this
				// callback.
				return false;
			}
		});
		

		ServiceApi.getShareContent(handler, context, URLS.GET_SHARECONTENT);//分享内容
		// Uses homeHandler_, so this call must stay below the line that creates it.
		GoodsApi.getDeliveryFee(homeHandler_, URLS.GET_DELIVERY_FEE);//配送费
		
		UserApi.apkUp(handler, context_, URLS.APK_UP);
	}
	
	protected void jumpToRecommentCate(List<HomeRecommentBean> temList2) {
		// Only lists of 2 to 5 entries have a layout; for example 3 entries open
		// HomeRecommentCateThreeActivity with the list and temHomeBean, while 1 or 6 entries show
		// a short toast.
		if(temList2.size() == 2){
			Intent intent = new Intent(this,HomeRecommentCateTwoActivity.class);
			intent.putExtra("temList", (Serializable)temList2);
			intent.putExtra("bean", temHomeBean);
			startActivity(intent);
		}else if(temList2.size() == 3){
			Intent intent = new Intent(this,HomeRecommentCateThreeActivity.class);
			intent.putExtra("temList", (Serializable)temList2);
			intent.putExtra("bean", temHomeBean);
			startActivity(intent);
		}else if(temList2.size() == 4){
			Intent intent = new Intent(this,HomeRecommentCateFourActivity.class);
			intent.putExtra("temList", (Serializable)temList2);
			intent.putExtra("bean", temHomeBean);
			startActivity(intent);
		}else if(temList2.size() == 5){
			Intent intent = new Intent(this,HomeRecommentCateFiveActivity.class);
			intent.putExtra("temList", (Serializable)temList2);
			intent.putExtra("bean", temHomeBean);
			startActivity(intent);
		}else{
			Toast.makeText(context, "暂无数据", 0).show();
		}
	}

	private void showLunbo(){  
		// The old carousel driver is paused before being replaced so it stops moving the pager;
		// the dot count comes from lunboData, and selecting a page moves the dot in
		// flowIndicator_.
		flowIndicator_.setCount(lunboData.size());
		if(null!=scrooll)													
			scrooll.pause();
		scrooll = new ScrollViewPage(viewPager, lunboData, this);
		scrooll.init();
		
		indicator = new TabPageIndicator(this);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			public void onPageScrollStateChanged(int arg0) {
			}
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			public void onPageSelected(int arg0) {
				flowIndicator_.setSeletion(arg0);			
			}
		});	
	}	
	
	public void getData() {
		// Read from the database on each call, so a community picked on another screen shows up on
		// resume.
		com_2 = new CommunityDBUtils(this).getDbCommunityData();
		if (com_2 != null) {
			city_ = com_2.getArea();
			tv_dizhi.setText(com_2.getCommunity_name());
			
			// When the located district differs from the stored area and no switch offer has been
			// shown yet, asks whether the located city is open with mode 2; case 7062 in handleMsg
			// then offers the switch.
			if (district != null && city_ != null && !district.equals(city_) && type == 2) {
				AddressApi.getIsOpenCity(handler, context, temCity_, 2, URLS.GETIS_OPENCITY);
			} 
			// Ads are fetched only while none are loaded. Categories, the recommend tiles and
			// supermarket goods are fetched again on every resume.
			if(lunboData.size()==0){
				GoodsApi.getAdsLunbo(handler, this, "1", com_2.getArea_id()+ "", URLS.URL_ADS_LUNBO);
			}
			GoodsApi.getGoodsCatagery(handler, this, "1", "0", 0, URLS.URL_GOODS_CATAGERE);
			GoodsApi.getHomeRecomment(handler, context, "0", com_2.getArea_id()+ "", URLS.GET_HOME_RECOMMENT_LIST);
			GoodsApi.getSupermarketGood(handler, context,com_2.getArea_id()+ "", URLS.GET_SUPERMARKET);//特卖超市
			GoodsApi.getHomeCarefullyGoodsList(handler, com_2.getArea_id()+ "", "10", "1", URLS.GET_CAREFULLY_GOODS);//精选
		}else if(PreferencesManager.getInstance().getFirstTime()){
			PreferencesManager.getInstance().setFirstTime(false);
			tv_dizhi.setText("小区");
			if(temCity_!=null){
				AddressApi.getIsOpenCity(handler, context, temCity_, 1, URLS.GETIS_OPENCITY);
			}else{
				showToastMsg("定位失败,请选择所在小区");
				jumpToPage(OpenCityListActivity.class);
			}
		}else{
			showToastMsg("请选择所在小区");
			jumpToPage(OpenCityListActivity.class);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the carousel while the screen is hidden; onResume restarts it.
		if(null!=scrooll)													
			scrooll.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the community and its content on every return to this screen, then restarts the
		// paused carousel and refreshes the locker count.
		getData();
		if(null!=scrooll)													
			scrooll.restart();
		getLockerData();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7021:
			ScrollAdResp resp = (ScrollAdResp) msg.obj;
			// A null response or null data keeps the current ads; otherwise the list is replaced
			// and the carousel rebuilt.
			if(resp!= null && resp.getData() != null){
				lunboData = resp.getData();
				showLunbo();
			}
			break;
		case 7139:
			if(msg.obj!=null && !"".equals(msg.obj)){
				SupermarketGoodResp supermarket =(SupermarketGoodResp) msg.obj;
				if(supermarket !=null && supermarket.getSupermarket_good_beans() != null){
					supermarketGoodBeans= supermarket.getSupermarket_good_beans(); 
					if (supermarketGoodBeans.size() >0) {
						// The list's maximum height is 270 dp per item, converted by dip2px; for
						// example 3 items give 810 dp. An empty list leaves the previous items in
						// place.
						listView.setMaxHeight(dip2px(this, 270)* supermarketGoodBeans.size());
						adapter.setData(supermarketGoodBeans);
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		case 7078:
			// This local list shadows the field temList; a non-empty reply replaces recommendData
			// in place, shows the tile block and redraws the tiles.
			List<HomeRecommentBean> temList = (List<HomeRecommentBean>) msg.obj;
			
			if(temList != null && temList.size() >0){
				recommendData.clear();
				recommendData.addAll(temList);
				home_recomment_lay.setVisibility(View.VISIBLE);
				setHomeData();
			}
			break;
		case 7163:
			HomeCarefullyGoodsListRes carefully = (HomeCarefullyGoodsListRes) msg.obj;
			if (carefully != null && carefully.getData() != null) {
				carefullyGoodsList = carefully.getData();
				// A new adapter is built for every reply, sized with the display width and height.
				carefullyGoodsAdapter = new HomeCarefullyGoodsAdapter(context, displayWidth, displayHeight);
				carefullyGoodsAdapter.setData(carefullyGoodsList);
				list_carefully_chosen_goods.setAdapter(carefullyGoodsAdapter);
			}
			break;
		case 7159:
			// Share content is saved to the local database when its text form is non-empty.
			if (!StringUtil.isNullOrEmpty(msg.obj.toString())) {
				ContentBean service = (ContentBean) msg.obj;
				ShareDBUtils contentDB = new ShareDBUtils(context);
				contentDB.contentCreateUpdate(true, service);
			}
			break;

		case 7062:
			// When the located district differs from the stored area, the address is kept and the
			// switch dialog shows only while type is 2, then type becomes 3 so it shows once per
			// activity instance; otherwise the community list opens for the returned address id
			// and district with type "1".
			if (null != district && !StringUtil.isNullOrEmpty(city_)
					&& !district.equals(city_)) {
				address = (AddressBean) msg.obj;
				if (this.type == 2) {
					showChangeWeiZhi(temCity_);
					this.type = 3;
				}
			} else {
				address = (AddressBean) msg.obj;
				String id = address.getId();
				Bundle b = new Bundle();
				b.putString("id", id);
				b.putString("district", district);
				b.putString("type", "1");
				jumpToPage(CommunityListActivity.class, b, false);
			}

			break;
		case 7063:
			// This local type shadows the field of the same name and holds msg.arg1; only when it
			// is 1 is the message shown and the city list opened.
			int type = msg.arg1;
			if(type==1){
				showToastMsg(msg.obj.toString());
				jumpToPage(OpenCityListActivity.class);
			}
			break;
		case 7025:
			// Both this case and 7026 go to setCate, which adds the fixed entries even when no
			// categories arrive.
			List<GoodCategory> temp = (List<GoodCategory>) msg.obj;
			setCate(temp);
			break;
		case 7026:
			setCate(null);
			break;
		case 7178:
			if (msg.arg1 == 1) {
				// With arg1 1 the unopened count is stored in newLockerCount; other values leave
				// it unchanged.
				LockerCountBean bean = (LockerCountBean) msg.obj;
				newLockerCount = bean.getUnopened();
				PreferencesManager.getInstance().getFirstLocker();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		ll_title_left = (LinearLayout) findViewById(R.id.ll_title_left);

		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		tv_dizhi = (TextView) findViewById(R.id.tv_dizhi);

		lv_myposts = (PullToRefreshScrollView) findViewById(R.id.lv_myposts);
		// scrllView is the scroll view inside the pull-to-refresh wrapper; setHomeData and setCate
		// scroll it to the top.
		scrllView = (ScrollView) lv_myposts.getRefreshableView();

		// Allows pulling only from the top edge.
		lv_myposts.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		LayoutInflater.from(this);

		gv_showimg_img = (GridView) findViewById(R.id.gv_showimg_img);
		listView = (InnerListView) findViewById(R.id.listView);

		// Both adapters use context, so onCreate must set it before calling this method.
		adapter = new ShoppingAdapter(context);
		imgAdapter = new ShoppingImageAdapter(context);

		listView.setAdapter(adapter);
		gv_showimg_img.setAdapter(imgAdapter);

		// Created here, before setCate or the grid click handler can touch it.
		category = new ArrayList<GoodCategory>();
		viewPager = (ViewPager)findViewById(R.id.vp);
		viewPager.setFocusable(true);
		viewPager.setFocusableInTouchMode(true);
		viewPager.requestFocus();
		flowIndicator_ = (FlowIndicator)findViewById(R.id.flowIndicator);

		lay_grid = (LinearLayout) findViewById(R.id.lay_grid);
		
		home_recomment_lay = (LinearLayout)findViewById(R.id.recomment_lay);
		
		iv_home_tuijian = (ImageView)findViewById(R.id.iv_home_tuijian);
		
		iv_img1 = (ImageView)findViewById(R.id.iv_img1);
		iv_img2 = (ImageView)findViewById(R.id.iv_img2);
		iv_img3 = (ImageView)findViewById(R.id.iv_img3);
		iv_img4 = (ImageView)findViewById(R.id.iv_img4);
		iv_img5 = (ImageView)findViewById(R.id.iv_img5);
		iv_img6 = (ImageView)findViewById(R.id.iv_img6);
		iv_img7 = (ImageView)findViewById(R.id.iv_img7);
		
		list_carefully_chosen_goods = (GridView) findViewById(R.id.carefully_chosen_goods_grid);
		
	}

	@Override
	protected void setListeners() {

		ll_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_home_tuijian.setOnClickListener(this);
		iv_img1.setOnClickListener(this);
		iv_img2.setOnClickListener(this);
		iv_img3.setOnClickListener(this);
		iv_img4.setOnClickListener(this);
		iv_img5.setOnClickListener(this);
		iv_img6.setOnClickListener(this);
		iv_img7.setOnClickListener(this);
		
		list_carefully_chosen_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Type "1" opens goods details and type "2" opens notice details, each
						// with orther_id as "id"; other types or an empty id do nothing.
						if (carefullyGoodsList != null) {
							HomeCarefullyGoodsBean bean = carefullyGoodsList.get(position);
							if ("1".equals(bean.getType())){
								if (!StringUtil.isNullOrEmpty(bean.getOrther_id())) {
									Intent intent = new Intent(context,GoodsDetailsActivity.class);
									intent.putExtra("id", bean.getOrther_id());
									context.startActivity(intent);
								}
							}else if ("2".equals(bean.getType())){
								if (!StringUtil.isNullOrEmpty(bean.getOrther_id())) {
									Intent intent = new Intent(context,NoticeDetailsActivity.class);
									intent.putExtra("id", bean.getOrther_id());
									context.startActivity(intent);
								}
							}
						}
						
					}
				});

		gv_showimg_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Bundle b = new Bundle();
				// Positions follow setCate: 0 is the blank first entry (locker store, login
				// required), the last two are convenience and property, and the rest open their
				// category by id. For example 4 fetched categories give 7 entries: 0 store, 1 to 4
				// goods lists, 5 convenience, 6 property.
				if (position == 0) {
					if (UserUtil.isLogin(HomeActivity.this)) {
						jumpToPage(GoodsStoreActivity.class);
					} else {
						UserUtil.jumpToLogin(HomeActivity.this);
					}
				} else if (category != null && position == category.size() - 2) {
					jumpToPage(ConvenienceActivity.class);
				} else if (category != null && position == category.size() - 1) {
					jumpToPage(PropertyActivity.class);// 物业
				} else {
					b.putString("rootId",category.get(position).getId());
					jumpToPage(GoodsListActivity.class, b, false);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_right:
			jumpToPage(SearchActivity.class);
			break;
		case R.id.iv_img1:
			
			// Tile iv_imgN reads entry N only when recommendData has more than N entries, records
			// it in temHomeBean, shows the progress dialog and asks for that entry's sub-list with
			// an empty area through homeHandler_, whose reply opens the sub-page. The other tile
			// cases follow the same steps.
			if (recommendData != null && recommendData.size() >1) {
				showProgressDialog();
				temHomeBean = recommendData.get(1);
				GoodsApi.getHomeRecomment(homeHandler_,this,recommendData.get(1).getId() +"", "", URLS.GET_HOME_RECOMMENT_LIST);
			}
			
			break;
		case R.id.ll_title_left:
			// Location is refreshed first so temCity_ and district are current; a stored community
			// opens its community list with type "3", otherwise the city list opens.
			getBaiduLocationResult();
			if (com_2 != null) {
				Bundle b = new Bundle();
				b.putString("com", com_2.getArea());
				b.putString("id", com_2.getArea_id() + "");
				b.putString("cityId", com_2.getCity_id() + "");
				b.putString("type", "3");
				jumpToPage(CommunityListActivity.class, b, false);
			} else {
				jumpToPage(OpenCityListActivity.class);
			}
			
			break;
		case R.id.iv_home_tuijian:
			// Entry 0 does not ask for a sub-list; it opens RecommendActivity directly.
			jumpToPage(RecommendActivity.class);
			break;
		case R.id.iv_img3:
			if (recommendData != null && recommendData.size() >3) {
				showProgressDialog();
				temHomeBean = recommendData.get(3);
				GoodsApi.getHomeRecomment(homeHandler_, this,
						recommendData.get(3).getId()+ "", "",
						URLS.GET_HOME_RECOMMENT_LIST);
			}
			break;
		case R.id.iv_img5:
			if (recommendData != null && recommendData.size() >5) {
				showProgressDialog();
				temHomeBean = recommendData.get(5);
				GoodsApi.getHomeRecomment(homeHandler_, this,
						recommendData.get(5).getId()+ "", "",
						URLS.GET_HOME_RECOMMENT_LIST);
			}
			break;
		case R.id.iv_img6:
			if (recommendData != null && recommendData.size() >6) {
				showProgressDialog();
				temHomeBean = recommendData.get(6);
				GoodsApi.getHomeRecomment(homeHandler_, this,
						recommendData.get(6).getId()+ "", "",
						URLS.GET_HOME_RECOMMENT_LIST);
			}
			break;
		case R.id.iv_img2:
			if (recommendData != null && recommendData.size() >2) {
				showProgressDialog();
				temHomeBean = recommendData.get(2);
				GoodsApi.getHomeRecomment(homeHandler_, this,
						recommendData.get(2).getId()+ "", "",
						URLS.GET_HOME_RECOMMENT_LIST);
			}
			break;
		case R.id.iv_img4:
			if (recommendData != null && recommendData.size() >4) {
				showProgressDialog();
				temHomeBean = recommendData.get(4);
				GoodsApi.getHomeRecomment(homeHandler_, this,
						recommendData.get(4).getId()+ "", "",
						URLS.GET_HOME_RECOMMENT_LIST);
			}
			break;
		case R.id.iv_img7:
			if (recommendData != null && recommendData.size() >7) {
				showProgressDialog();
				temHomeBean = recommendData.get(7);
				GoodsApi.getHomeRecomment(homeHandler_, this,
						recommendData.get(7).getId()+ "", "",
						URLS.GET_HOME_RECOMMENT_LIST);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 2 until the switch dialog has been shown, then 3; getData and the open-city reply both check
	 * for 2, so the offer appears at most once per activity instance.
	 */
	private int type=2;

	private void getBaiduLocationResult() {
		
			locationInfo_ = LocationUtil.getLocationInfo(
					baiDuLocationListener, this, lm);
			
			// If LocationUtil returns null, temCity_ and district keep their earlier values, which
			// are null before any fix.
			if (locationInfo_ != null) {
				temCity_ = locationInfo_.getCity();
				district =  locationInfo_.getDistrict();
				LogUtil.showLog("-------获取定位-------:", temCity_+ ",城市："+city_);
			} 
	}

	// 对比地址不符合的情况下，提示
	public void showChangeWeiZhi(String city) {
		// The confirm button sets city_ to district, so checks made before getData next reloads
		// city_ see no mismatch, then opens the city list with the returned address id as "cityId"
		// and type and status "5"; any exception while building or showing the dialog is dropped.
		try {
			new AlertDialog.Builder(context)
					.setMessage("当前城市：" + city + "是否切换？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									city_ = district;
									tv_dizhi.setText(com_2.getCommunity_name());
									String id = address.getId();
									Bundle b = new Bundle();
									b.putString("cityId", id);
									b.putString("district", city);
									b.putString("type", "5");
									b.putString("status", "5");
									jumpToPage(OpenCityListActivity.class, b,
											false);

								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create().show();

		} catch (Exception e) {
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	public void setHomeData(){
		if(recommendData!=null&&recommendData.size()>0){
				int size = recommendData.size();
				
				// Tiles take a third of the display width as width and half of it as height; on a
				// 1080 px wide display that is 360 by 540 px. Only entries 0 to 2 get a size and
				// an image here.
				LinearLayout.LayoutParams paramsComment = new LinearLayout.LayoutParams((displayWidth/3), ((displayWidth)/2));//图片宽高
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((displayWidth/3), ((displayWidth)/2));//图片宽高
				
				if(size > 0){
					iv_home_tuijian.setLayoutParams(params);
					// Images are cached in memory only, decoded as RGB_565 and scaled exactly to
					// the view, with loading and failure placeholders.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.vertcal_loading)
					.showImageForEmptyUri(R.drawable.vertcal_loadfail)
					.showImageOnFail(R.drawable.vertcal_loadfail)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
					
					ImageLoader.getInstance().displayImage(recommendData.get(0).getIcon(),  iv_home_tuijian, options);
				}
				if(size > 1){
					iv_img1.setLayoutParams(paramsComment);
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.vertcal_loading)
					.showImageForEmptyUri(R.drawable.vertcal_loadfail)
					.showImageOnFail(R.drawable.vertcal_loadfail)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
					
					ImageLoader.getInstance().displayImage(recommendData.get(1).getIcon(),  iv_img1, options);
				}
				if(size > 2){
					iv_img2.setLayoutParams(paramsComment);
					DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.vertcal_loading)
					.showImageForEmptyUri(R.drawable.vertcal_loadfail)
					.showImageOnFail(R.drawable.vertcal_loadfail)
					.cacheInMemory(true).cacheOnDisc(false)
					.considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.imageScaleType(ImageScaleType.EXACTLY).build();
					
					ImageLoader.getInstance().displayImage(recommendData.get(2).getIcon(),  iv_img2, options);
				}
				LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)lay_grid.getLayoutParams();
				
				// Scrolls back to the top after the tile sizes change.
				scrllView.fullScroll(ScrollView.FOCUS_UP);
		}
	}
	
	private void getLockerData() {
		// Asks for the locker count only when logged in and a user row exists, using the stored
		// phone number.
		if (UserUtil.isLogin(this)) {
			UserBean user = new UserDBUtils(this).getDbUserData();
			if (user != null) {
				LockerApi.getLockerCount(handler, this, user.getPhone(),
						URLS.GET_LOCKER_COUNT);
			}
		}
	}

	private void setCate(List<GoodCategory> temp) {
		// Clearing first keeps repeated replies from stacking entries.
		category.clear();
		// This blank first entry is the locker store slot in the grid click handler.
		GoodCategory cate1 = new GoodCategory();
		category.add(cate1);

		if (temp != null && temp.size() > 0) {
			category.addAll(temp);
			scrllView.fullScroll(ScrollView.FOCUS_UP);
		}
		
		// The two blank trailing entries are the convenience and property slots.
		GoodCategory cateEnd = new GoodCategory();
		category.add(cateEnd);
		
		GoodCategory cate2 = new GoodCategory();
		category.add(cate2);

		

		android.view.ViewGroup.LayoutParams lp = gv_showimg_img
				.getLayoutParams();
		// Height is rows of four cells, each a quarter of the display width high, with rows
		// rounded up; for example 5 categories give 8 entries, 2 rows and 540 px on a 1080 px
		// display, while no categories give 3 entries, 1 row and 270 px.
		if (category.size() % 4 == 0) {
			lp.height = (category.size() / 4) * (displayWidth / 4);
		} else {
			lp.height = (category.size() / 4 + 1) * (displayWidth / 4);
		}
		gv_showimg_img.setLayoutParams(lp);

		imgAdapter.setData(category);
		// Makes the grid redraw with the rebuilt list.
		imgAdapter.notifyDataSetChanged();
	}
}
