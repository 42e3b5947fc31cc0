/*
 * Drives one screen in four modes chosen by the "type" extra: "0" and "1" confirm a new order from
 * a serialized goods list, "2" pays an existing order fetched by orderId, and "3" pays a recharge
 * amount passed as a MoneyBean. onCreate reads the extras, binds views, wires listeners and then
 * sets visibility for the mode. Network replies return through handleMsg keyed on msg.what, and
 * picker pages return through onActivityResult. The fields list, orderbean, songhuoType, card_fee,
 * cardId and total_price are shared state: getTotalPrice and the handlers write them, and
 * addOrder, choosePayType and rechargePay read them when btn_post is pressed. A submitted new
 * order reopens this activity in mode "2", where payOrder runs only once message 7184 arrives.
 */
package com.melladex.menchai.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.TWActivity;
import com.melladex.menchai.activity.account.MyCouponActivity;
import com.melladex.menchai.activity.address.MyAddressListActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.alipay.wx.WeiXinPayActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.CouponListResp;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.MoneyBean;
import com.melladex.menchai.bean.OrderAddBean;
import com.melladex.menchai.bean.OrderAddGoodBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.PaymentBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.bean.UserCardBean;
import com.melladex.menchai.bean.WeiXinPayBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.SongHuoFangShiPopupWindow;
import com.melladex.menchai.popwin.SubscribeGoodPopupWindow;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.MyTitleView.LeftBtnListener;
import com.melladex.menchai.widget.MyTitleView.RightBtnListener;
import com.melladex.menchai.widget.NumberView;
import com.melladex.menchai.widget.NumberView.OnNumberChangeListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrderActivity extends BaseActivity implements LeftBtnListener,RightBtnListener,
									OnClickListener{
	private Context context;
	private MyTitleView mMyTitleView;
	/**
	 * type_ selects the screen mode and is compared with the literals "0" to "3" throughout;
	 * orderId names the order to load in mode "2" and is passed to OrderDetailsActivity on message
	 * 7141.
	 */
	private String type_,orderId;
	/**
	 * listResp arrives in modes "0" and "1"; list holds its data, or later the goods of the loaded
	 * order, and is what setGoodsData, getTotalPrice, getOrderGoods and deleteGoods iterate.
	 */
	private GoodsListResp listResp;
	private NumberView nv;
	private List<GoodsBean> list;
	/**
	 * Index of the selected payment row, 0 to 4 in the order rb_zhifubao, rb_weixin, rb_yinlian,
	 * rb_huodao, rb_yue; refreshCB turns it into checkbox states.
	 */
	private int position = 0;
	private final String TAG = "OrderDetailActivity";
	private TextView tv_receivermobile,tv_receivername,
					tv_num,tv_price,tv_peisongfei_detail,tv_address,tv_price_mid,tv_peisong_youhui;
	private LinearLayout  ll_goods,ll_goodscontainer,ll_zhifubao,ll_weixin,ll_yinlian,ll_huodao,ll_yue;
	private View addr_lay,lay_num,lay_songhuofangshi,ll_peisongfei,ll_peisong_tost,ll_shouyintan;
	//支付宝，微信，银联，货到付款，余额
	private CheckBox rb_zhifubao,rb_weixin,rb_yinlian,rb_huodao,rb_yue;
	private Button btn_post;
	private EditText et_moreinfo;
	// 支付金额
	private  float total_price ;
	//送货方式
	private TextView tv_songhuofangshi,tv_peisongfei;
	private LinearLayout ll_peisong_time;
	private TextView tv_price_text,tv_peisong_tost,tv_songhuofangshi_arr;
	private ImageView price_imv;
	private TextView tv_good_num;
	private View lay_top, lay_botton_order,lay_youhuiquan;
	/**
	 * Set by the default-address reply (7039) or by the address page result (11); addOrder reads
	 * its area id, is_send flag and community id once the address text is non-empty.
	 */
	private AddressBean addressBean_;
	/**
	 * Set from the "peisong" extra in mode "1" or from popup message 7106; addOrder refuses to
	 * submit while it is null or empty.
	 */
	private String songhuoType;//送货  1立即送货 2预约送货 其他为自提点提货
	private SongHuoFangShiPopupWindow songhufangshiPop;
	private TextView tv_ziti_tost;
	private TextView tv_shouyin_jine;
	/**
	 * Used only in mode "3": getPrise is the amount shown and charged, and getId forms part of the
	 * recharge order number.
	 */
	private MoneyBean money_;
	/**优惠券**/
	private TextView tv_youhuiquan_num,tv_youhuiquan_name,tv_youhuiquan_price;
	private LinearLayout lay_checked_youhuiquan;
	/**
	 * Coupon picked on the coupon page (result 1002); null means no coupon.
	 */
	private UserCardBean cardBean;
	/**
	 * Coupon amount that getTotalPrice subtracts; 0 skips the deduction.
	 */
	private float card_fee;
	/**
	 * Refreshed from cardBean on each submit in addOrder and choosePayType, set to null when no
	 * coupon is chosen, and passed unchanged to payGoodOrder.
	 */
	private  String cardId;
	/**
	 * Count shown in tv_youhuiquan_num; reset to 0 when message 7095 arrives.
	 */
	private int userCardNumber;
	/**
	 * Delivery fee chosen by getTotalPrice: either 0 or the community's fee.
	 */
	private float peisongfei_ = (float) 0;
	/**
	 * Order loaded in mode "2" by message 7109; it stays null in the other modes, and payOrder,
	 * valideOrder and refreshCB check it before use.
	 */
	private OrderBean orderbean;
	private String name;
	SubscribeGoodPopupWindow pop;
	/**
	 * Static so other components can post to it; it is replaced on each onCreate and handles only
	 * what 8002, whose obj is the chosen delivery time text.
	 */
	public static Handler handler_;
	private TextView tv_peisong_time;
	/**
	 * Goods subtotal before coupon and delivery fee, rounded to two decimals.
	 */
	private float total_good_price;
	/**
	 * Hour of day sampled by payOrder when it decides whether to warn about delivery hours.
	 */
	int mHour;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_order);
		context = this;
		// The extras must be read before findViews, which calls type_.equals and so needs a
		// non-null "type" extra.
		type_ = getIntent().getStringExtra("type");
		orderId =  getIntent().getStringExtra("orderId");
		listResp=(GoodsListResp) getIntent().getSerializableExtra("list");
		money_ = (MoneyBean) getIntent().getSerializableExtra("money");
		if(listResp!=null){
			list = listResp.getData();
		}
		// findViews must precede setListeners and the mode blocks below, since both dereference
		// the bound views.
		findViews();
		setListeners();
		initView();
		// Mode "0": the delivery method is chosen through a popup, the default address is fetched
		// asynchronously, and the totals are computed at once from the passed list.
		if("0".equals(type_)){
			et_moreinfo.setEnabled(true);
			ll_peisong_time.setVisibility(View.GONE);
			lay_youhuiquan.setVisibility(View.VISIBLE);
			price_imv.setVisibility(View.VISIBLE);
			tv_songhuofangshi_arr.setVisibility(View.VISIBLE);
			getDefaultAddress();
			if(list!=null){
				setGoodsData();
				getTotalPrice();
				nv.setNum(listResp.getData().get(0).getNum());
			}
		}
		// Mode "1": the delivery method is fixed by the "peisong" extra, and lay_songhuofangshi
		// gets no listener outside mode "0", so it cannot be changed here. songhuoType is assigned
		// before getTotalPrice so that a pickup ("3") waives the fee.
		if("1".equals(type_)){
			et_moreinfo.setEnabled(true);
			lay_youhuiquan.setVisibility(View.VISIBLE);
			price_imv.setVisibility(View.GONE);
			tv_songhuofangshi_arr.setVisibility(View.GONE);
			getDefaultAddress();
			songhuoType = getIntent().getStringExtra("peisong");
			if(list!=null){
				setGoodsData();
				getTotalPrice();
				nv.setNum(listResp.getData().get(0).getNum());
			}
			// Same three-way branch as in handleMsg 7106 and 7109: "1" shows the 1-2 hour notice,
			// "2" shows the time row, and any other value shows the pickup notice.
			if("1".equals(songhuoType)){
				ll_peisong_time.setVisibility(View.GONE);
				ll_peisong_tost.setVisibility(View.VISIBLE);
				tv_peisong_tost.setText("温馨提示：您购买的商品会在1-2小时之内送达");
				tv_songhuofangshi.setText("立即送货");
			}else if("2".equals(songhuoType)){
				tv_songhuofangshi.setText("预约送货");
				ll_peisong_time.setVisibility(View.VISIBLE);
				ll_peisong_tost.setVisibility(View.GONE);
			}else{
				ll_peisong_tost.setVisibility(View.VISIBLE);
				tv_peisong_tost.setText("请到您小区中对应的供货点进行自提");
				ll_peisong_time.setVisibility(View.GONE);
				tv_songhuofangshi.setText("自提点提货");
			}
			lay_num.setVisibility(View.GONE);
			ll_peisongfei.setClickable(false);
		}
		// Mode "2": hides the order-entry sections, shows all five payment rows and requests the
		// order detail; the screen fills in when 7109 arrives.
		if("2".equals(type_)){
			lay_youhuiquan.setVisibility(View.VISIBLE);
			ll_peisong_time.setVisibility(View.GONE);
			price_imv.setVisibility(View.VISIBLE);
			tv_songhuofangshi_arr.setVisibility(View.VISIBLE);
			btn_post.setText("确认支付");
			lay_num.setVisibility(View.GONE);
			ll_zhifubao.setVisibility(View.VISIBLE);
			ll_weixin.setVisibility(View.VISIBLE);
			ll_yinlian.setVisibility(View.VISIBLE);
			ll_huodao.setVisibility(View.VISIBLE);
			ll_yue.setVisibility(View.VISIBLE);
			ll_peisongfei.setClickable(false);
			lay_youhuiquan.setVisibility(View.VISIBLE);
			ll_shouyintan.setVisibility(View.VISIBLE);
			lay_top.setVisibility(View.GONE);
			lay_botton_order.setVisibility(View.GONE);
			GoodsApi.orderDetail(handler, context, orderId, URLS.ORDER_DETAIL_GET);
		}
		// Mode "3": the same cashier layout without the rb_huodao and rb_yue rows; the amount
		// comes straight from money_, so that extra must be present in this mode.
		if("3".equals(type_)){
			lay_youhuiquan.setVisibility(View.VISIBLE);
			ll_peisong_time.setVisibility(View.GONE);
			price_imv.setVisibility(View.VISIBLE);
			tv_songhuofangshi_arr.setVisibility(View.VISIBLE);
			btn_post.setText("确认支付");
			lay_num.setVisibility(View.GONE);
			ll_zhifubao.setVisibility(View.VISIBLE);
			ll_weixin.setVisibility(View.VISIBLE);
			ll_yinlian.setVisibility(View.VISIBLE);
			ll_huodao.setVisibility(View.GONE);
			ll_yue.setVisibility(View.GONE);
			ll_peisongfei.setClickable(false);
			lay_youhuiquan.setVisibility(View.VISIBLE);
			ll_shouyintan.setVisibility(View.VISIBLE);
			lay_top.setVisibility(View.GONE);
			lay_botton_order.setVisibility(View.GONE);
			tv_shouyin_jine.setText(money_.getPrise() + "元");
		}
		// Only what 8002 is handled; a null or empty time leaves the current tv_peisong_time text
		// in place.
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 8002:
					String time = (String) msg.obj;
					if (!StringUtil.isNullOrEmpty(time)) {
						tv_peisong_time.setText(time);
					}
					break;
				}
			}
		};
	}

	private void initView() {
		
	}
	
	@Override
	protected void onResume() {
		Log.v(TAG, "onResume");
		super.onResume();
		// Refetched on every resume, so the count is current after returning from the coupon page.
		getUserCardNumber();
		// rechargePay disables the button before leaving for a payment page; resuming in mode "3"
		// re-enables it so a second attempt is possible.
		if("3".equals(type_)){
			btn_post.setClickable(true);
		}
	}

	//set the good' bean to the view 
	public void setGoodsData(){
		// Inflates one item_goods_order row per good into ll_goods. It appends without clearing,
		// so each call adds a full set of rows.
		LayoutInflater inflater = getLayoutInflater();
		for(int i=0;i<list.size();i++){
			final GoodsBean bean = list.get(i);
			final View layout = inflater.inflate(R.layout.item_goods_order, null);			
			final ImageView iv_goods_img = (ImageView)layout.findViewById(R.id.iv_goods_img);
			final TextView tv_goods_name = (TextView)layout.findViewById(R.id.tv_goods_name);
			// tv_good_num is a field reassigned on each pass, so after the loop it refers to the
			// last row's count view; the quantity listener in setListeners writes to it.
			tv_good_num = (TextView)layout.findViewById(R.id.tv_good_num);
			final TextView tv_good_price = (TextView)layout.findViewById(R.id.tv_good_price);	
			TextView lay_goods_standard = (TextView)layout.findViewById(R.id.lay_goods_standard);
			
			// Memory cache only, and RGB_565 bitmaps use two bytes per pixel instead of four;
			// placeholder drawables cover loading, an empty uri and a failed load.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading) 		
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();

			ImageLoader.getInstance().displayImage(bean.getIcon(), iv_goods_img, options);
			
			tv_goods_name.setText(StringUtil.isNullOrEmpty(bean.getGood_title())?bean.getGood_title():bean.getGood_title());
			
			tv_good_num.setText("x"+bean.getNum());
			tv_good_price.setText("￥"+bean.getNow_price());
			
			// Both branches put the getGood_standards text into lay_goods_standard.
			if (bean.getStandards() != null) {
				TextView text = new TextView(this);
				text.setTextColor(Color.BLACK);
				String names = bean.getGood_standards();
				text.setText(names);
				lay_goods_standard.setText(names);
			} else {
				TextView text = new TextView(this);
				text.setTextColor(Color.BLACK);
				lay_goods_standard.setText(bean.getGood_standards());
			}

			ll_goods.addView(layout);
		}
	}
	
	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		// Modes "0" and "1" get the order-confirm title, and any other mode gets the cashier
		// title.
		if(type_.equals("0") || type_.equals("1")){
			mMyTitleView.setTitle("确认订单");
		} else {
			mMyTitleView.setTitle("支付收银台");
		}
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);	
		tv_price_text = (TextView) findViewById(R.id.tv_price_text);
		tv_price = (TextView)findViewById(R.id.tv_price);
		price_imv =(ImageView) findViewById(R.id.price_imv);
		tv_receivername = (TextView) findViewById(R.id.tv_receivername);
		tv_receivermobile = (TextView) findViewById(R.id.tv_receivermobile);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_num = (TextView) findViewById(R.id.tv_num_shuliang);
		tv_price_mid = (TextView) findViewById(R.id.tv_price_mid);	
		tv_songhuofangshi = (TextView) findViewById(R.id.tv_songhuofangshi);
		tv_songhuofangshi_arr = (TextView) findViewById(R.id.arr);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
		tv_peisongfei_detail = (TextView) findViewById(R.id.tv_peisongfei_detail);
		tv_peisong_youhui = (TextView) findViewById(R.id.tv_peisong_youhui);
		tv_peisong_tost = (TextView) findViewById(R.id.tv_peisong_tost);
		addr_lay = findViewById(R.id.addr_lay);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		nv = (NumberView) findViewById(R.id.nv);
		lay_num = findViewById(R.id.lay_num);
		et_moreinfo = (EditText) findViewById(R.id.et_moreinfo);
		lay_songhuofangshi = findViewById(R.id.lay_songhuofangshi);
		ll_peisongfei =  findViewById(R.id.ll_peisongfei);
		ll_peisong_tost =  findViewById(R.id.ll_peisong_tost);
		btn_post = (Button) findViewById(R.id.btn_post);
		ll_goodscontainer = (LinearLayout) findViewById(R.id.ll_goodscontainer);
		ll_zhifubao = (LinearLayout) findViewById(R.id.ll_zhifubao);
		ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
		ll_yinlian = (LinearLayout) findViewById(R.id.ll_yinlian);
		ll_huodao = (LinearLayout) findViewById(R.id.ll_huodao);
		ll_yue = (LinearLayout) findViewById(R.id.ll_yue);
		
		ll_peisong_time = (LinearLayout) findViewById(R.id.ll_peisong_time);
		tv_youhuiquan_num = (TextView) findViewById(R.id.tv_youhuiquan_num);
		tv_youhuiquan_name = (TextView) findViewById(R.id.tv_youhuiquan_name);
		tv_youhuiquan_price = (TextView) findViewById(R.id.tv_youhuiquan_price);
		tv_peisong_time = (TextView)findViewById(R.id.tv_peisong_time);
		lay_youhuiquan = findViewById(R.id.lay_youhuiquan);
		lay_checked_youhuiquan = (LinearLayout) findViewById(R.id.lay_checked_youhuiquan);
		
		//检查按钮
		rb_zhifubao = (CheckBox) findViewById(R.id.rb_zhifubao);
		rb_weixin = (CheckBox) findViewById(R.id.rb_weixin);
		rb_yinlian = (CheckBox) findViewById(R.id.rb_yinlian);
		rb_huodao = (CheckBox) findViewById(R.id.rb_huodao);
		rb_yue  = (CheckBox) findViewById(R.id.rb_yue);
		tv_ziti_tost = (TextView) findViewById(R.id.tv_ziti_tost);
		tv_shouyin_jine = (TextView) findViewById(R.id.tv_shouyin_jine);
		ll_shouyintan = findViewById(R.id.ll_shouyintan);
		lay_top = findViewById(R.id.lay_top);
		lay_botton_order = findViewById(R.id.lay_botton_order);
	}

	@Override
	protected void handleMsg(Message msg) {
		// Each case dismisses the progress dialog where the request showed one, and re-enables
		// btn_post where the click disabled it.
		switch (msg.what) {
		// obj carries the message text; re-enabling the button lets the user retry the submission.
		case 7108:
			dismissProgressDialog();
			btn_post.setClickable(true);
			showToastMsg(msg.obj.toString());
			break;
		// 7107 carries the new order's id: the activity opens itself in mode "2" with that id,
		// clears the note field and removes the bought goods from the cart through deleteGoods.
		case 7107:
			dismissProgressDialog();
			if(msg.obj!=null){
				String orderId=(String) msg.obj;
				Bundle b = new Bundle();
				b.putString("type", "2");
				b.putString("orderId", orderId);
				jumpToPage(AddOrderActivity.class, b,true);
				et_moreinfo.setText("");
				btn_post.setClickable(true);
				deleteGoods();
			}
			btn_post.setClickable(true);
			break;
		case 7142:
			dismissProgressDialog();
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			break;
		// Uses the field orderId, not the local in case 7107; it also closes any
		// GoodsDetailsActivity through AppManager before finishing this screen.
		case 7141:
			dismissProgressDialog();
			Intent intent = new Intent(context, OrderDetailsActivity.class);
			intent.putExtra("orderId", this.orderId);
			startActivity(intent);
			AppManager.getAppManager().finishActivity(GoodsDetailsActivity.class);
			finish();
			break;
			
			/********订单详情信息*********/
		case 7110:
			showToastMsg(msg.obj.toString());
			break;
		// 7109 delivers the order detail that mode "2" requested in onCreate.
		case 7109:
			orderbean = (OrderBean) msg.obj;
			if (orderbean != null) {
				list = orderbean.getGoods();
				if (list != null) {
					setGoodsData();
				}
				// total_price keeps the unrounded sum for payment while the views show it rounded
				// to two decimals; for example 12.345 gives Math.round(1234.5) = 1235, shown as
				// 12.35.
				float price = Float.parseFloat(orderbean.getSum());
				float sum = Float.valueOf(Math.round(price * 100)) / 100;
				tv_price_mid.setText("￥"+sum);
				tv_price.setText("￥"+sum);
				total_price = price;
				tv_shouyin_jine.setText(sum + "元");
				tv_num.setText(orderbean.getGood_number()+"");
				tv_peisongfei_detail.setText("￥"+orderbean.getPeisong_fee());
				// The free-delivery threshold comes from the locally stored community record and
				// is left blank when that record or its value is absent.
				CommunityBean bean = new CommunityDBUtils(context).getDbCommunityData();
				if (bean != null && bean.getPeisong() != null) {
					tv_peisong_youhui.setText("(满" + bean.getPeisong() + "免配送费)");
				}else{
					tv_peisong_youhui.setText("");
				}
				nv.setNum(orderbean.getGood_number());
				tv_receivername.setText(orderbean.getReceiver_name());
				tv_receivermobile.setText(orderbean.getReceiver_phone());
				tv_address.setText("收货地址："+orderbean.getReceiver_addr());
				String sendMethod = "";
				if ("1".equals(orderbean.getShip_method())) {
					sendMethod = "立即送货";
					ll_peisong_tost.setVisibility(View.VISIBLE);
					tv_peisong_tost.setText("温馨提示：您购买的商品会在1-2小时之内送达");
					ll_peisong_time.setVisibility(View.GONE);
				} else if ("2".equals(orderbean.getShip_method())) {
					sendMethod = "预约送货";
					ll_peisong_tost.setVisibility(View.GONE);
				} else {
					sendMethod = "自提点提货";
					ll_peisong_tost.setVisibility(View.VISIBLE);
					tv_peisong_tost.setText("请到您小区中对应的供货点进行自提");
				}
				tv_songhuofangshi.setText(sendMethod);
				
				// The note is copied only when it is non-empty; the field is then made read-only
				// because the order already exists.
				if(!"".equals(orderbean.getPs()) && orderbean.getPs()!=null){
					et_moreinfo.setText(orderbean.getPs());
				}
				et_moreinfo.setEnabled(false);
			}
			break;
			//优惠券
		case 7094:
			// 7094 takes the count from resp.getCount; a null resp leaves the previous count.
			CouponListResp resp = (CouponListResp) msg.obj;
			if(resp!=null){
				userCardNumber = resp.getCount();
				tv_youhuiquan_num.setText(userCardNumber+"");
			}
			break;
		case 7095:
			userCardNumber = 0;
			tv_youhuiquan_num.setText(userCardNumber+"");
			break;
		case 7039:
			// The address is shown as the "收货地址：" prefix followed by province, city, area,
			// community and detail; null province, city, area or community become "". addOrder
			// later strips the prefix off again.
			addressBean_=(AddressBean) msg.obj;
			if(addressBean_!=null){
				tv_receivername.setText(addressBean_.getReceiver_name());
				tv_receivermobile.setText(addressBean_.getPhone());
				String sheng;
				if(addressBean_.getProvince()!=null){
					sheng=addressBean_.getProvince();
				}else{
					sheng="";
				}
				String city;
				if(addressBean_.getCity()!=null){
					city=addressBean_.getCity();
				}else{
					city="";
				}
				String area;
				if(addressBean_.getArea()!=null){
					area=addressBean_.getArea();
				}else{
					area="";
				}
				String s;
				if(addressBean_.getCommunity()!=null){
					s = addressBean_.getCommunity();
				}else{
					s="";
				}
				tv_address.setText("收货地址："+sheng+city+area+s+addressBean_.getDetail_addr());
			}
			break;
			//选择送货方式
		case 7106:
			// SongHuoFangShiPopupWindow was given this handler (see onClick), so its choice
			// arrives here; arg1 is turned into a string so that it compares with "1" and "2", and
			// obj is the label shown.
			songhuoType = msg.arg1 + "";
			tv_songhuofangshi.setText(msg.obj.toString());
			if ("1".equals(songhuoType)) {
				ll_peisong_tost.setVisibility(View.VISIBLE);
				tv_peisong_tost.setText("温馨提示：您购买的商品会在1-2小时之内送达");
				ll_peisong_time.setVisibility(View.GONE);
			} else if ("2".equals(songhuoType)) {
				ll_peisong_time.setVisibility(View.VISIBLE);
				ll_peisong_tost.setVisibility(View.GONE);
			} else {
				ll_peisong_time.setVisibility(View.GONE);
				ll_peisong_tost.setVisibility(View.VISIBLE);
				tv_peisong_tost.setText("请到您小区中对应的供货点进行自提");
			}
			break;
		// 7184 moves on to payment through payOrder; 7185 only shows the reason and re-enables the
		// button.
		case 7184:
			dismissProgressDialog();
			btn_post.setClickable(true);
			payOrder();
			break;
		case 7185:
			dismissProgressDialog();
			btn_post.setClickable(true);
			if(msg.obj!=null){
				showToastMsg(msg.obj.toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Modes "2" and "3" disable the button before sending, so a second tap cannot send another
		// request while the first is pending; addOrder disables it itself, and only after its
		// checks pass.
		case R.id.btn_post:
			if("0".equals(type_) || "1".equals(type_)){
				addOrder();
			}else if("2".equals(type_)){
				btn_post.setClickable(false);
				valideOrder();
			}else if("3".equals(type_)){
				btn_post.setClickable(false);
				rechargePay();
			}
			break;
		// Address picking works only in modes "0" and "1"; the page is opened with request code 11
		// and "isBack" set to true.
		case R.id.addr_lay:
			if("0".equals(type_) || "1".equals(type_)){
				Bundle bun = new Bundle();
				bun.putBoolean("isBack", true);
				jumpToPage(MyAddressListActivity.class,bun, true,11,false);
			}
			
			break;
		case R.id.lay_songhuofangshi:
			// A new popup is built on each tap and is given the activity's handler, so the choice
			// comes back as message 7106.
			songhufangshiPop = new SongHuoFangShiPopupWindow(this, handler);
			songhufangshiPop.showAtLocation((View) findViewById(R.id.lay_add_order),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.ll_peisong_time:
			pop = new SubscribeGoodPopupWindow(this);
			pop.showAtLocation((View) findViewById(R.id.lay_add_order),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Opens the coupon page with type "2" and request code 1002; the choice returns through
		// onActivityResult.
		case R.id.lay_youhuiquan:
			Bundle b = new Bundle();
			b.putString("type", "2");
			b.putBoolean("isBack", true);
			jumpToPage(MyCouponActivity.class,b, true,1002,false);
			break;
			
		default:
			break;
		}
		
	}

	
	/**
	 * 检测是否开启支付
	 */
	private void payOrder() {
		// Nothing happens until the order from 7109 is loaded.
		if (orderbean != null) {
			// For immediate delivery (ship method "1"), hours before 8 or after 20 bring up a
			// confirmation first: at 20:59 the hour is 20, so payment goes straight on, while at
			// 21:00 the dialog appears. Other methods go straight to choosePayType.
			mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			if ("1".equals(orderbean.getShip_method())) {
				// 如果现在在晚上20点以后或早上8点以前
				if (mHour < 8 || mHour > 20) {
					showDialog();
				} else {
					choosePayType();
				}
			} else {
				choosePayType();
			}
		}

	}

	/**
	 * 配送时间提示
	 */
	private void showDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// The content view is set after show(), because AlertDialog installs its own layout when
		// first shown. Confirm runs choosePayType and then closes; cancel only closes.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_information);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button ok = (Button) window.findViewById(R.id.btn_queren);
		ok.setText("确认购买");
		tv_title.setText("小差还没有上班哦~，订单将在次日开始配送。");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choosePayType();
				dlg.cancel();
			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_quxiao);
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	/**
	 * 选择支付方式
	 */
	private void choosePayType(){
		// The checked box picks the route; with no box checked nothing happens and the button
		// stays as the handler left it.
		if(rb_zhifubao.isChecked()){
			Bundle b = new Bundle();
			PaymentBean payment = new PaymentBean();
			Map<String, String> map_ = new HashMap<String,String>();
			List<GoodsBean> goods = orderbean.getGoods();
			String name = "";
			// Builds the description from each good's title, "x", the goods_number and "个", joined
			// by commas; goods A (2) and B (1) give "Ax2个,Bx1个".
			for(int i=0;i<goods.size();i++){
				GoodsBean good = goods.get(i);
				if(i==0){
					name = name + good.getGood_title()+"x"+good.getGoods_number()+"个";
				}else{
					name = name +","+good.getGood_title()+"x"+good.getGoods_number()+"个";
				}
			}
			map_.put("sub", "购买商品"+name);
			// The amount is total_price, the unrounded order sum set by 7109.
			map_.put("price", total_price+"");
			// The coupon id is written into the order before the order is handed to the payment
			// bean.
			if(cardBean != null && !StringUtil.isNullOrEmpty(cardBean.getCard_id())){
				cardId = cardBean.getCard_id();
				orderbean.setCard_id(Integer.parseInt(cardId));
			}else{
				cardId = null;
			}
			payment.setAlipayData_(map_);
			payment.setOrderBean(orderbean);
			payment.setType("1");
			b.putSerializable("data", payment);
			// The payment bean is stored with setpaymentAli_ first, and checkPay runs after it.
			setpaymentAli_(payment);
			checkPay();
		}else if(rb_weixin.isChecked()){
			Bundle b = new Bundle();
			List<GoodsBean> goods = orderbean.getGoods();
			String name = "";
			for(int i=0;i<goods.size();i++){
				GoodsBean good = goods.get(i);
				if(i==0){
					name = name + good.getGood_title()+"x"+good.getGoods_number()+"个";
				}else{
					name = name +","+good.getGood_title()+"x"+good.getGoods_number()+"个";
				}
			}
			
			WeiXinPayBean weixin = new WeiXinPayBean();
			weixin.setOrder_number(orderbean.getOrder_number());
			// The amount is sent as an integer in hundredths, truncated toward zero: a total of
			// 12.5 becomes 1250.
			int price = (int) (total_price*100);
			weixin.setPrice(price+"");
			weixin.setSub("订单支付："+orderbean.getOrder_number());
			weixin.setDetail(""+name);	
			weixin.setType_(1);
			b.putSerializable("pay", weixin);
			jumpToPage(WeiXinPayActivity.class, b,false);
		}else if(rb_yinlian.isChecked()){
			// The order number is appended to URLS.WANGYIN_URL and opened in TWActivity, with type
			// 0 and the order id passed along.
			String urls = URLS.WANGYIN_URL+"&orderNumber="+orderbean.getOrder_number();
			Intent intent = new Intent(context, TWActivity.class);
			Bundle b = new Bundle();
			b.putString("url", urls);
			b.putString("title", "银联支付");
			b.putInt("type", 0);
			b.putString("id", orderbean.getId());
			intent.putExtras(b);
			startActivity(intent);
		}else if(rb_huodao.isChecked()){
			// These two routes post payGoodOrder with method codes "4" and "6" and the current
			// cardId; the reply comes back to handleMsg.
			float price = Float.parseFloat(orderbean.getSum());  
			float sum = Float.valueOf(Math.round(price * 100)) / 100;
			showProgressDialog();
			GoodsApi.payGoodOrder(handler, context, orderbean.getId(), "4", cardId, URLS.PAY_GOODORDER);
		}else if(rb_yue.isChecked()){
			float price = Float.parseFloat(orderbean.getSum());  
			float sum = Float.valueOf(Math.round(price * 100)) / 100;
			showProgressDialog();
			GoodsApi.payGoodOrder(handler, context, orderbean.getId(), "6", cardId, URLS.PAY_GOODORDER);
		}
	}
	private void addOrder() {
		// The receiver name view is refreshed from addressBean_ before it is read below.
		if (addressBean_ != null) {
			String ad = addressBean_.getReceiver_name() != null ? addressBean_
					.getReceiver_name() : "";
			tv_receivername.setText(ad);
		}
		String phone = tv_receivermobile.getText().toString();
		String addrs = tv_address.getText().toString();
		String reciver_ = tv_receivername.getText().toString();
		// The checks run in order: a booking time for method "2", then service hours for method
		// "1" (hours 9 to 21 pass, so 21:45 passes and 22:00 fails), then address text, area
		// match, is_send, and a method being set.
		if ("2".equals(songhuoType)) {// 预约送货
			if (StringUtil.isNullOrEmpty(tv_peisong_time.getText().toString())) {
				showToastMsg("请选择预约送货时间");
				return;
			}
		} else if ("1".equals(songhuoType)){
			int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			if(mHour<9 || mHour>21){
				showToastMsgLong("很抱歉无法为您提供本次服务，“立即送货”的服务时间为9:00-21:00");
				return;
			}
		}
		if (StringUtil.isNullOrEmpty(addrs.trim())) {
			showToastMsg("请选择收货地址");
		} else {
			// The community's area id, turned into a string, must equal the address's area id;
			// getDbCommunityData must return a record here.
			CommunityBean community= new CommunityDBUtils(this).getDbCommunityData();
			if (!(community.getArea_id()+"").equals(addressBean_.getArea_id())) {
				showToastMsg("您选择的商品,无法送往该地址");
			} else if (addressBean_.getIs_send()==0){
				showToastMsg("对不起该收货地址暂不支持配送，请选择其他收货地址");
			}else {
				if (StringUtil.isNullOrEmpty(songhuoType)) {
					showToastMsg("请选择配送方式");
				} else {
					OrderAddBean orderadd = new OrderAddBean();
					Gson gson = new Gson();
					UserBean user = new UserDBUtils(this).getDbUserData();
					orderadd.setUserId(user.getId());
					orderadd.setReceiverPhone(phone);
					// Removes the display prefix: indexOf + 5 skips the five characters of
					// "收货地址：", so "收货地址：Room 3" becomes "Room 3".
					if(addrs.contains("收货地址")){
						orderadd.setReceiverAddr(addrs.substring(addrs.indexOf("收货地址")+5, addrs.length()));
					}else{
						orderadd.setReceiverAddr(addrs);
					}
					if ("2".equals(songhuoType)) {
						orderadd.setBookTime(tv_peisong_time.getText().toString());
					}
					orderadd.setReceiverName(reciver_);
					orderadd.setShipMethod(songhuoType + "");
					orderadd.setGoods(getOrderGoods(list));
					orderadd.setAreaId(addressBean_.getArea_id());
					orderadd.setCommunityId(addressBean_.getCommunity_id());
					orderadd.setPs(et_moreinfo.getText().toString());
					// The coupon id is parsed as an integer, so a non-numeric card id would throw
					// here.
					if(cardBean != null && !StringUtil.isNullOrEmpty(cardBean.getCard_id())){
						cardId = cardBean.getCard_id();
						orderadd.setCardId(Integer.parseInt(cardId));
					}else{
						cardId = null;
					}
					String json = GsonUtil.getJson(orderadd);
					LogUtil.showPrint("addOrder"+json);
					showProgressDialog();
					// The button stays disabled until a reply (7107 or 7108) re-enables it.
					btn_post.setClickable(false);
					GoodsApi.orderAdd(handler, this, json, URLS.ORDER_SUBMIT);
				}
			}
		}
	}
	
	//组装订单商品信息
	public List<OrderAddGoodBean> getOrderGoods(List<GoodsBean> goodsList) {
		// Produces one entry per good, using getId and falling back to getGood_id when it is null,
		// with getNum as the quantity and the standards text.
		List<OrderAddGoodBean> orderGoodsList = new ArrayList<OrderAddGoodBean>();
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean good = goodsList.get(i);
			OrderAddGoodBean orderGoods = new OrderAddGoodBean();
			orderGoods.setGoodId(good.getId()==null?good.getGood_id():good.getId());
			orderGoods.setGoodNumber(good.getNum());
			orderGoods.setStandards(good.getGood_standards());
			orderGoodsList.add(orderGoods);
		}
		return orderGoodsList;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Switches on resultCode, not requestCode, so a branch runs only when the returned
			// page set result code 11 (address) or 1002 (coupon).
			switch (resultCode) {
			case 11:
				addressBean_=(AddressBean) data.getExtras().getSerializable("addr");
				if(addressBean_!=null){
					tv_receivername.setText(addressBean_.getReceiver_name());
					tv_receivermobile.setText(addressBean_.getPhone());
					String sheng;
					if(addressBean_.getProvince()!=null){
						sheng=addressBean_.getProvince();
					}else{
						sheng="";
					}
					String city;
					if(addressBean_.getCity()!=null){
						city=addressBean_.getCity();
					}else{
						city="";
					}
					String area;
					if(addressBean_.getArea()!=null){
						area=addressBean_.getArea();
					}else{
						area="";
					}
					String s;
					if(addressBean_.getCommunity()!=null){
						s = addressBean_.getCommunity();
					}else{
						s="";
					}
					tv_address.setText("收货地址："+sheng+city+area+s+addressBean_.getDetail_addr());
				}
				break;
				case 1002:
					// A chosen coupon shows its name and amount, sets card_fee from getMoney and
					// recomputes the totals; a null coupon hides the row and zeroes card_fee
					// without recomputing.
					cardBean = (UserCardBean) data.getExtras().getSerializable("card");
					if(cardBean != null){
						lay_checked_youhuiquan.setVisibility(View.VISIBLE);
						tv_youhuiquan_name.setText(cardBean.getName());
						tv_youhuiquan_price.setText("￥ -"+cardBean.getMoney());
						card_fee = Float.parseFloat(cardBean.getMoney());
						cardId = cardBean.getCard_id();
						getTotalPrice();
					}else{
						lay_checked_youhuiquan.setVisibility(View.GONE);
						tv_youhuiquan_name.setText("");
						tv_youhuiquan_price.setText("");
						card_fee = 0;
						cardId = "";
					}	
			}
		
	}
		
	//获取默认地址
	private void getDefaultAddress() {
		// Uses the stored user's id; case 7039 in handleMsg is the one that reads an AddressBean.
		UserBean user=new UserDBUtils(this).getDbUserData();
		AddressApi.getDefaultAddress(handler, context, user.getId()+"", URLS.GETDEFAULT_ADDRESS);
	}
	
	private void getUserCardNumber() {
		UserBean user = new UserDBUtils(this).getDbUserData();
		// Asks for the user's coupon list with type "2"; handleMsg reads the count in case 7094
		// and resets it in case 7095.
		PropertyApi.getUserCardList(handler, context,user.getId()+"","2", URLS.GETUSER_CARDLIST);
	}
	
	/**
	 * Sums now_price × num over the given list, including items whose num is 0 or less, and rounds
	 * to two decimals; a null list gives 0.
	 */
	public float getTotalWeight(List<GoodsBean> list) {
		float totalW_ = (float) 0.0;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				totalW_ += Float.parseFloat(goods.getNow_price())*goods.getNum();
				LogUtil.showPrint("OrderDetailActivity"+"getWeight单个:"+goods.getNow_price());
				LogUtil.showPrint("OrderDetailActivity"+"temNum :"+goods.getNum());
			}
		}
		return Float.valueOf(Math.round(totalW_ * 100)) / 100;
	}
	public void getTotalPrice() {
		// Does nothing when list is null. CommunityBean must be stored locally, since comm is
		// dereferenced without a check.
		if (list != null) {
			float totalW_ = (float) 0.0;
			int num = 0;
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				// Items with a quantity of 0 or less add neither to the sum nor to the unit count.
				if (goods.getNum() > 0) {
					totalW_ += Float.parseFloat(goods.getNow_price()) * goods.getNum();
					num += goods.getNum();
				}
			}
			total_good_price = Float.valueOf(Math.round(totalW_ * 100)) / 100;
			float peisong; //配送费
			float min;//满减的区间
			CommunityBean comm = new CommunityDBUtils(this)
					.getDbCommunityData();
			// A missing fee or threshold string counts as 0; with a threshold of 0 any positive
			// amount waives the fee.
			peisong = Float
					.parseFloat(comm.getPeisong_fee() != null ? comm
							.getPeisong_fee()
							: "0");
			min = Float.parseFloat(comm.getPeisong() != null ? comm
					.getPeisong() : "0");
			// The coupon is deducted from the unrounded sum and floored at 0, so a coupon larger
			// than the goods gives 0, not a negative amount.
			if(card_fee > 0){
				totalW_ = totalW_ - card_fee;
				if(totalW_ <=0 ){
					totalW_ = 0f;
				}
			}
			// The fee is waived when the discounted sum is strictly above min, or for pickup
			// ("3"). Modes "1" and "2" test songhuoType, and others test orderbean's ship method.
			// Example: 2 × 5.5 + 1 × 3 = 14, a coupon of 5 gives 9, min 20 and fee 3, so 9 is not
			// above 20 and the total is 12.
			if ("1".equals(type_)) {
				if (totalW_ > min || "3".equals(songhuoType)) {
					peisongfei_ = 0f;// 配送费
				}else{
					peisongfei_ = peisong;// 配送费
				}
				total_price = totalW_ + peisongfei_;
			} else if ("2".equals(type_)) {
				if (totalW_ > min || "3".equals(songhuoType)) {
					peisongfei_ = 0f;// 配送费
				}else{
					peisongfei_ = peisong;// 配送费
				}
				total_price = totalW_ + peisongfei_;
			} else {
				if (totalW_ > min || (orderbean != null && "3".equals(orderbean.getShip_method()))) {
					peisongfei_ = 0f;// 配送费
				}else{
					peisongfei_ = peisong;// 配送费
				}
				total_price = totalW_ + peisongfei_;
			}
		    // Every shown amount is rounded to two decimals through the same round(x × 100) / 100
		    // step.
		    float sum = Float.valueOf(Math.round(total_price * 100)) / 100;
		    tv_peisongfei_detail.setText(Float.valueOf(Math.round(peisongfei_ * 100)) / 100+"");
			tv_price_mid.setText("￥" +  Float.valueOf(Math.round(total_good_price * 100)) / 100);
			tv_price.setText("￥"+Float.valueOf(Math.round(total_price * 100)) / 100);
			tv_price.setText(Float.valueOf(Math.round(total_price * 100)) / 100+"元");
			// num counts units of the goods with a positive quantity only, matching the sum above.
			tv_num.setText(num+"");
			tv_shouyin_jine.setText(Float.valueOf(Math.round(total_price * 100)) / 100+"元");
			CommunityBean bean = new CommunityDBUtils(context).getDbCommunityData();
			if(bean!=null && bean.getPeisong()!=null){
				tv_peisong_youhui.setText("(满"+bean.getPeisong()+"免配送费)");
			}else{
				tv_peisong_youhui.setText("");
			}
		}
	}
	@Override
	protected void setListeners() {
		btn_post.setOnClickListener(this);
		ll_peisong_time.setOnClickListener(this);
		// The address row reacts to taps only in the modes that create an order.
		if("0".equals(type_) || "1".equals(type_)){
			addr_lay.setOnClickListener(this);
		}
		// Mode "0" only: a quantity change updates the count view, writes the new number into the
		// first list item and recomputes the totals. It relies on tv_good_num having been set by
		// setGoodsData.
		if("0".equals(type_)){
			nv.setOnNumberChangeListener(new OnNumberChangeListener() {

				@Override
				public void onChange(int num) {
					if (tv_good_num != null) {
						tv_good_num.setText("x" + num);
						if (list != null && list.size() > 0) {
							list.get(0).setNum(num+0);
							getTotalPrice();
						}
					}

				}
			});
			lay_songhuofangshi.setOnClickListener(this);
		}
		lay_youhuiquan.setOnClickListener(this);
		// Each checkbox and its row layout set the same position and call refreshCB, so tapping
		// either behaves like a radio button.
		rb_zhifubao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 0;
				refreshCB();
			}
		});
		rb_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 1;
				refreshCB();
			}
		});
		rb_yinlian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 2;
				refreshCB();
			}
		});
		rb_huodao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 3;
				refreshCB();
			}
		});
		rb_yue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 4;
				refreshCB();
			}
		});
		//checkboxlayout点击事件等价于RadioButton点击事件
		ll_zhifubao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 0;
				refreshCB();
			}
		});
		ll_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 1;
				refreshCB();
			}
		});
		ll_yinlian.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 2;
				refreshCB();
			}
		});
		ll_huodao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 3;
				refreshCB();
			}
		});
		ll_yue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				position = 4;
				refreshCB();
			}
		});
	}
	
	public void refreshCB(){
		// Leaves exactly one of the five boxes checked for positions 0 to 4.
		switch (position) {
		case 0:
			rb_zhifubao.setChecked(true);
			rb_weixin.setChecked(false);
			rb_yinlian.setChecked(false);
			rb_huodao.setChecked(false);
			rb_yue.setChecked(false);
			break;
		case 1:
			rb_zhifubao.setChecked(false);
			rb_weixin.setChecked(true);
			rb_yinlian.setChecked(false);
			rb_huodao.setChecked(false);
			rb_yue.setChecked(false);
			break;
		case 2:
			rb_zhifubao.setChecked(false);
			rb_weixin.setChecked(false);
			rb_yinlian.setChecked(true);
			rb_huodao.setChecked(false);
			rb_yue.setChecked(false);
			break;
		case 3:
			rb_zhifubao.setChecked(false);
			rb_weixin.setChecked(false);
			rb_yinlian.setChecked(false);
			rb_huodao.setChecked(true);
			rb_yue.setChecked(false);
			break;
		case 4:
			rb_zhifubao.setChecked(false);
			rb_weixin.setChecked(false);
			rb_yinlian.setChecked(false);
			rb_huodao.setChecked(false);
			rb_yue.setChecked(true);
			break;
		default:
			break;
		}
		// tv_ziti_tost is shown only when rb_huodao is chosen on a pickup order (ship method "3");
		// case 4 leaves its visibility as it was.
		switch (position) {
		case 0:
		case 1:
		case 2:
			tv_ziti_tost.setVisibility(View.GONE);
			break;
		case 3:
			if(orderbean!=null && "3".equals(orderbean.getShip_method())){
				tv_ziti_tost.setVisibility(View.VISIBLE);
			}else{
				tv_ziti_tost.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRightBtnClick() {
		// Opens the BaseActivity popup anchored to the title bar's right icon over the page root.
		RelativeLayout pop_headimg_layout = (RelativeLayout) findViewById(R.id.lay_add_order);
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	// 买成功后将商品从购物车中删除
	public void deleteGoods() {
		if (list != null) {
			// Joins the cart ids of goods with a positive goods_number into a comma list, for
			// example ids 12 and 15 give "12,15"; no request is sent when the list is empty.
			String deleteId = "";
			for (int i = 0; i < list.size(); i++) {
				GoodsBean goods = list.get(i);
				if (goods.getGoods_number() > 0) {
					if (!StringUtil.isNullOrEmpty(goods.getCart_id()+"")) {
						if (StringUtil.isNullOrEmpty(deleteId)) {
							deleteId = deleteId + goods.getCart_id();
						} else {
							deleteId = deleteId + "," + goods.getCart_id();
						}
					}
				}
			}
			if (StringUtil.isNullOrEmpty(deleteId)) {
				return;
			}
			
			GoodsApi.cartDelete(handler, this, deleteId, URLS.CART_DELETE);
		}
	}
	
	/**
	 * 核验订单
	 */
	public void valideOrder(){
		// Without a loaded order nothing is sent, so the button disabled by the click is
		// re-enabled here.
		if(orderbean!=null){
			showProgressDialog();			
			UserApi.order_valide(handler, context, orderbean.getId()+"", URLS.valide_order);
		}else{
			btn_post.setClickable(true);
		}
	}
	private void rechargePay() {
		// The price string from money_ is used as is for rb_zhifubao and in the URL, and turned
		// into hundredths for rb_weixin ("20" becomes 2000).
		String price = money_.getPrise();
		String sub = "余额充值"+money_.getMoney();
		UserBean user = new UserDBUtils(context_).getDbUserData();
		if (rb_zhifubao.isChecked()) {
			Bundle b = new Bundle();
			PaymentBean payment = new PaymentBean();
			Map<String, String> map_ = new HashMap<String, String>();
			map_.put("sub", sub);
			map_.put("price", price);
			payment.setMoney(money_);
			payment.setAlipayData_(map_);
			payment.setType("3");
			b.putSerializable("data", payment);
			setpaymentAli_(payment);
			checkPay();
		} else if (rb_weixin.isChecked()) {
			Bundle b = new Bundle();
			WeiXinPayBean weixin = new WeiXinPayBean();
			// The recharge order number is the user id, "_", then the money_ id.
			weixin.setOrder_number(user.getId()+"_"+money_.getId());
			float price1 = Float.parseFloat(price)*100;
			weixin.setPrice((int)price1+"");
			weixin.setSub(sub);
			weixin.setDetail("" + sub);
			weixin.setType_(3);
			b.putSerializable("pay", weixin);
			jumpToPage(WeiXinPayActivity.class, b, false);
		} else if (rb_yinlian.isChecked()) {
			String urls = URLS.WANGYIN_URL + "&orderNumber=" + user.getId()+"_"+money_.getId() +"&tradeAmount="+price;
			Intent intent = new Intent(context, TWActivity.class);
			Bundle b = new Bundle();
			b.putString("url", urls);
			b.putString("title", "银联支付");
			b.putInt("type", 2);
			intent.putExtras(b);
			startActivity(intent);
		} else {
			btn_post.setClickable(true);
		}
	}
}
