/*
 * Turns a list of orders into list rows and decides, from each order's status, shipping method and
 * payment method, which action buttons to show and what each does. Callers hand it orders through
 * setData, and getView reads them in row order. A button tap either starts a screen with the order
 * in the Intent or posts a message to the handler from the constructor. Messages are what 8009 for
 * delete, cancel and the expired-goods case, and what 8013 for confirming receipt. Each row also
 * embeds a nested goods list, sized in code to its number of goods.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.map.AddressActivity;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.activity.order.AplayTuihuanhuo;
import com.melladex.menchai.activity.order.OrderDetailsActivity;
import com.melladex.menchai.activity.order.Tuihuanhuo;
import com.melladex.menchai.activity.shopping.GoodsCommentActivity;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter behind an order list; it keeps no state per row beyond the recycled ViewHolder.
 */
public class OrderAdapter  extends BaseAdapter{
	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<OrderBean> data;
	/**
	 * Receives the 8009 and 8013 messages built by consoleOrder and requireReciver; it must not be
	 * null once a button that sends them can be tapped.
	 */
	private Handler handler_;
	/**
	 * When set to 1, every row is labelled as unpaid and the status switch in getView is skipped,
	 * whatever each order's own status is.
	 */
	private int type = 0 ;
	/**
	 * Loaded once in the constructor and shared by all rows, so getView never touches resources
	 * for these colours.
	 */
	private ColorStateList redColor;
	private ColorStateList blackColor;
	public OrderAdapter(Context context,Handler handler){
		this.context = context;
		handler_=handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<OrderBean>();
		redColor=context.getResources().getColorStateList(R.color.red);
		blackColor=context.getResources().getColorStateList(R.color.black);
	}
	
