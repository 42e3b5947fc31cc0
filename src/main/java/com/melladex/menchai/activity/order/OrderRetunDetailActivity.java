/*
 * Shows the detail of one return request or one exchange request, picked by the "type" extra, with
 * the "id" extra naming the request. onCreate binds the views and the location-button listener,
 * then getData asks GoodsApi for the matching detail and passes it the shared handler. The result
 * comes back through handleMsg, which stores it in returnGood or changeGood and calls setData.
 * setData fills the status, text rows and visibility, and setGoodsData inflates one row per item.
 * The location button later reads the same stored bean to open AddressActivity.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.map.AddressActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.ChangeGoodBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.ReturnGoodBean;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class OrderRetunDetailActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	/**
	 * 0 selects the return path in getData, setData and the location button; any other value
	 * selects the exchange path.
	 */
	private int type = 0;
	private MyTitleView mMyTitleView;
	private Context context;
	private TextView tv_status;
	private TextView tv_tuikuanjine;
	private TextView tv_tuikui_shijian;
	private TextView tv_shibai_resion;
	private TextView tv_jine;
	private TextView tv_resion;
	private TextView tv_shuoming;
	private TextView tv_bianhao;
	private TextView tv_time;
	private Button btn_post;
	private View lay_jine;
	private View lay_good_info;
	private String id;
	/**
	 * Set by handleMsg from a fetched result; setData and the location button read whichever bean
	 * matches type.
	 */
	private ReturnGoodBean returnGood;
	private ChangeGoodBean changeGood;
	private LinearLayout ll_goods;
	/**
	 * Items of the current return or exchange bean, assigned in setData just before setGoodsData
	 * walks them.
	 */
	private List<GoodsBean> list;
	private Button btn_order_dian;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_return_orderdetails);
		context = this;
		// A missing extra falls back to 0, so the screen then loads return detail.
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getStringExtra("id");
		// findViews must run before setListeners, because setListeners attaches a listener to
		// btn_order_dian, which findViews looks up.
		findViews();
		setListeners();
		
		getData();
		
	}

	/**
	 * The fetch is asynchronous: nothing is shown until the result reaches handleMsg through the
	 * handler passed here.
	 */
	public void getData() {
		if (type == 0) {
			// 退货订单
			GoodsApi.getReurnGoodsOrderInfo(handler, context, id,
					URLS.GET_RETURN_ORDER_DETAIL);
		} else {
			GoodsApi.getChangeGoodsOrderInfo(handler, context, id,
					URLS.GET_CHANGE_ORDER_DETAIL);
		}

	}

	private void addData() {
	}

	private void setData() {
		// 退换货
		if (type == 0) {
			//退货
			
			list = returnGood.getGood_detail_models();
			// setGoodsData iterates list, so list has to be assigned on the line above first.
			setGoodsData();
			
			if(returnGood.getStatus() == 1) {
				tv_status.setText("买家退货中");
				tv_shibai_resion.setVisibility(View.GONE);
			} else if(returnGood.getStatus() == 2) {
				tv_status.setText("退款中");
				tv_shibai_resion.setVisibility(View.GONE);
			} else if(returnGood.getStatus() == 3) {
				tv_status.setText("退款成功");
				tv_shibai_resion.setVisibility(View.GONE);
			} else if(returnGood.getStatus() == 5) {
				tv_status.setText("退货失败");
				tv_shibai_resion.setVisibility(View.GONE);
			} else {
				tv_status.setText("退款失败");
				// "".equals(null) is false, so a null reason passes the first test and is then
				// caught by the null check.
				if(!"".equals(returnGood.getFail_resion()) && returnGood.getFail_resion() != null)  {
					tv_shibai_resion.setVisibility(View.VISIBLE);
					tv_shibai_resion.setText("失败原因："+returnGood.getFail_resion());
				} else {
					tv_shibai_resion.setVisibility(View.GONE);
				}
				
			}
			
			tv_tuikuanjine.setText("退款金额："+returnGood.getReturn_money());
			tv_tuikui_shijian.setText("申请时间："+returnGood.getCreate_time());
			tv_jine.setText("退款金额："+returnGood.getReturn_money());
			tv_resion.setText("退款原因："+returnGood.getReason());
			tv_shuoming.setText("退款说明："+returnGood.getBak());
			tv_bianhao.setText("退款编号："+returnGood.getJiaoyi_number());
			tv_time.setText("申请时间："+returnGood.getCreate_time());
			
			lay_jine.setVisibility(View.VISIBLE);
			lay_good_info.setVisibility(View.VISIBLE);
			ll_goods.setVisibility(View.VISIBLE);
			btn_order_dian.setText("查看退货点");
			if("物流上门取货".equals(returnGood.getReturn_method())){
				// 物流取货，没有地址
				btn_order_dian.setVisibility(View.GONE);
			} else {
				btn_order_dian.setVisibility(View.VISIBLE);
			}
		} else {
			//换货
			
			list = changeGood.getGood_detail_models();
			setGoodsData();
			
			// Only exchange statuses 1 to 3 set the status label; in the failure case the reason
			// is shown under the same non-empty rule as returns.
			if(changeGood.getStatus() == 1) {
				tv_status.setText("换货中");
				tv_shibai_resion.setVisibility(View.GONE);
			} else if(changeGood.getStatus() == 2) {
				tv_status.setText("换货成功");
				tv_shibai_resion.setVisibility(View.GONE);
			} else if(changeGood.getStatus() == 3) {
				tv_status.setText("换货失败");
				
				if(!"".equals(changeGood.getFail_resion()) && changeGood.getFail_resion() != null) {
					tv_shibai_resion.setVisibility(View.VISIBLE);
					tv_shibai_resion.setText("失败原因："+changeGood.getFail_resion());
				} else {
					tv_shibai_resion.setVisibility(View.GONE);
				}
			}
			
			tv_tuikui_shijian.setText("申请时间："+changeGood.getCreate_time());
			tv_resion.setText("退款原因："+changeGood.getReason());
			tv_shuoming.setText("退款说明："+changeGood.getBak());
			
			tv_bianhao.setText("退款编号："+changeGood.getChange_number());
			tv_time.setText("申请时间："+changeGood.getCreate_time());
			
			// An exchange carries no refund amount, so both amount displays are hidden.
			tv_tuikuanjine.setVisibility(View.GONE);
			lay_jine.setVisibility(View.GONE);
			btn_order_dian.setText("查看换货点");
			if("物流上门取货".equals(changeGood.getChange_method())){
				// 物流取货，没有地址
				btn_order_dian.setVisibility(View.GONE);
			} else {
				btn_order_dian.setVisibility(View.VISIBLE);
			}
		}

	}
	

	/**
	 * 替换框架中的fragment
	 */
	public void setFragment(Fragment fragment) {
		// Replaces whatever sits in fragment_container; commitAllowingStateLoss lets the commit
		// run even after the activity state is saved, at the cost of it possibly not being
		// restored.
		FragmentManager productFragmentManager = getSupportFragmentManager();
		FragmentTransaction productTransaction = productFragmentManager
				.beginTransaction();
 
		productTransaction.replace(R.id.fragment_container, fragment);
		productTransaction.commitAllowingStateLoss();
	}
 
	@Override
	public void onRightBtnClick() {

	}

	@Override
	public void onLeftBtnClick() {
		finish();

	}

	@Override
	protected void handleMsg(Message msg) {
		// Codes 7168 and 7170 carry the return and exchange beans; setData runs only when the cast
		// result is non-null.
		switch (msg.what) {
		case 7168:
			// 退货详情
			returnGood = (ReturnGoodBean) msg.obj;
			if(returnGood != null){
				setData();
			}
			break;
		// Codes 7169 and 7171 show msg.obj as a toast when it is present.
		case 7169:
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			break;
		case 7170:
			// 换货详情
			changeGood = (ChangeGoodBean) msg.obj;
			if(changeGood != null){
				setData();
			}
			
			break;
		case 7171:
			if(msg.obj != null){
				showToastMsg(msg.obj.toString());
			}
			break;
		}
	}
 

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("订单详情");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		// The right button is shown and wired, but onRightBtnClick is empty, so tapping it does
		// nothing.
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
 

		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
 
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_tuikuanjine = (TextView) findViewById(R.id.tv_tuikuanjine);
		tv_tuikui_shijian = (TextView) findViewById(R.id.tv_tuikui_shijian);
		tv_shibai_resion = (TextView) findViewById(R.id.tv_shibai_resion);
		tv_jine = (TextView) findViewById(R.id.tv_jine);
		tv_resion = (TextView) findViewById(R.id.tv_resion);
		tv_shuoming = (TextView) findViewById(R.id.tv_shuoming);
		tv_bianhao = (TextView) findViewById(R.id.tv_bianhao);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_post = (Button) findViewById(R.id.btn_post);
		lay_jine = findViewById(R.id.lay_jine);
		lay_good_info = findViewById(R.id.lay_good_info);
		ll_goods = (LinearLayout) findViewById(R.id.ll_goods);
		btn_order_dian = (Button) findViewById(R.id.btn_order_dian);

		
	}

	@Override
	protected void setListeners() {
		
		// The bean is read at click time, so a tap before the data arrives, or with no self
		// location, does nothing because of the null checks.
		btn_order_dian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type == 0){
					if(returnGood != null && returnGood.getSelf_change_location() != null){
						// 退货
						Bundle bundle = new Bundle();
						bundle.putSerializable("self", returnGood.getSelf_change_location());
						// AddressActivity receives the location under "self" and the int 2 under
						// "type".
						bundle.putInt("type", 2);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						intent.setClass(context, AddressActivity.class);
						context.startActivity(intent);
					}
				} else {
					if(changeGood != null && changeGood.getSelf_change_location() != null){
						// 换货
						Bundle bundle = new Bundle();
						bundle.putSerializable("self", changeGood.getSelf_change_location());
						bundle.putInt("type", 2);
						Intent intent = new Intent();
						intent.putExtras(bundle);
						intent.setClass(context, AddressActivity.class);
						context.startActivity(intent);
					}
				}
				
			}
		});
	
		
	}
 
	/**
	 * 加载商品信息
	 */
	public void setGoodsData() {
		// Each GoodsBean in list becomes one inflated item_goods_order row, appended to ll_goods.
		LayoutInflater inflater = getLayoutInflater();
		for(int i = 0; i < list.size(); i++) {
			final GoodsBean bean = list.get(i);
			View layout = inflater.inflate(R.layout.item_goods_order, null);
			ImageView iv_goods_img = (ImageView) layout.findViewById(R.id.iv_goods_img);
			TextView tv_goods_name = (TextView) layout.findViewById(R.id.tv_goods_name);
			TextView tv_good_num = (TextView) layout.findViewById(R.id.tv_good_num);
			TextView tv_good_price = (TextView) layout.findViewById(R.id.tv_good_price);
			ImageView iv_good_status = (ImageView) layout.findViewById(R.id.iv_good_status);
			TextView lay_goods_standard = (TextView) layout.findViewById(R.id.lay_goods_standard);
			
			// Images are cached in memory only, decoded as RGB_565 and scaled EXACTLY; the
			// placeholders cover loading, empty URI and failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
			.build();
			ImageLoader.getInstance().displayImage(bean.getIcon(), iv_goods_img, options);
			// A null title is shown as an empty string.
			tv_goods_name.setText(bean.getGood_title() != null ? bean.getGood_title() : "");
			tv_good_num.setText("x"+bean.getNum());
			tv_good_price.setText("￥"+bean.getNow_price());
			
			// The return flag is checked first, so an item with both flags at "1" shows the return
			// icon.
			if("1".equals(bean.getIs_return())) {
				iv_good_status.setVisibility(View.VISIBLE);
				iv_good_status.setImageResource(R.drawable.goods_back_status);
			}else if("1".equals(bean.getIs_change())) {
				iv_good_status.setVisibility(View.VISIBLE);
				iv_good_status.setImageResource(R.drawable.goods_change_status);
			}else{
				iv_good_status.setVisibility(View.GONE);
			}
			
			String names = bean.getStandards();
			lay_goods_standard.setText(names);
			
			// bean is final per iteration, so each row's click opens GoodsDetailsActivity with
			// that row's own good id.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("id", bean.getGood_id());
					intent.setClass(context, GoodsDetailsActivity.class);
					context.startActivity(intent);
					
				}
			});
			
			ll_goods.addView(layout);
		}
	}
 
}
