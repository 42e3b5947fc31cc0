/*
 * Binds a list of OrderBean records to order-list rows, each showing order number, status label,
 * item count, rounded total, shipping text and a nested ListView of the order's goods. getView
 * picks the status label and up to three action buttons from the order's status, ship method and
 * pay method, unless type is 1, which forces the unpaid label for every row. Button taps either
 * start another activity with order data in the Intent or post a Message (what 8009 or 8013) to
 * the Handler given to the constructor, whose owner does the rest. Call setData and then
 * notifyDataSetChanged yourself, because setData does not redraw.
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
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CopyOfOrderAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater li;
	/**
	 * Starts empty, so getCount returns 0 before setData; setData swaps in the caller's own list
	 * rather than a copy.
	 */
	private List<OrderBean> data;
	private String TAG = "TagAdapter";
	private Handler handler_;
	/**
	 * Display mode read by getView: 1 skips the per-status switch and labels every row as unpaid;
	 * any other value uses each order's own status.
	 */
	private int type = 0;
	/**
	 * Resolved once in the constructor and reused as button text colour on every row.
	 */
	private ColorStateList redColor;
	private ColorStateList blackColor;
	
	public CopyOfOrderAdapter(Context context, Handler handler_){
		this.context = context;
		this.handler_ = handler_;
		li = LayoutInflater.from(context);
		data = new ArrayList<OrderBean>();
		redColor=context.getResources().getColorStateList(R.color.red);
		blackColor=context.getResources().getColorStateList(R.color.black);
	}
	
	/**
	 * A null list is ignored and the old data kept; a non-null list is stored as is, and nothing
	 * redraws until the caller notifies the adapter.
	 */
	public void setData(List<OrderBean> data){
		if(data != null){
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
		// Ids are just positions, so they change whenever the data does.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		
		ViewHolder vh;
		
		// A row is inflated only when the ListView offers no recycled view; the ViewHolder keeps
		// the child lookups and a per-row GoodlistAdapter so a recycled row reuses both.
		if(view == null){
			vh = new ViewHolder();
			view = li.inflate(R.layout.item_orderlist, null);
			vh.tv_order_bianhao = (TextView) view.findViewById(R.id.tv_order_bianhao);
			vh.tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
			vh.tv_order_shuliang = (TextView) view.findViewById(R.id.tv_order_shuliang);
			vh.tv_order_zongjia = (TextView) view.findViewById(R.id.tv_order_zongjia);
			vh.tv_order_songhuofangshi = (TextView) view.findViewById(R.id.tv_order_songhuofangshi);
			vh.btn_left = (Button) view.findViewById(R.id.btn_order_left);
			vh.btn_center = (Button) view.findViewById(R.id.btn_order_center);
			vh.btn_right = (Button) view.findViewById(R.id.btn_order_right);
			vh.lv_list = (ListView) view.findViewById(R.id.lv_list);
			// Created once per inflated row and refilled with the bound order's goods further
			// down.
			vh.adapter = new GoodlistAdapter(context, "1", null);
			vh.lv_list.setAdapter(vh.adapter);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		
		
		
		// Captured as final so every listener built below acts on the order bound in this call.
		final OrderBean order = data.get(position);
		
		vh.tv_order_bianhao.setText(order.getOrder_number());
		//1：未付款 2：待发货 3：待收货 4：待评价 5：已完成
		final int status = data.get(position).getStatus();
		final String slidMethod=order.getShip_method();
		//配送方式 1立即送货   2 预约送货    3自提点提货
		if(type == 1)
		{
			vh.tv_order_status.setText("未付款");
			vh.btn_left.setVisibility(View.GONE);
			vh.btn_center.setVisibility(View.GONE);
			vh.btn_right.setVisibility(View.GONE);
			vh.btn_right.setText("查看详情");
			vh.btn_right.setTextColor(redColor);
			vh.btn_right.setBackgroundResource(R.drawable.red_round_bg);
			vh.btn_right.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					LogUtil.showPrint("查看详情");
					Intent intent=new Intent();
					intent.putExtra("orderId", order.getId());
					intent.setClass(context, OrderDetailsActivity.class);
					context.startActivity(intent);
				}
			});
		}else{
			// Each case sets the visibility of the buttons it uses, so a recycled row does not
			// keep buttons left over from another status.
			switch(status){
			case 1:
				vh.tv_order_status.setText("未付款");
				vh.btn_left.setVisibility(View.GONE);
				vh.btn_center.setVisibility(View.VISIBLE);
				vh.btn_right.setVisibility(View.VISIBLE);
				vh.btn_center.setText("删除订单");
				vh.btn_center.setTextColor(redColor);
				vh.btn_center.setBackgroundResource(R.drawable.red_round_bg);
				vh.btn_center.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Operation 0 here versus 1 from the cancel buttons lets the Handler tell
						// deleting an unpaid order from cancelling one; the button is then made
						// unclickable, so a second tap posts no second message.
						consoleOrder(order, 0);
						v.setClickable(false);
					}
				});
				vh.btn_right.setText("去付款");
				vh.btn_right.setTextColor(blackColor);
				vh.btn_right.setBackgroundResource(R.drawable.black_round_bg);
				vh.btn_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去付款");
						Bundle b=new Bundle();
						// AddOrderActivity gets type "2" and the order id as a string, while the
						// details screen gets the raw id.
						b.putString("type", "2");
						b.putString("orderId", order.getId()+"");
						Intent intent=new Intent();
						intent.putExtras(b);
						intent.setClass(context, AddOrderActivity.class);
						context.startActivity(intent);
					}
				});
				break;
			case 2:
				vh.tv_order_status.setText("待发货");
				vh.btn_left.setVisibility(View.GONE);
				// Ship methods "1" and "2" use only the right button; any other value, including
				// null, gets a center action plus a right button that opens the pickup point.
				if("1".equals(slidMethod)||"2".equals(slidMethod))
				{
					vh.btn_center.setVisibility(View.GONE);
					vh.btn_right.setVisibility(View.VISIBLE);
					vh.btn_right.setTextColor(redColor);
					vh.btn_right.setBackgroundResource(R.drawable.red_round_bg);
					// Pay method "4" swaps the refund screen for a cancel message sent through the
					// Handler; any other value, including null, opens the refund screen. The same
					// check recurs in the branches below.
					if(!"4".equals(order.getPay_method())){
						
						vh.btn_right.setText("申请退款");
						vh.btn_right.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LogUtil.showPrint("申请退款");
								replayBackMoney(order);
							}
						});
					}else
					{
						vh.btn_right.setText("取消订单");
						vh.btn_right.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								consoleOrder(order,1);
							}
						});
					}
				}
				else
				{
					vh.btn_center.setVisibility(View.VISIBLE);
					vh.btn_right.setVisibility(View.VISIBLE);
					vh.btn_center.setTextColor(redColor);
					vh.btn_center.setBackgroundResource(R.drawable.red_round_bg);
					if(!"4".equals(order.getPay_method()))
						{
						vh.btn_center.setText("申请退款");
						vh.btn_center.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								LogUtil.showPrint("申请退款");
								replayBackMoney(order);
							}
						});
						}else
					{
						vh.btn_center.setText("取消订单");
						vh.btn_center.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								consoleOrder(order,1);
							}
						});
					}
					
					vh.btn_right.setTextColor(blackColor);
					vh.btn_right.setBackgroundResource(R.drawable.black_round_bg);
					vh.btn_right.setText("查看自提点");
					vh.btn_right.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							LogUtil.showPrint("查看自提点");
							seeZitidian(order);
						}
					});
				}
				break;
				
			case 3:
				vh.tv_order_status.setText("待收货");
				
				vh.btn_right.setVisibility(View.VISIBLE);
				vh.btn_right.setTextColor(blackColor);
				vh.btn_right.setBackgroundResource(R.drawable.red_round_bg);
				vh.btn_right.setText("确认收货");
				vh.btn_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("确认收货");
						requireReciver(order);
					}
				});
				// Here only ship method "3" gets the pickup layout, with refund or cancel on the
				// left and the pickup point in the center; any other value, including null, shows
				// just a center action. Case 2 differs, treating anything except "1" or "2" as
				// pickup.
				if("3".equals(slidMethod))
				{
					vh.btn_left.setVisibility(View.VISIBLE);
				vh.btn_center.setVisibility(View.VISIBLE);
				vh.btn_left.setTextColor(redColor);
				vh.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				if(!"4".equals(order.getPay_method()))
				{
				vh.btn_left.setText("申请退换货");
				vh.btn_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退款");
						replayBackGoods(order);
					}
				});
				}else
				{
				vh.btn_left.setText("取消订单");
				vh.btn_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						consoleOrder(order,1);
					}
				});
				}
				vh.btn_center.setTextColor(blackColor);
				vh.btn_center.setBackgroundResource(R.drawable.black_round_bg);
				vh.btn_center.setText("查看自提点");
				vh.btn_center.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("查看自提点");
						seeZitidian(order);
					}
				});
				}else
				{
					vh.btn_left.setVisibility(View.GONE);
					vh.btn_center.setVisibility(View.VISIBLE);
					vh.btn_center.setTextColor(redColor);
					vh.btn_center.setBackgroundResource(R.drawable.red_round_bg);
					if(!"4".equals(order.getPay_method()))
					{
					vh.btn_center.setText("申请退换货");
					vh.btn_center.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							LogUtil.showPrint("申请退款");
							replayBackGoods(order);
						}
					});
					}else
					{
					vh.btn_center.setText("取消订单");
					vh.btn_center.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							consoleOrder(order,1);
						}
					});
					}
				}
				break;
			// Statuses 4 and 5 always offer return or exchange, with no pay-method check.
			case 4:
				vh.tv_order_status.setText("待评价");
				vh.btn_left.setVisibility(View.VISIBLE);
				vh.btn_center.setVisibility(View.VISIBLE);
				vh.btn_right.setVisibility(View.GONE);
				vh.btn_left.setTextColor(redColor);
				vh.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				vh.btn_left.setText("申请退换货");
				vh.btn_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退换货");
						replayBackGoods(order);
					}
				});
				vh.btn_center.setTextColor(blackColor);
				vh.btn_center.setBackgroundResource(R.drawable.black_round_bg);
				vh.btn_center.setText("去评价");
				vh.btn_center.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("去评价");
						goComment(order);
					}
				});
				break;
			case 5:
				vh.tv_order_status.setText("已完成");
				vh.btn_left.setVisibility(View.VISIBLE);
				vh.btn_center.setVisibility(View.GONE);
				vh.btn_right.setVisibility(View.GONE);
				vh.btn_left.setTextColor(redColor);
				vh.btn_left.setBackgroundResource(R.drawable.red_round_bg);
				vh.btn_left.setText("申请退换货");
				vh.btn_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						LogUtil.showPrint("申请退换货");
						replayBackGoods(order);
					}
				});
				break;
			default:
				break;
			}
		}
		
		
		vh.tv_order_shuliang.setText("共" + data.get(position).getGood_number() + "件商品");
		// getSum must be a numeric string or parseFloat throws. The total is rounded to two
		// decimals: "12.346" becomes 1234.6, rounds to 1235, then 12.35; no zero padding is added,
		// so 12.5 prints as ￥12.5.
		float priceTemp = Float.parseFloat(data.get(position).getSum());
		float price = (float) (Math.round(priceTemp*100))/100;
		vh.tv_order_zongjia.setText("￥" + price);
		
		String sendMethod = "";
		// Any ship method other than "1" or "2", including null, is shown as pickup.
		if("1".equals(data.get(position).getShip_method())){
			sendMethod = "立即送货";
		}else if("2".equals(data.get(position).getShip_method())){
			// The booking time is appended in parentheses only when it is neither null nor empty:
			// ship method "2" with "10:00" gives 预约送货(10:00).
			sendMethod = "预约送货" + (("".equals(data.get(position).getBook_time())||data.get(position).getBook_time()==null)?"":"("+data.get(position).getBook_time()+")");
		}else{
			sendMethod = "自提点提货";
		}
		
		vh.adapter.setData(data.get(position).getGoods());
		vh.adapter.notifyDataSetChanged();
		// The nested list is sized to show every goods row at 120 dp each: 3 goods at density 2.0
		// give 240 px per row, 720 px in all. getGoods must not be null, and lv_list's parent in
		// item_orderlist must be a LinearLayout or the cast fails.
		int height = data.get(position).getGoods().size();
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) vh.lv_list.getLayoutParams();
		param.height = dip2px(context, 120)*height;
		vh.lv_list.setLayoutParams(param);
		final List<GoodsBean> goods = data.get(position).getGoods();
		// The listener's own position parameter shadows the outer one and indexes goods, the list
		// captured for this row.
		vh.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.putExtra("id", goods.get(position).getGood_id());
				intent.setClass(context, GoodsDetailsActivity.class);
				context.startActivity(intent);
			}
			
		});
		
		vh.tv_order_songhuofangshi.setText(sendMethod);
		
		// A tap elsewhere on the row opens the order details with the raw order id.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.putExtra("orderId", order.getId());
				intent.setClass(context, OrderDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		
		return view;
	}
	
	
	public void consoleOrder(OrderBean order, int operation){
		// Only posts what 8009 with arg1 set to the operation and the order as obj; the Handler's
		// owner decides what happens, on that Handler's thread.
		Message msg = handler_.obtainMessage(8009, operation, 0, order);
		msg.sendToTarget();
	}
	
	public void replayBackMoney(OrderBean order ){

		Bundle bundle = new Bundle();
		// Passes type 0 and the whole order, which must be Serializable for putSerializable.
		bundle.putInt("type",0);
		bundle.putSerializable("order", order);
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, Tuihuanhuo.class);
		context.startActivity(intent);
	}
	
	/**
	 * Sends only the order, with no type extra, unlike replayBackMoney.
	 */
	public void replayBackGoods(OrderBean order){
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, AplayTuihuanhuo.class);
		context.startActivity(intent);
	}
	
	
	public void seeZitidian(OrderBean order){
		Bundle bundle = new Bundle();
		// Passes the order's pickup location rather than the order, with type 2.
		bundle.putSerializable("self", order.getSelf_location());
		bundle.putInt("type", 2);
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, AddressActivity.class);
		context.startActivity(intent);
	}
	
	public void requireReciver(OrderBean order){
		// Posts what 8013 with the order as obj; arg1 and arg2 are both 0.
		Message msg = handler_.obtainMessage(8013, 0, 0, order);
		msg.sendToTarget();
	}
	
	public void goComment(OrderBean order){
		Bundle bundle = new Bundle();
		bundle.putSerializable("order", order);
		
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(context, GoodsCommentActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Converts dp to px, rounding to nearest: 120 dp at density 1.5 gives 180 + 0.5 = 180.5,
	 * truncated to 180.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Stored as each row view's tag; holds the five text views, the three action buttons and the
	 * nested goods list with its own adapter.
	 */
	class ViewHolder{
		TextView tv_order_bianhao, tv_order_status, tv_order_shuliang, tv_order_zongjia, tv_order_songhuofangshi;
		Button btn_left, btn_center, btn_right;
		ListView lv_list;
		GoodlistAdapter adapter;
	}
	
}
