/*
 * Shows the user's cart, lets them select items, change quantities, delete items, pick a delivery
 * type and send the selected items to the order screen. getData requests the cart list using the
 * stored user id and community area id; the reply reaches handleMsg (7125 or 7126), which rebuilds
 * goodsList and recalculates the total. The adapter and the delivery popup post messages back
 * through the same handler (8015 check change, 8018 quantity, 8017 delivery type, 7165 details),
 * so goodsList is shared state changed from both sides, and row positions in those messages index
 * it. peisongType holds the delivery type as a string and feeds both the fee rule and the order
 * screen.
 */
package com.melladex.menchai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.adapter.CartGoodlistAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.PostOrderPopupWindow;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity implements View.OnClickListener{
	private ListView lv_goods;
	private TextView tv_edite/*编辑*/,tv_zongjia/*总价*/,tv_check_all/*全选*/,tv_peisongfei/*配送费*/,iv_post_order_type/*配送类型*/;
	private ImageView iv_order_checked;
	private Button btn_goumai;// 购买按钮
	private LinearLayout lay_bottom_price;
	private CartGoodlistAdapter adapter;
	/**
	 * Holds the main cart goods first, then the "other" goods marked with status 1; its order must
	 * match the adapter rows because messages carry row positions.
	 */
	private List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
	private PostOrderPopupWindow postOrderPop;
	private int total_num;
	private float total_price;
	private GoodsListResp resp;
	/**
	 * Delivery type "1", "2" or "3"; "3" waives the delivery fee in getTotalPrice.
	 */
	private String peisongType = "1";
	/**
	 * Grand total rounded to two decimals, including any delivery fee.
	 */
	float sum ;
	/**
	 * Fee applied by the most recent getTotalPrice run, or 0 when free.
	 */
	private float peisongfei_ = 0;
	
	@Override 
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_shopping_cart);
		findViews();
		setListeners();
		// goodsList is still empty here, so isCheckedAll returns false and the unchecked icon is
		// shown.
		if(isCheckedAll()){
			iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
		}else{
			iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
		}
	}
	
	/**
	 * Without a login it only opens the login page; otherwise it requests the cart for the stored
	 * user and community area.
	 */
	public void getData(){
		if(!UserUtil.isLogin(this)){
			UserUtil.jumpToLogin(this);
		}else{
			showProgressDialog(null, null, false);
			UserBean user = new UserDBUtils(this).getDbUserData();
			CommunityBean conm = new CommunityDBUtils(this).getDbCommunityData();
			
			GoodsApi.cartList(handler, this, user.getId()+"", conm.getArea_id()+"",URLS.CART_LIST);
			if(isCheckedAll()){
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			}else{
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}
			
			}
	}
	
	@Override
	protected void onResume() { 
		super.onResume();
		// The adapter is created in findViews during onCreate, so in practice the cart is reloaded
		// on every resume, including the first.
		if(adapter ==null){
			
		}else{
			getData();
		}
	}

	@Override
	public void onBackPressed() {
		exitBy2Click();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7125://获取购物车列表
			resp = (GoodsListResp) msg.obj;
			dismissProgressDialog();
			if(resp != null){
				goodsList.clear();
				// Main cart goods are kept as they come; other goods get status 1, which
				// getTotalPrice and goumai skip.
				if(resp.getClb()!=null)
					goodsList.addAll(resp.getClb());
				if(resp.getOther_goods() !=null){
					List<GoodsBean> tems = (List<GoodsBean>) resp.getOther_goods();
					for (GoodsBean bean : tems) {
						bean.setGoodStatus(1);
						goodsList.add(bean);
					}
				}
				adapter.setData(goodsList);
				// Keeps the adapter mode matched to the button label: "删除" means edit mode "2",
				// otherwise mode "1".
				adapter.setType_("删除".equals(btn_goumai.getText().toString())?"2":"1");
				adapter.notifyDataSetChanged();
				getTotalPrice();
			}else{
				goodsList.clear();
				adapter.notifyDataSetChanged();
				getTotalPrice();
			}
			if(isCheckedAll()){
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			}else{
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}
			
			break;
		case 7126://获取购物车列表失败
			dismissProgressDialog();
			goodsList.clear();
			adapter.notifyDataSetChanged();
			getTotalPrice();
			if(isCheckedAll()){
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			}else{
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart); 
			}
			break;
			
		case 8017://选择配送方式
			setCheck(msg.arg1);
			getTotalPrice();
			break;
			
		case 7121://重新加载购物车
			getData();
			break;
		case 7123://重新加载购物车
			getData();
			break;
		case 8015://单个商品选中状态改变
			// The adapter sends back the changed bean and its row; replacing it keeps goodsList in
			// step before the select-all icon and total are recalculated.
			GoodsBean goods = (GoodsBean) msg.obj;
			int position = msg.arg1;
			goodsList.set(position, goods);
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
			if(isCheckedAll()){
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			}else{
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart); 
			}
			getTotalPrice();
			break;
		case 7165://进入商品详情
			Bundle b = new Bundle();
			// A non-empty obj is assumed to be a GoodsBean whose good id opens the details page.
			if(!"".equals(msg.obj)){
				b.putString("id", ((GoodsBean)msg.obj).getGood_id());
				jumpToPage(GoodsDetailsActivity.class, b, false);
			}
			break;
			
		case 8018://修改商品数量
			int goodsPosion = msg.arg1;
			int  number = msg.arg2;
			LogUtil.showPrint("goodsPosion:"+goodsPosion+",number"+number);
			GoodsBean good = goodsList.get(goodsPosion);
			// Only a real change is sent to the server; the local count and total update at once
			// without waiting for the server reply.
			if(good.getGoods_number() != number){
				GoodsApi.cartUpdateNumber(handler, this, good.getCart_id()+"", number+"", URLS.CART_UPDATE_NUMBER);
				
				good.setGoods_number(number);
				goodsList.set(goodsPosion, good);
				adapter.setData(goodsList);
				adapter.notifyDataSetChanged();
				getTotalPrice();
			}
			
			break;
		case 7124://显示提示信息
			if(msg.obj !=null){
				showToastMsg(msg.obj.toString());
			}
			break;
		default: 
			break; 
		}
	}

	@Override
	protected void findViews() { 
		lv_goods = (ListView) findViewById(R.id.lv_goods);
		tv_edite = (TextView) findViewById(R.id.tv_edite);
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_check_all = (TextView) findViewById(R.id.tv_check_all);
		tv_peisongfei = (TextView) findViewById(R.id.tv_peisongfei);
		iv_post_order_type = (TextView) findViewById(R.id.iv_post_order_type);
		iv_order_checked = (ImageView) findViewById(R.id.iv_order_checked);
		btn_goumai = (Button) findViewById(R.id.btn_goumai);
		lay_bottom_price = (LinearLayout) findViewById(R.id.lay_bottom_price);
		adapter = new CartGoodlistAdapter(this,"1",handler);
		lv_goods.setAdapter(adapter);
	}
	
	@Override
	protected void setListeners() { 
		tv_edite.setOnClickListener(this);
		tv_zongjia.setOnClickListener(this);
		tv_check_all.setOnClickListener(this);
		iv_order_checked.setOnClickListener(this);
		btn_goumai.setOnClickListener(this);
		iv_post_order_type.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_order_checked:
		case R.id.tv_check_all:
			// Toggles: all checked becomes none checked, anything else becomes all checked; on an
			// empty cart checkAll changes nothing, yet the pressed icon is shown.
			if(isCheckedAll()){
				casleAll();
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart);
			}else{
				checkAll();
				iv_order_checked.setBackgroundResource(R.drawable.shoppingcart_press);
			}
			getTotalPrice();
			break;
		case R.id.btn_goumai:
			if("删除".equals(btn_goumai.getText().toString())){
				deleteGoods();
			}else{
				goumai();
			}
			
			break;
		case R.id.tv_edite:
			// Switches between normal mode and edit mode; the button label set here then decides
			// whether btn_goumai deletes or buys.
			if(tv_edite.getText().equals("编辑")){
				tv_edite.setText("完成");
				adapter.setType_("2");
				adapter.notifyDataSetChanged();
				btn_goumai.setText("删除");
			}else{
				tv_edite.setText("编辑");
				adapter.setType_("1");
				adapter.notifyDataSetChanged();
				btn_goumai.setText("购买");
			}
			
			break;
		case R.id.iv_post_order_type:
			
			// The popup starts on the current type and reports the user's choice back as message
			// 8017 with the type in arg1; the x offset shifts it left by half the anchor width
			// plus 2 pixels.
			postOrderPop = new PostOrderPopupWindow(this, handler,Integer.parseInt(peisongType));
			int location[] = new int[2];
			iv_post_order_type.getLocationOnScreen(location);
			int with = iv_post_order_type.getWidth();
			postOrderPop.showAsDropDown(iv_post_order_type, -with/2-2, 0);
			postOrderPop.setOutsideTouchable(true);
			break;

		default:
			break;
		}
	}
	public void checkAll(){
		if(goodsList != null){
			for (int i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setChecked(true);
			}
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
		}
		
	}
	public void casleAll(){
		if(goodsList != null){
			for (int i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setChecked(false);
			}
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
		}
		
	}
	/**
	 * Returns false for an empty list and true only when every item, including other goods, is
	 * checked.
	 */
	public boolean isCheckedAll(){
		boolean result = false;
		if(goodsList !=null && goodsList.size() !=0){
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				if(!goods.isChecked()){
					return false;
				}
					
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * Sums price times count for items that are checked, have a positive count and have status 0,
	 * then applies the community delivery rule. Example: threshold 30, fee 5, subtotal 20 gives
	 * 25, while a subtotal of 40 stays 40; a subtotal equal to the threshold still pays. Null
	 * threshold or fee strings count as "0".
	 */
	public void getTotalPrice(){
		if(goodsList !=null){
			 total_price = 0;//总价
			 total_num=0;//总数量
			 sum = 0;
			 peisongfei_=0;
			if(goodsList.size()>0){
				for (int i = 0; i < goodsList.size(); i++) {
					GoodsBean goods = goodsList.get(i);
					if(goods.getNum()>0 && goods.isChecked() && goods.getGoodStatus() ==0){
						total_price = total_price + (Float.parseFloat(goods.getNow_price()) * goods.getNum());
						total_num = total_num + goods.getNum();
					}
				}
				CommunityBean comm = new CommunityDBUtils(this).getDbCommunityData();
				 float peisongfee = Float.parseFloat(comm.getPeisong_fee()!=null?comm.getPeisong_fee():"0");
				 float peis = Float.parseFloat(comm.getPeisong()!=null?comm.getPeisong():"0");
				 // Delivery type "3" is always free, whatever the subtotal.
				 if(total_price>peis || "3".equals(peisongType)){
					 peisongfei_ = 0;
				 }else{
					 peisongfei_=peisongfee;
					 total_price = total_price+peisongfei_;
				 }
				
			}
			if(peisongfei_ ==0){
				tv_peisongfei.setText("配送费:免费");
			}else{
				tv_peisongfei.setText("配送费:￥"+peisongfei_);
			}
			// total_price 已包含配送费
			sum = Math.round(total_price*100.0F)/100.0F;
			tv_zongjia.setText("合计：￥"+sum);
		}
		
	}
	
	
	/**
	 * Joins the cart ids of checked items with commas, e.g. "12,15"; if nothing is checked it only
	 * shows a prompt.
	 */
	public void deleteGoods(){
		if(goodsList!=null){
			String deleteId ="";
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				if(goods.isChecked()){
					if(StringUtil.isNullOrEmpty(deleteId)){
						deleteId = deleteId+ goods.getCart_id();
					}else{
						deleteId = deleteId+"," + goods.getCart_id();
					}
				}
			}
			if(!StringUtil.isNullOrEmpty(deleteId)){
				showProgressDialog();
				GoodsApi.cartDelete(handler, this, deleteId, URLS.CART_DELETE);
			}else{
				showToastMsg("请勾选您要删除的商品");
				
			}
			
		}
		
	}
	/**
	 * Types 1 to 3 get labels; any other value leaves the label unchanged but is still stored as
	 * peisongType.
	 */
	public void setCheck(int i){
		switch (i) {
		case 1:
			iv_post_order_type.setText("立即送货");
			break;
		case 2:
			iv_post_order_type.setText("预约送货");
			break;
		case 3:
			iv_post_order_type.setText("自提点提货");
			break;

		default:
			break;
		}
		peisongType = i+"";
	} 
	/**
	 * 除去不要买的商品之后剩余的商品结算
	 */
	public void goumai(){
		if(goodsList!=null){
			List<GoodsBean> goodTemList = new ArrayList<GoodsBean>();
			for (int i = 0; i < goodsList.size(); i++) {
				GoodsBean goods = goodsList.get(i);
				// Selection uses the goods_number count, while getTotalPrice uses getNum.
				if(goods.isChecked() && goods.getGoods_number() >0 && goods.getGoodStatus() ==0){
					goodTemList.add(goods);
				}
			}
			if(goodTemList.size() ==0){
				showToastMsg("请选择要购买的商品");
				return;
			}
			// A new response object holding only the chosen items is passed as serializable
			// "list", together with type "1" and the delivery type.
			GoodsListResp resp = new GoodsListResp();
			resp.setData(goodTemList);
			Intent intent = new Intent();
			intent.setClass(this,AddOrderActivity.class);
			Bundle b = new Bundle();
			b.putString("type", "1");
			b.putSerializable("list", resp);
			b.putSerializable("peisong", peisongType);
			intent.putExtras(b); 
			
			startActivity(intent);
		}
		
	}

}
