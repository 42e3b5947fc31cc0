/*
 * Shows one goods item picked by the "id" intent extra. It requests the item's data and collection
 * status through GoodsApi, then fills the price labels, an image pager, a parameter table, two
 * WebViews and a pager of related goods once replies reach handleMsg through the shared handler.
 * The goods reply stores goods_, which setData, setGoodsImgViewPager, initStand and getLikeList
 * all read; the related-goods reply then goes to setLikedList. Two radio groups, one at the top
 * and one pinned lower down, mirror each other and choose which of three detail panes setChecked
 * shows, while scroll callbacks decide which group is visible.
 */
package com.melladex.menchai.activity.shopping;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsImgBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.GoodsListPopupWindow;
import com.melladex.menchai.popwin.SharePopupWindow;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.util.UIUtil;
import com.melladex.menchai.util.UserUtil;
import com.melladex.menchai.widget.FlowIndicator;
import com.melladex.menchai.widget.GoodImgViewPage;
import com.melladex.menchai.widget.GoodsBeanViewPage;
import com.melladex.menchai.widget.MyScrollView;
import com.melladex.menchai.widget.ScrollViewContainer;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView iv_title_left, iv_title_right, iv_gouwuche, iv_goodsshare;
	ScrollView m_scroll;
	FlowIndicator flowIndicator_, downflowIndicator;
	ViewPager vp, downvp;
	TextView tv_goodsname, tv_price, tv_oldprice, tv_oldprice_index,
			tv_huodong, tv_discusscount;
	LinearLayout  ll_discuss, ll_details;
	RadioGroup rg_goods, rg_goods_bottom;
	RadioButton rb_details, rb_parameters, rb_aftersale, rb_details_bottom,
			rb_parameters_bottom, rb_aftersale_bottom;
	private View goods_detail_line, goods_parameter_line, goods_aftersale_line;
	TabPageIndicator indicator;
	TabPageIndicator downIndicator;
	private FrameLayout goods_img_lay;
	private ScrollViewContainer scrollViewContainer;
	/**
	 * Set true by the 7051 branch of handleMsg and false by the 7052 branch.
	 */
	private boolean isCollect = false;
	RelativeLayout good_detail;
	private GoodDetailBottomFragment bottomFragment;
	/**
	 * Null until handleMsg gets a non-null GoodsBean; setData, setGoodsImgViewPager and
	 * getLikeList read it after that point, and the ll_discuss click checks it first.
	 */
	private GoodsBean goods_;
	Context context;
	private WebView web_lay;
	private View lay_good_stander;
	/**
	 * Assigned from the intent in getGoodsInfo. When the extra is missing it stays null, and then
	 * no goods request, collection check or detail page load takes place.
	 */
	private String gooodId;
	private MyScrollView scroll_bottom;
	private List<GoodsImgBean> goodsImg;
	private WebView tv_goods_shouhoufuwu;

	/**
	 * Pixel width of the default display, set in onCreate and used to size both pagers when
	 * replies are handled.
	 */
	public int displayWidth;
	private Display currDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsdetails);
		context = this;
		findViews();
		setListeners();
		// getGoodsInfo must run before GoodDetailBottomFragment.newInstance below, because it is
		// the step that copies the id from the intent into gooodId; the fragment would otherwise
		// be built with null.
		getGoodsInfo();
		isGoodCollect();
		currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		
		// Starts both radio groups on their details tab once the listeners from setListeners are
		// in place.
		rg_goods.check(R.id.rb_details);
		rg_goods_bottom.check(R.id.rb_details_bottom);
		/**
		 * 初始化fragment
		 */
		bottomFragment = GoodDetailBottomFragment
				.newInstance(gooodId);
		FragmentTransaction productTransaction2 = getSupportFragmentManager()
				.beginTransaction();
		productTransaction2.replace(
				R.id.rl_bottom,
				bottomFragment)
				.commitAllowingStateLoss();
		
		/*获取社区信息*/
		CommunityBean bean=new CommunityDBUtils(context).getDbCommunityData();
		// The promotion label is built from the peisong value of the stored community and is
		// cleared when no community or no value is stored.
		if(bean!=null&&bean.getPeisong()!=null){
			tv_huodong.setText("优惠活动：满"+bean.getPeisong()+"免费送到家");
		}else{
			tv_huodong.setText("");
		}
	}

	@Override
	protected void findViews() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_gouwuche = (ImageView) findViewById(R.id.iv_gouwuche);
		iv_goodsshare = (ImageView) findViewById(R.id.iv_goodsshare);
		vp = (ViewPager) findViewById(R.id.vp);
		downvp = (ViewPager) findViewById(R.id.downvp);
		m_scroll = (ScrollView) findViewById(R.id.m_scroll);
		flowIndicator_ = (FlowIndicator) findViewById(R.id.flowIndicator);
		downflowIndicator = (FlowIndicator) findViewById(R.id.downflowIndicator);
		tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_oldprice = (TextView) findViewById(R.id.tv_oldprice);
		tv_oldprice_index = (TextView) findViewById(R.id.tv_oldprice_index);
		tv_huodong = (TextView) findViewById(R.id.tv_huodong);
		tv_discusscount = (TextView) findViewById(R.id.tv_discusscount);
		ll_discuss = (LinearLayout) findViewById(R.id.ll_discuss);
		ll_details = (LinearLayout) findViewById(R.id.ll_details);
		rg_goods = (RadioGroup) findViewById(R.id.rg_goods);
		rb_details = (RadioButton) findViewById(R.id.rb_details);
		rb_parameters = (RadioButton) findViewById(R.id.rb_parameters);
		rb_aftersale = (RadioButton) findViewById(R.id.rb_aftersale);
		goods_detail_line = findViewById(R.id.goods_detail_line);
		goods_parameter_line = findViewById(R.id.goods_parameters_line);
		goods_aftersale_line = findViewById(R.id.goods_aftersale_line);
		rg_goods_bottom = (RadioGroup) findViewById(R.id.rg_goods_bottom);
		rb_details_bottom = (RadioButton) findViewById(R.id.rb_details_bottom);
		rb_parameters_bottom = (RadioButton) findViewById(R.id.rb_parameters_bottom);
		rb_aftersale_bottom = (RadioButton) findViewById(R.id.rb_aftersale_bottom);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		goods_img_lay = (FrameLayout) findViewById(R.id.goods_img_lay);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		 scrollViewContainer = (ScrollViewContainer) findViewById(R.id.scroll_container);
		 scroll_bottom = (MyScrollView) findViewById(R.id.scroll_bottom);
		 scroll_top =(ScrollView)findViewById(R.id.scroll_top);
		 good_detail=(RelativeLayout)findViewById(R.id.good_detail);
		 web_lay = (WebView) findViewById(R.id.web_lay);
		 lay_good_stander = findViewById(R.id.lay_good_stander);
		 tv_goods_shouhoufuwu = (WebView) findViewById(R.id.tv_goods_shouhoufuwu);
	}

	/**
	 * Handles messages posted to the shared handler by their what code and ignores any code not
	 * listed. The 7051, 7052, 7043 and 7044 branches close the progress dialog; 7045 leaves it
	 * alone.
	 */
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7051:
			dismissProgressDialog();
			isCollect = true;
			break;
		case 7052:
			isCollect = false;
			dismissProgressDialog();
			break;
		// With no goods data, the detail page is still loaded by id, so the pane has content.
		case 7044:
			dismissProgressDialog();
			if (gooodId != null) {
				// A plain WebViewClient keeps pages that web_lay navigates to inside this WebView
				// rather than passing them to another app.
				web_lay.setWebViewClient(new WebViewClient());
				web_lay.loadUrl(URLS.GOODS_GET_DETEAIL+"?id="+gooodId);
			}
			break;
		case 7043:
			dismissProgressDialog();
			// A null obj skips setData, so the labels stay empty, but the detail page below still
			// loads.
			GoodsBean goods = (GoodsBean) msg.obj;
			if (goods != null) {
				this.goods_ = goods;
				setData();
				bottomFragment.setGood(goods);
			}
			if (gooodId != null) {//加载goods 详情
				web_lay.setWebViewClient(new WebViewClient());
				web_lay.loadUrl(URLS.GOODS_GET_DETEAIL+"?id="+gooodId);
			}
			break;
		case 7045:
			GoodsListResp resp = (GoodsListResp) msg.obj;
			// Only a non-null, non-empty list reaches setLikedList, so the related-goods pager is
			// never built with zero items.
			if (resp != null && resp.getData() != null && resp.getData().size() > 0) {
				setLikedList(resp.getData());
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Calls the fragment's isGoodCollect on every resume, not only when the fragment is
		// created; bottomFragment is created in onCreate, so it is set by the time onResume runs.
		if(bottomFragment != null){
			bottomFragment.isGoodCollect();
		}
	}

	@Override
	protected void setListeners() {
		iv_title_left.setOnClickListener(this);
		iv_gouwuche.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_goodsshare.setOnClickListener(this);
		 ll_discuss.setOnClickListener(this);
		// The top group drives the content. Each branch recolors its three buttons, mirrors the
		// choice to the bottom group and calls setChecked with 0, 1 or 2. Any id other than
		// details or parameters falls through to the aftersale branch.
		rg_goods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				ColorStateList colorlist_red = getResources().getColorStateList(
						R.color.top_red);
				ColorStateList colorlist_gray = getResources().getColorStateList(
						R.color.text_gray);
				if (R.id.rb_details ==checkedId) {
					rb_details.setTextColor(colorlist_red);
					rb_parameters.setTextColor(colorlist_gray);
					rb_aftersale.setTextColor(colorlist_gray);
					rb_details.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_parameters.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					// The isChecked guard stops the two listeners from calling each other forever:
					// checking rb_details_bottom fires the bottom listener, which finds rb_details
					// already checked and goes no further.
					if(!rb_details_bottom.isChecked()){
						rb_details_bottom.setChecked(true);
					}
					LogUtil.showPrint("cheeck 0");
					setChecked(0);
				} else if (R.id.rb_parameters ==checkedId) {
					rb_details.setTextColor(colorlist_gray);
					rb_parameters.setTextColor(colorlist_red);
					rb_aftersale.setTextColor(colorlist_gray);
					rb_parameters.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_aftersale.setBackgroundResource(R.color.white);
					if(!rb_parameters_bottom.isChecked()){
						rb_parameters_bottom.setChecked(true);
					}
					LogUtil.showPrint("cheeck 1");
					setChecked(1);
				} else {
					rb_details.setTextColor(colorlist_gray);
					rb_parameters.setTextColor(colorlist_gray);
					rb_aftersale.setTextColor(colorlist_red);
					rb_aftersale.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details.setBackgroundResource(R.color.white);
					rb_parameters.setBackgroundResource(R.color.white);
					if(!rb_aftersale_bottom.isChecked()){
						rb_aftersale_bottom.setChecked(true);
					}
					LogUtil.showPrint("cheeck 2");
					setChecked(2);
				}
			}
		});

		// The bottom group only restyles itself and forwards the choice to the top group. Tapping
		// rb_parameters_bottom checks rb_parameters; the top listener then runs setChecked(1),
		// sees rb_parameters_bottom already checked and stops.
		rg_goods_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				ColorStateList colorlist_red = getResources().getColorStateList(
						R.color.top_red);
				ColorStateList colorlist_black = getResources().getColorStateList(
						R.color.text_gray);
				if (R.id.rb_details_bottom ==checkedId) {
					rb_details_bottom.setTextColor(colorlist_red);
					rb_parameters_bottom.setTextColor(colorlist_black);
					rb_aftersale_bottom.setTextColor(colorlist_black);
					rb_details_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_parameters_bottom.setBackgroundResource(R.color.white);
					rb_aftersale_bottom.setBackgroundResource(R.color.white);
					if(!rb_details.isChecked()){
						rb_details.setChecked(true);
					}
				} else if (R.id.rb_parameters_bottom ==checkedId) {
					rb_details_bottom.setTextColor(colorlist_black);
					rb_parameters_bottom.setTextColor(colorlist_red);
					rb_aftersale_bottom.setTextColor(colorlist_black);
					rb_parameters_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details_bottom.setBackgroundResource(R.color.white);
					rb_aftersale_bottom.setBackgroundResource(R.color.white);
					if(!rb_parameters.isChecked()){
						rb_parameters.setChecked(true);
					}
				} else {
					rb_details_bottom.setTextColor(colorlist_black);
					rb_parameters_bottom.setTextColor(colorlist_black);
					rb_aftersale_bottom.setTextColor(colorlist_red);
					rb_aftersale_bottom.setBackgroundResource(R.drawable.goods_detail_red_line);
					rb_details_bottom.setBackgroundResource(R.color.white);
					rb_parameters_bottom.setBackgroundResource(R.color.white);
					if(!rb_aftersale.isChecked()){
						rb_aftersale.setChecked(true);
					}
				}
			}
		});
		
		// When the container switches to its top part, rl_top is shown and the bottom tab row is
		// hidden; switching to the bottom part reverses this.
		scrollViewContainer.setOnChangedScrollListener(new ScrollViewContainer.OnChangedScrollListener() {
			@Override
			public void changedTop() {
				rl_top.setVisibility(View.VISIBLE);
				rg_goods_bottom.setVisibility(View.GONE);
			}
			
			@Override
			public void changedBottom() {
				rl_top.setVisibility(View.GONE);
				rg_goods_bottom.setVisibility(View.VISIBLE);
			}

		});
		
		scroll_bottom.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				 LogUtil.showPrint("scrollY:"+ scrollY);
				// Zero or negative offsets show the top group and any positive offset swaps in the
				// pinned bottom group. For example, scrollY 0 shows rg_goods and scrollY 1 shows
				// rg_goods_bottom.
				if (scrollY <= 0) {
					rg_goods_bottom.setVisibility(View.GONE);
					rg_goods.setVisibility(View.VISIBLE);
				} else {
					rg_goods.setVisibility(View.GONE);
					rg_goods_bottom.setVisibility(View.VISIBLE);
				}

			}
		});
		 scroll_top =(ScrollView)findViewById(R.id.scroll_top);
	}

	/**
	 * Makes exactly one of the three panes visible: 0 web_lay, 1 lay_good_stander, 2
	 * tv_goods_shouhoufuwu. Any other value leaves all three as they are.
	 */
	public void setChecked(int i) {
		switch (i) {
		case 0:
			web_lay.setVisibility(View.VISIBLE);
			lay_good_stander.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;
		case 1:
			web_lay.setVisibility(View.GONE);
			lay_good_stander.setVisibility(View.VISIBLE);
			tv_goods_shouhoufuwu.setVisibility(View.GONE);
			break;
		case 2:
			web_lay.setVisibility(View.GONE);
			lay_good_stander.setVisibility(View.GONE);
			tv_goods_shouhoufuwu.setVisibility(View.VISIBLE);
			break;

		}
	}

	private RelativeLayout rl_top;
	private ScrollView scroll_top;

	/**
	 * Opens a progress dialog before the request; the 7043 and 7044 branches of handleMsg close
	 * it. A missing id skips both the dialog and the request.
	 */
	public void getGoodsInfo() {
		gooodId = getIntent().getStringExtra("id");
		if (gooodId != null) {
			showProgressDialog();
			GoodsApi.getGoodsInfo(handler, this, gooodId,
					URLS.URL_GET_GOODS_INFO);

		}
	}
	public void isGoodCollect(){
		// Sends nothing when there is no id or the user is not logged in. Otherwise it passes the
		// stored user's id, turned into a string, together with the goods id.
		if (gooodId != null && UserUtil.isLogin(this)) {
			UserBean bean=new UserDBUtils(this).getDbUserData();
			GoodsApi.getIsGoodsCollect(handler, this, gooodId,bean.getId()+"",
					URLS.GOODS_IS_COLLECT);
		}
	}

	/**
	 * Runs only after goods_ is set. It fills the text labels first, then builds the image pager,
	 * starts the related-goods request, loads the HTML pane, fills the parameter table and passes
	 * the bean to the fragment.
	 */
	public void setData() {
		if (goods_ != null) {
			tv_goodsname.setText(goods_.getGood_title() != null ? goods_
					.getGood_title() : "");
			tv_price.setText(goods_.getNow_price() != null ? "￥"
					+ goods_.getNow_price() : "");
			// The old price and its label appear only when an old price exists, and the price is
			// drawn struck through by setting the strike-through flag on its paint.
			if (goods_.getOld_price() == null) {
				tv_oldprice.setVisibility(View.GONE);
				tv_oldprice_index.setVisibility(View.GONE);
			} else {
				tv_oldprice.setVisibility(View.VISIBLE);
				tv_oldprice_index.setVisibility(View.VISIBLE);
				tv_oldprice
						.setText(goods_.getOld_price() != null ? "￥"
								+ goods_.getOld_price() : "");
				tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			}
			// When commit_number is null, the count in the label falls back to 0.
			tv_discusscount
					.setText(goods_.getCommit_number() != null ? "评论(已有评论"
							+ goods_.getCommit_number() + "条)" : "评论(已有评论0条)");
			setGoodsImgViewPager();
			getLikeList();
			// This head goes in front of the goods' shouhou HTML. The viewport locks the scale to
			// the device width, and the img rule turns each picture into a full-width block with
			// 10px vertical margins.
			String head2 = "<head>"
					+ "<meta name='viewport' content='width=device-width,initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no'/>"
		    		+ "<meta http-equiv='content-type' content='text/html; charset=UTF-8'>"
		    		+ "<meta charset='utf-8'>"
		    		+ "<meta name='apple-mobile-web-app-capable' content='yes'>"
		    		+ "<meta name='apple-touch-fullscreen' content='yes'>"
		    		+ "<meta name='apple-mobile-web-app-status-bar-style' content='black'>"
		    		+ "<meta name='format-detection' content='telephone=no'>"
		    		+ "<meta name='format-detection' content='address=no'>"
					+ "<style type='text/css'>" + "img{"+
					 "display: block;"
					+ "margin: 10px 0;"
					+ "data-height:435;"
					+ "width: 100%;}"
					+ "</style>" + "</head>";
			tv_goods_shouhoufuwu.setWebViewClient(new WebViewClient());
			// With a null base URL the string is loaded as data, so relative links in it have no
			// site to resolve against.
			tv_goods_shouhoufuwu.loadDataWithBaseURL(null, head2
					+ goods_.getShouhou(), "text/html", "utf-8", null);

			initStand();
			bottomFragment.setGood(goods_);
		}
	}

	public void setGoodsImgViewPager() {
		// Collects image1 to image5 in order and skips null or empty strings. Two set images give
		// a two-page pager; no images at all hide goods_img_lay.
		goodsImg = new ArrayList<GoodsImgBean>();
		if (!StringUtil.isNullOrEmpty(goods_.getImage1())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage1()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage2())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage2()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage3())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage3()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage4())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage4()));
		}
		if (!StringUtil.isNullOrEmpty(goods_.getImage5())) {
			goodsImg.add(new GoodsImgBean(goods_.getImage5()));
		}

		if (goodsImg.size() > 0) {
			// The pager is displayWidth wide and 50px taller than that: on a 1080px display it is
			// 1080 by 1130.
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(displayWidth,displayWidth+50); 
			vp.setLayoutParams(params);
			flowIndicator_.setCount(goodsImg.size());
			GoodImgViewPage scrooll = new GoodImgViewPage(vp, goodsImg,
					GoodsDetailsActivity.this);
			scrooll.init();
			// A new TabPageIndicator, not added to any layout here, only relays page selections to
			// flowIndicator_. It replaces the view that findViews stored in indicator.
			indicator = new TabPageIndicator(
					GoodsDetailsActivity.this);
			indicator.setViewPager(vp);
			indicator
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrollStateChanged(int arg0) {

						}

						@Override
						public void onPageScrolled(int arg0, float arg1,
								int arg2) {

						}

						@Override
						public void onPageSelected(int arg0) {
							flowIndicator_.setSeletion(arg0);
						}
					});
			goods_img_lay.setVisibility(View.VISIBLE);
		} else {
			goods_img_lay.setVisibility(View.GONE);
		}

	}

	GoodsListPopupWindow pop;
	SharePopupWindow sharePop;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.iv_title_right:
			// Each tap builds a new popup, anchored under iv_title_right with a small offset, and
			// makes touches outside it count.
			pop = new GoodsListPopupWindow(this,handler,good_detail);
			pop.showAsDropDown(iv_title_right,5,1);
			pop.setOutsideTouchable(true);
			pop.update();
			break;
		case R.id.iv_goodsshare:
			sharePop=new SharePopupWindow(context, handler,goods_);
			sharePop.showAtLocation(good_detail, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_discuss:
			Bundle b = new Bundle();
			// Opens the comment list only after the goods data has arrived. It passes the id, the
			// comment count and the whole bean.
			if (goods_ != null) {
				b.putString("id", goods_.getId());
				b.putString("num", goods_.getCommit_number());
				b.putSerializable("bean", goods_);
				jumpToPage(GoodsCommentListActivity.class, b, false);
			}
			break;
		case R.id.iv_gouwuche:
			// Users who are not logged in go to the login screen. Otherwise TabsActivity opens at
			// index 2, set both in the bundle and in its static index_ field.
			if (!UserUtil.isLogin(this)) {
				UserUtil.jumpToLogin(this);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("index_", 2);
				jumpToPage(TabsActivity.class, bundle, false);
				TabsActivity.index_ = 2;
			}

			break;
		}
	}

	TextView tv_menchaima, tv_pinpai, tv_name, tv_chandi,
			tv_baozhuangguige, tv_baozhiqi, tv_peiliao, tv_cunchutiaojian,
			tv_shiyongfangfa, tv_shengchanbiaozhunhao;
	LinearLayout lay_menchaima, lay_pinpai, lay_name, lay_chandi,
			lay_baozhuang, lay_baozhiqi, lay_peiliao, lay_cunchutiaojian,
			lay_shiyongfangfa, lay_shengchanbiaozhun;

	/**
	 * Looks up the parameter rows on every call, then shows each value or hides its row when the
	 * value is null or empty. The first four rows test for empty before setting text and the rest
	 * set text first, but the visible result is the same.
	 */
	public void initStand() {
		tv_menchaima = (TextView) findViewById(R.id.tv_menchaima);
		tv_pinpai = (TextView) findViewById(R.id.tv_pinpai);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_chandi = (TextView) findViewById(R.id.tv_chandi);
		tv_baozhuangguige = (TextView) findViewById(R.id.tv_baozhuangguige);
		tv_baozhiqi = (TextView) findViewById(R.id.tv_baozhiqi);
		tv_peiliao = (TextView) findViewById(R.id.tv_peiliao);
		tv_cunchutiaojian = (TextView) findViewById(R.id.tv_cunchutiaojian);
		tv_shiyongfangfa = (TextView) findViewById(R.id.tv_shiyongfangfa);
		tv_shengchanbiaozhunhao = (TextView) findViewById(R.id.tv_shengchanbiaozhunhao);
		lay_menchaima = (LinearLayout) findViewById(R.id.lay_menchaima);
		lay_pinpai = (LinearLayout) findViewById(R.id.lay_pinpai);
		lay_name = (LinearLayout) findViewById(R.id.lay_name);
		lay_chandi = (LinearLayout) findViewById(R.id.lay_chandi);
		lay_baozhuang = (LinearLayout) findViewById(R.id.lay_baozhuang);
		lay_baozhiqi = (LinearLayout) findViewById(R.id.lay_baozhiqi);
		lay_peiliao = (LinearLayout) findViewById(R.id.lay_peiliao);
		lay_cunchutiaojian = (LinearLayout) findViewById(R.id.lay_cunchutiaojian);
		lay_shiyongfangfa = (LinearLayout) findViewById(R.id.lay_shiyongfangfa);
		lay_shengchanbiaozhun = (LinearLayout) findViewById(R.id.lay_shengchanbiaozhun);
		if (goods_ != null) {
			if (!StringUtil.isNullOrEmpty(goods_.getMenchai_code())) {
				tv_menchaima.setText(goods_.getMenchai_code() != null ? goods_
						.getMenchai_code() : "");
			} else {
				lay_menchaima.setVisibility(View.GONE);
			}

			if (!StringUtil.isNullOrEmpty(goods_.getBrand_name())) {
				tv_pinpai.setText(goods_.getBrand_name() != null ? goods_
						.getBrand_name() : "");
			} else {
				lay_pinpai.setVisibility(View.GONE);
			}

			if (!StringUtil.isNullOrEmpty(goods_.getGood_title())) {
				tv_name.setText(goods_.getGood_title() != null ? goods_
						.getGood_title() : "");
			} else {
				lay_name.setVisibility(View.GONE);
			}

			if (!StringUtil.isNullOrEmpty(goods_.getMade_in())) {
				tv_chandi.setText(goods_.getMade_in() != null ? goods_
						.getMade_in() : "");
			} else {
				lay_chandi.setVisibility(View.GONE);
			}

			tv_baozhuangguige
					.setText(goods_.getStandard() != null ? goods_
							.getStandard() : "");
			if (StringUtil.isNullOrEmpty(goods_.getStandard())) {
				lay_baozhuang.setVisibility(View.GONE);
			}

			tv_baozhiqi
					.setText(goods_.getBaozhiqi() != null ? goods_.getBaozhiqi()
							: "");
			if (StringUtil.isNullOrEmpty(goods_.getBaozhiqi())) {
				lay_baozhiqi.setVisibility(View.GONE);
			}

			tv_peiliao
					.setText(goods_.getPeiliao() != null ? goods_.getPeiliao()
							: "");
			if (StringUtil.isNullOrEmpty(goods_.getPeiliao())) {
				lay_peiliao.setVisibility(View.GONE);
			}

			tv_cunchutiaojian.setText(goods_.getCunchutiaojian() != null ? goods_
					.getCunchutiaojian() : "");
			if (StringUtil.isNullOrEmpty(goods_.getCunchutiaojian())) {
				lay_cunchutiaojian.setVisibility(View.GONE);
			}

			tv_shiyongfangfa
					.setText(goods_.getUse_method() != null ? goods_
							.getUse_method() : "");
			if (StringUtil.isNullOrEmpty(goods_.getUse_method())) {
				lay_shiyongfangfa.setVisibility(View.GONE);
			}

			tv_shengchanbiaozhunhao.setText(goods_.getMade_number() != null ? goods_
					.getMade_number() : "");
			if (StringUtil.isNullOrEmpty(goods_.getMade_number())) {
				lay_shengchanbiaozhun.setVisibility(View.GONE);
			}
		}

	}

	public void getLikeList() {
		// area_id stays an empty string when no community is stored. Otherwise it is the
		// community's area id turned into text.
		String area_id = "";
		CommunityBean comm = new CommunityDBUtils(this).getDbCommunityData();
		if (comm != null) {
			area_id=comm.getArea_id()+"";
		}
		// Asks for goods in the same category with the fixed arguments shown. The 7045 branch of
		// handleMsg is what passes a GoodsListResp on to setLikedList.
		GoodsApi.getGoodsList(handler, this, goods_.getCategory_id(), "", "1", "", "1",
				"10", area_id, URLS.GET_GOODS_LIST);
	}
	
	public void setLikedList(List<GoodsBean> goodsBeans) {
		// The indicator count is half the list size by integer division: 10 goods give 5 and 7
		// goods give 3.
		downflowIndicator.setCount(goodsBeans.size()/2);
		GoodsBeanViewPage scrooll = new GoodsBeanViewPage(downvp, goodsBeans,
				GoodsDetailsActivity.this,findViewById(R.id.good_detail));
		scrooll.init();
		// The pager height is half the display width plus 120dp turned into pixels; on a 1080px
		// display that is 540 plus the converted 120dp.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(displayWidth,
				 	  (displayWidth/2+UIUtil.dip2px(GoodsDetailsActivity.this, 120.0F)));
		downvp.setLayoutParams(params);	
		downIndicator = new TabPageIndicator(
				GoodsDetailsActivity.this);
		downIndicator.setViewPager(downvp);
		// As with the image pager, this unattached indicator only forwards page selections, here
		// to downflowIndicator.
		downIndicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1,
							int arg2) {

					}

					@Override
					public void onPageSelected(int arg0) {
						downflowIndicator.setSeletion(arg0);
					}
				});
	}
}