	/**
	 * A null list is ignored and the previous list stays. The list is kept as given, so later
	 * changes by the caller show up here. Nothing is redrawn until the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(List<OrderBean> data){
		if(data!=null){
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or refills one order row. Because rows are recycled, each status branch below must
	 * set the visibility, text, colours and listener of every button it uses, or a row keeps what
	 * it last showed for another order.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The view lookups and the nested goods adapter are made only when a fresh row is
		// inflated. Recycled rows reuse them through the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_orderlist, null);
			holder.tv_order_bianhao = (TextView) convertView.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_order_shuliang = (TextView) convertView.findViewById(R.id.tv_order_shuliang);
			holder.tv_order_zongjia = (TextView) convertView.findViewById(R.id.tv_order_zongjia);
			holder.tv_order_songhuofangshi = (TextView) convertView.findViewById(R.id.tv_order_songhuofangshi);
			holder.btn_left=(Button) convertView.findViewById(R.id.btn_order_left);
			holder.btn_center=(Button)convertView.findViewById(R.id.btn_order_center);
			holder.btn_right=(Button)convertView.findViewById(R.id.btn_order_right);
			holder.lv_list = (ListView) convertView.findViewById(R.id.lv_list);
			// One nested adapter per row view, kept in the holder and fed new goods on each bind
			// instead of being rebuilt.
			holder.adapter = new GoodlistAdapter(context,"1",null);
			holder.lv_list.setAdapter(holder.adapter);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can capture the order bound to this row at bind time.
		final OrderBean order=data.get(position);
		holder.tv_order_bianhao.setText(order.getOrder_number());
		int status=data.get(position).getStatus();
		final String slidMethod=order.getShip_method();
		if(this.type==1){
			holder.tv_order_status.setText("未付款");
			holder.btn_left.setVisibility(View.GONE);
			holder.btn_center.setVisibility(View.GONE);
			holder.btn_right.setVisibility(View.GONE);
			holder.btn_right.setText("查看详情");
			holder.btn_right.setTextColor(redColor);
			holder.btn_right.setBackgroundResource(R.drawable.red_round_bg);
			holder.btn_right.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogUtil.showPrint("查看详情");
					Intent intent=new Intent();
					intent.putExtra("orderId",order.getId());
					intent.setClass(context, OrderDetailsActivity.class);
					context.startActivity(intent);
				}
			});
		}else{
			// Status codes 1 to 5 map to unpaid, awaiting shipment, awaiting receipt, awaiting
			// review and completed. Any other value hides all three buttons and blanks the status
			// text.
			switch (status) {
			case 1:  //未付款
				holder.tv_order_status.setText("未付款");
				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.VISIBLE);
				
				holder.btn_center.setText("删除订单");
				holder.btn_center.setTextColor(redColor);
				holder.btn_center.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_center.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {  //删除订单
						// Sends arg1 0, which tells the handler this is a delete. The button is
						// then made unclickable, so further taps on that view send nothing more.
						consoleOrder(order,0);
						v.setClickable(false);
					}
					
				});
				
				holder.btn_right.setText("去付款");
				holder.btn_right.setTextColor(blackColor);
				holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
				holder.btn_right.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {  //去付款
						// The loop stops at the first goods item whose status is 1. An order with
						// a null goods list counts as having none and goes straight to payment.
						boolean isGuoqi=false;
						if(order.getGoods() != null){
							for (GoodsBean goodsBean : order.getGoods()) {
								if(goodsBean.getGoodStatus()==1){
									isGuoqi=true;
									break;
								}   
							}
						}
						if(isGuoqi){    // 有过期商品时交给handler处理
							LogUtil.showPrint("过期提示");
							// Sends arg1 2, so the handler can tell this case apart from delete
							// (0) and cancel (1).
							consoleOrder(order,2);
						}else{
							LogUtil.showPrint("去付款");
							// The pay screen gets type "2" and the order id as a String, unlike
							// the details screen, which gets the raw id.
							Bundle b=new Bundle();
							b.putString("type", "2");
							b.putString("orderId", order.getId()+"");
							Intent intent=new Intent();
							intent.putExtras(b);
							intent.setClass(context, AddOrderActivity.class);
							context.startActivity(intent);
						}
						
					}
				});
				break;
			case 2: // 待发货
				holder.tv_order_status.setText("待发货");
				holder.btn_left.setVisibility(View.GONE);
				// Ship methods "1" and "2" need only one action, on the right button. Any other
				// method, treated as pickup elsewhere in this method, also gets a centre action
				// and a right button that shows the pickup point.
				if("1".equals(slidMethod)||"2".equals(slidMethod)){
					holder.btn_center.setVisibility(View.GONE);
					holder.btn_right.setVisibility(View.VISIBLE);
					holder.btn_right.setTextColor(redColor);
					holder.btn_right.setBackgroundResource(R.drawable.red_round_bg);
					// Pay method "4" offers cancel (arg1 1 to the handler). Every other pay method
					// opens the refund screen.
					if("4".equals(order.getPay_method())){
						holder.btn_right.setText("取消订单");
						holder.btn_right.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								consoleOrder(order, 1);
							}
						});
					}else{
						holder.btn_right.setText("申请退款");
						holder.btn_right.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LogUtil.showPrint("申请退款");
								replayBackMoney(order);
							}
						});
					}
				}else {
					holder.btn_center.setVisibility(View.VISIBLE);
					holder.btn_center.setTextColor(redColor);
					holder.btn_center.setBackgroundResource(R.drawable.red_round_bg);
					if("4".equals(order.getPay_method())){
						holder.btn_center.setText("取消订单");
						holder.btn_center.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								consoleOrder(order, 1);
							}
						});
					}else{
						holder.btn_center.setText("申请退款");
						holder.btn_center.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LogUtil.showPrint("申请退款");
								replayBackMoney(order);
							}
						});
					}
					holder.btn_right.setVisibility(View.VISIBLE);
					holder.btn_right.setTextColor(blackColor);
					holder.btn_right.setBackgroundResource(R.drawable.black_round_bg);
					holder.btn_right.setText("查看自提点");
					holder.btn_right.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							LogUtil.showPrint("查看自提点");
							seeZitidian(order);
						}
					});
				}
				break;
			case 3:  // 待收货
				holder.tv_order_status.setText("待收货");
				holder.btn_right.setVisibility(View.VISIBLE);
				holder.btn_right.setTextColor(blackColor);
				holder.btn_right.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_right.setText("确认收货");
				holder.btn_right.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("确认收货");
						requireReciver(order);
					}
				});
				// Ship method "3" uses all three buttons: cancel or return/exchange on the left,
				// the pickup point in the centre, confirm receipt on the right. Any other method
				// hides the left button and moves cancel or return/exchange to the centre.
				if("3".equals(slidMethod)){
					holder.btn_left.setVisibility(View.VISIBLE);
					holder.btn_center.setVisibility(View.VISIBLE);
					
					holder.btn_left.setTextColor(redColor);
					holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
					
					if("4".equals(order.getPay_method())){
						holder.btn_left.setText("取消订单");
						holder.btn_left.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								consoleOrder(order, 1);
							}
						});
					}else{
						holder.btn_left.setText("申请退换货");
						holder.btn_left.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LogUtil.showPrint("申请退款");
								replayBackGoods(order);
							}
						});
					}
					
					holder.btn_center.setTextColor(blackColor);
					holder.btn_center.setBackgroundResource(R.drawable.black_round_bg);
					holder.btn_center.setText("查看自提点");
					holder.btn_center.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							LogUtil.showPrint("查看自提点");
							seeZitidian(order);
						}
					});
				}else{
					holder.btn_left.setVisibility(View.GONE);
					holder.btn_center.setVisibility(View.VISIBLE);
					holder.btn_center.setTextColor(redColor);
					holder.btn_center.setBackgroundResource(R.drawable.red_round_bg);
					if("4".equals(order.getPay_method())){
						holder.btn_center.setText("取消订单");
						holder.btn_center.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								consoleOrder(order, 1);
							}
						});
					}else{
						holder.btn_center.setText("申请退换货");
						holder.btn_center.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LogUtil.showPrint("申请退款");
								replayBackGoods(order);
							}
						});
					}
				}
				break;
			case 4: // 待评价
				holder.tv_order_status.setText("待评价");
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_center.setVisibility(View.VISIBLE);
				holder.btn_right.setVisibility(View.GONE);
				
				holder.btn_left.setTextColor(redColor);
				holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_left.setText("申请退换货");
				holder.btn_left.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退换货");
						replayBackGoods(order);
					}
				});
				holder.btn_center.setTextColor(blackColor);
				holder.btn_center.setBackgroundResource(R.drawable.black_round_bg);
				holder.btn_center.setText("去评价");
				holder.btn_center.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去评价");
						goComment(order);
					}
				});
				break;
			case 5: // 已完成
				holder.tv_order_status.setText("已完成");
				holder.btn_left.setVisibility(View.VISIBLE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				
				holder.btn_left.setTextColor(redColor);
				holder.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				holder.btn_left.setText("申请退换货");
				holder.btn_left.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退换货");
						replayBackGoods(order);
					}
				});
				break;

			default:
				holder.tv_order_status.setText("");
				holder.btn_left.setVisibility(View.GONE);
				holder.btn_center.setVisibility(View.GONE);
				holder.btn_right.setVisibility(View.GONE);
				break;
			}
		}
		holder.tv_order_shuliang.setText("共"+order.getGood_number()+"件商品");
		// The sum must be a parseable decimal string, or parseFloat throws. Rounding keeps two
		// decimals: "19.999" becomes 1999.9, rounds to 2000, then 2000/100 gives 20.0, shown as
		// "￥20.0".
		float price=Float.parseFloat(data.get(position).getSum());
		price=Math.round(price*100)/(float)100;
		holder.tv_order_zongjia.setText("￥"+price);
		String sendMethod;
		// "1" is immediate delivery. "2" is booked delivery, with the booking time in brackets
		// when it is non-empty. Anything else, null included, reads as pickup.
		if("1".equals(data.get(position).getShip_method())){
			sendMethod = "立即送货";
		}else if("2".equals(data.get(position).getShip_method())){
			String deliveryTime = "";
			if(data.get(position).getBook_time() != null && !"".equals(data.get(position).getBook_time())){
				deliveryTime = "(" + data.get(position).getBook_time() + ")";
			}
			sendMethod = "预约送货" + deliveryTime;
		}
		else{
			sendMethod = "自提点提货";
		}
		// The nested adapter is refreshed here, because its holder may still show the goods of the
		// order this view last held.
		holder.adapter.setData(data.get(position).getGoods());
		holder.adapter.notifyDataSetChanged();
		
		// 设置listview的高度
		int height = data.get(position).getGoods() == null ? 0 : data.get(position).getGoods().size();
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)holder.lv_list.getLayoutParams();
		param.height = dip2px(context, 120)*height;
		holder.lv_list.setLayoutParams(param);
		
		final List<GoodsBean> goods = data.get(position).getGoods();
		
		// Tapping a goods row inside the nested list opens the same details screen as tapping the
		// order row itself.
		holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int itemPosition,
					long itemId) {
				Intent intent=new Intent();
				intent.putExtra("orderId",order.getId());
				intent.setClass(context, OrderDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		
		holder.tv_order_songhuofangshi.setText(sendMethod);
		
		// Replaced on every bind so a recycled row opens the details of its current order.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				
				intent.putExtra("orderId",order.getId());
				intent.setClass(context, OrderDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Posts message what 8009 with arg1 set to the action code and the order as obj. The handler's
	 * thread runs it later, not this call.
	 */
	public void consoleOrder(OrderBean obj,int type){
		Message msg = handler_.obtainMessage(8009,type,0,obj);
		msg.sendToTarget();
	}
	/**
	 * Opens the refund screen with type 0 and the whole order serialized, so OrderBean must stay
	 * Serializable.
	 */
	public void replayBackMoney(OrderBean obj){
		Bundle bundle=new Bundle();
		bundle.putInt("type", 0);
		bundle.putSerializable("order", obj);
		Intent intent=new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, Tuihuanhuo.class);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the return/exchange screen with the serialized order and no type extra.
	 */
	public void replayBackGoods(OrderBean obj){
		Bundle bundle=new Bundle();
		bundle.putSerializable("order", obj);
		Intent intent=new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, AplayTuihuanhuo.class);
		context.startActivity(intent);
	}
	
	/**
	 * Passes only the order's pickup location, plus type 2, to the address screen.
	 */
	public void seeZitidian(OrderBean obj){
		Bundle b=new Bundle();
		b.putSerializable("self", obj.getSelf_location());
		b.putInt("type", 2);
		Intent intent=new Intent();
		intent.putExtras(b);
		intent.setClass(context, AddressActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Posts what 8013 with the order as obj; both arg values are 0.
	 */
	public void requireReciver(OrderBean obj){
		Message msg = handler_.obtainMessage(8013,0,0,obj);
		msg.sendToTarget();
	}
	
	public void goComment(OrderBean obj){
		Bundle bundle=new Bundle();
		bundle.putSerializable("order", obj);
		Intent intent=new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, GoodsCommentActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Converts dp to pixels, adding 0.5 so the int cast rounds to nearest. For example, 120dp at
	 * density 1.5 gives 180.5, cast to 180.
	 */
	public static int dip2px(Context context, float dpValue) { 
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (dpValue * scale + 0.5f); 
	} 
	
	/**
	 * Inner (non-static) class caching one row's views and its nested goods adapter, stored as the
	 * row view's tag.
	 */
	class ViewHolder{
		TextView tv_order_bianhao;  //订单号
		TextView tv_order_status;  //订单状态
		TextView tv_order_shuliang;  //商品数量
		TextView tv_order_zongjia;   //总价格
		TextView tv_order_songhuofangshi;  //送货方式
		Button btn_left,btn_center,btn_right;
		GoodlistAdapter adapter;
		ListView lv_list; 
	}
}
