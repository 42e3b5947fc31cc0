/*
 * Screen to apply for a refund, return or exchange on one order. The "type" extra picks the mode
 * (0 refund, 1 return, anything else exchange), and inintData sets the title, the visible section
 * and the button text, then fills the totals and the goods list from the "order" extra. Messages
 * 8015 carry an updated goods item and its position, after which the refund amount is recomputed;
 * messages 8016 carry the chosen method's code and label. On submit the checked goods' ids, the
 * recomputed refund amount and the method label go into an ApplyReturnBean that is passed to
 * GoodsChange.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.GoodlistAdapter;
import com.melladex.menchai.bean.ApplyReturnBean;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.popwin.TuihuanhuoPopupWindow;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.InnerListView;

import java.util.List;

/**
 * 
 * 类  名： Tuihuanhuo.java
 * 功能说明：申请售后-退款、退货、换货
 *
 */
public class Tuihuanhuo extends BaseActivity implements View.OnClickListener{
	
	private ImageView iv_title_left,iv_title_right,iv_dial;
	private TextView title;
	private View ll_tuikuan,ll_fangshi;
	private TextView tv_number,tv_zongjia,tv_shifukuan,tv_yingtui_price,tv_fangshi,tv_fangshi_checked;
	InnerListView lv_list;
	private Button btn_post;
	
	GoodlistAdapter adapter;
	Context context;
	private List<GoodsBean> goodsList;
	//0-退款。1-退货。其他-换货
	private int type_;
	
	private OrderBean order;
	
	private TextView tv_youhuiquan;
	
	/**
	 * Set from arg1 of message 8016.
	 */
	private String fangshi="1";
	
	private View lay_youhuiquan;
	
	CommunityBean bean;

	@Override  
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_tuihuanhuo);
        context = this;
        findViews();
        setListeners();
        // Defaults to 0, the refund mode, when the extra is absent.
        type_ = getIntent().getIntExtra("type", 0);
        order = (OrderBean) getIntent().getSerializableExtra("order");
        
        // Must run after findViews, since it writes into the views and the adapter created there.
        inintData();
        
    }
	
	public void inintData(){
		if (type_==0) {
			title.setText("申请退款");
			ll_tuikuan.setVisibility(View.VISIBLE);
			ll_fangshi.setVisibility(View.GONE);
			btn_post.setText("确认退款");
		}else if (type_ == 1) {
			title.setText("申请退货");
			ll_tuikuan.setVisibility(View.GONE);
			ll_fangshi.setVisibility(View.VISIBLE);
			btn_post.setText("确认退货");
			tv_fangshi.setText("退货方式");
			tv_fangshi_checked.setText("");
			tv_fangshi_checked.setText("物流上门取货");
		}else {
			title.setText("申请换货");
			ll_tuikuan.setVisibility(View.GONE);
			ll_fangshi.setVisibility(View.VISIBLE);
			tv_fangshi.setText("换货方式");
			btn_post.setText("确认换货");
			tv_fangshi_checked.setText("物流上门取货");
		}		
		if (null != order) {
			tv_number.setText("共计"+order.getGood_number()+ "件商品，合计");
			
			// Rounds to two decimals, e.g. "12.345" gives 1234.5, rounded to 1235, shown as 12.35;
			// getSum must hold numeric text or parseFloat throws.
			float price = Float.parseFloat(order.getSum());
			float sum = Math.round((price*100))/100.0F;
			tv_zongjia.setText("￥" + sum);
			tv_shifukuan.setText("￥"+order.getPay_money());
			// Shows 0 until getTotalprice runs after a selection change.
			tv_yingtui_price.setText("￥"+0);
			
			goodsList = order.getGoods();
			// Example: 3 goods give a maximum height of 750.
			lv_list.setMaxHeight(goodsList.size()*250);
			
			//优惠券id
			if (StringUtil.isNullOrEmpty(order.getCard_id()+"")) {
				lay_youhuiquan.setVisibility(View.GONE);
			}else {
				lay_youhuiquan.setVisibility(View.VISIBLE);
				// A null card money shows just "-".
				tv_youhuiquan.setText("-" +  (order.getCard_money()==null?"":order.getCard_money()));
			}			
			
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 8015:{
			GoodsBean goods = (GoodsBean) msg.obj;
			int position = msg.arg1;
			// arg1 indexes goodsList; the item is replaced in place, and then the refund amount is
			// recomputed and redisplayed.
			goodsList.set(position, goods);
			adapter.setData(goodsList);
			adapter.notifyDataSetChanged();
			getTotalprice();
			break;
			}
		case 8016://退货方式
			fangshi=msg.arg1+"";
			tv_fangshi_checked.setText(msg.obj.toString());
			
			break;

		}
	}

	@Override
	protected void findViews() {
		iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
		iv_dial = (ImageView) findViewById(R.id.iv_dial);
		title = (TextView) findViewById(R.id.title);
		ll_fangshi = findViewById(R.id.ll_fangshi);
		ll_tuikuan = findViewById(R.id.ll_tuikuan);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
		lay_youhuiquan= findViewById(R.id.lay_youhuiquan);
		tv_shifukuan = (TextView) findViewById(R.id.tv_shifukuan);
		tv_fangshi = (TextView) findViewById(R.id.tv_fangshi);
		tv_fangshi_checked = (TextView) findViewById(R.id.tv_fangshi_checked);
		tv_yingtui_price = (TextView) findViewById(R.id.tv_yingtui_price);
		lv_list = (InnerListView) findViewById(R.id.lv_list);
		btn_post = (Button) findViewById(R.id.btn_post);
		
		adapter = new GoodlistAdapter(this, "2", handler);
		lv_list.setAdapter(adapter);
		
		// The community record supplies the customer-service number used by the dial button.
		bean = new CommunityDBUtils(context).getDbCommunityData();
	}
	
	@Override
	protected void setListeners() {
		iv_title_left.setOnClickListener(this);
		iv_title_right.setOnClickListener(this);
		iv_dial.setOnClickListener(this);
		ll_fangshi.setOnClickListener(this);
		btn_post.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_post:
			
			// This local bean shadows the CommunityBean field, so the dial branch uses this.bean.
			ApplyReturnBean bean = new ApplyReturnBean();
			
			String ids = getCheckedGooods();
			
			// With nothing checked, a toast is shown and the screen stays open.
			if (StringUtil.isNullOrEmpty(ids)) {
				showToastMsg("请选择商品");
				break;
			}
			
			bean.setType(type_);
			bean.setOrderBean(order);
			bean.setGood_ids(ids);
			// getTotalprice also refreshes the refund amount shown on screen.
			bean.setReturnMoney(getTotalprice() + "");
			bean.setReturnMethod(tv_fangshi_checked.getText().toString());
			Bundle b = new Bundle();
			b.putSerializable("bean", bean);
			jumpToPage(GoodsChange.class, b, false);
			
			break;
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.iv_title_right:
			showPop(context, iv_title_right, findViewById(R.id.tuihuanhuo_lay));
			break;
		case R.id.iv_dial:
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+this.bean.getKefu_number()));  
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			break;
		case R.id.ll_fangshi:
			TuihuanhuoPopupWindow pop;
			// Return mode opens popup variant 1; every other mode opens variant 2.
			if(type_ == 1){
				pop  = new TuihuanhuoPopupWindow(this,handler,1);
			}else{
				pop  = new TuihuanhuoPopupWindow(this,handler,2);
			}
			pop.showAtLocation((View) findViewById(R.id.tuihuanhuo_lay), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Joins the order_goods_id of each checked item in list order, comma-separated, e.g. checked
	 * ids 11 and 14 give "11,14"; it returns an empty string when nothing is checked.
	 */
	public String getCheckedGooods(){
		String goodIds="";
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean bean = goodsList.get(i);
			if (bean.isChecked()) {
				if ("".equals(goodIds)) {
					goodIds += bean.getOrder_goods_id();
				}else {
					goodIds += (","+bean.getOrder_goods_id());
				}
			}
		}
		return goodIds;
	}
	
	/**
	 * Sums now_price times num over the checked items, takes off the coupon in proportion to their
	 * share of the order total, shows the result rounded to two decimals, and returns it. Example:
	 * checked items at 20.00 x2 and 10.00 x1 give 50; with a total of 100 and a card money of 10,
	 * that is 50 - 0.5*10 = 45.
	 */
	public float getTotalprice(){
		float totalPrice=0;
		for (int i = 0; i < goodsList.size(); i++) {
			GoodsBean bean = goodsList.get(i);
			if(bean.isChecked()){
				totalPrice +=Float.parseFloat(bean.getNow_price())*bean.getNum();
			}
		}
		float cardprice=0;
		// With no coupon money the deduction stays 0.
		if(!StringUtil.isNullOrEmpty(order.getCard_money())){
			cardprice = Float.parseFloat(order.getCard_money());
		}
		//按所选商品占订单总额的比例扣除优惠券金额
		totalPrice  =  totalPrice - (totalPrice/Float.parseFloat(order.getTotal())) * cardprice;
		tv_yingtui_price.setText("￥"+Math.round(totalPrice*100)/100.0F);
		return Math.round(totalPrice*100)/100.0F;
	}
	
}
