/*
 * Binds a list of return orders to ListView rows. Each row shows the order number, a status label
 * chosen from an integer code, a goods count, the return amount, and a nested InnerListView of the
 * order's goods fed through a GoodlistAdapter. setData replaces the backing list, and callers
 * refresh the list themselves afterwards. The detail button, the row itself and any goods row each
 * open OrderRetunDetailActivity with the order id as a string and type 0. The return-point button
 * opens AddressActivity with the order's self-change location and type 2.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.map.AddressActivity;
import com.melladex.menchai.activity.order.OrderRetunDetailActivity;
import com.melladex.menchai.bean.ReturnGoodBean;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.widget.InnerListView;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsOrderAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<ReturnGoodBean> data;

	private ColorStateList redColor;
	private ColorStateList blackColor;
	private int type = 0;

	private Handler handler_;


	private String TAG = "TagAdapter";

	/**
	 * The adapter starts with an empty list, so getCount returns 0 until setData supplies data.
	 * The two colour lists are read from resources once, here.
	 */
	public ReturnGoodsOrderAdapter(Context context, Handler handler) {
		super();
		this.context = context;
		this.handler_ = handler;
		this.li = LayoutInflater.from(context);
		this.data = new ArrayList<ReturnGoodBean>();
		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);

	}  

	/**
	 * Keeps a reference to the caller's list instead of copying it, so later changes to that list
	 * show through on the next bind. A null argument leaves the current list in place.
	 */
	public void setData(List<ReturnGoodBean> data) {
		if (data != null) {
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
		// Row ids are just positions, so the same order can get a different id after setData.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// View lookups are done only when a row is first inflated. A recycled convertView brings
		// back its tagged holder, so every widget below must be set again for the current
		// position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_return_goods_order, null);
			holder.tv_order_bianhao = (TextView) convertView
					.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_status = (TextView) convertView
					.findViewById(R.id.tv_order_status);
			holder.tv_order_shuliang = (TextView) convertView
					.findViewById(R.id.tv_order_shuliang);
			holder.tv_order_zongjia = (TextView) convertView
					.findViewById(R.id.tv_order_zongjia);
			holder.btn_right = (Button) convertView
					.findViewById(R.id.btn_order_right);
			holder.btn_order_dian = (Button) convertView
					.findViewById(R.id.btn_order_dian);
			holder.lv_list = (InnerListView) convertView
					.findViewById(R.id.lv_list);
			// Each holder owns one goods adapter, which is reused for whichever order the recycled
			// row shows next.
			holder.adapter = new GoodlistAdapter(context, "1", null);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReturnGoodBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getJiaoyi_number());
		// Codes 1, 2, 3 and 5 have their own labels. Any other value, such as 0 or 4, falls
		// through to the last label.
		int status = data.get(position).getStatus();

		if (status == 1) {
			
			holder.tv_order_status.setText("买家退货中");
			
		} else if (status == 2) {
			holder.tv_order_status.setText("退款中");
			
		} else if (status == 3) {
			holder.tv_order_status.setText("退款成功 ");
			
		}else if (status == 5) {
			holder.tv_order_status.setText("退货失败 ");
		}else{
			holder.tv_order_status.setText("退款失败 ");
		}	

		// Listeners are attached again on every bind so they capture the current position, not the
		// one the recycled row first showed.
		holder.btn_right.setVisibility(View.VISIBLE);
		holder.btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				LogUtil.showPrint("查看详情");
				Bundle b = new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putInt("type", 0);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle b = new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putInt("type", 0);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});

		// The goods count also sets the nested list's height cap. For example, 3 goods on a
		// density-2.0 screen gives dip2px(120) = 240 px, times 3 = 720 px.
		int height = data.get(position).getGood_detail_models().size();
		holder.tv_order_shuliang.setText("共" + height + "件商品");
		holder.tv_order_zongjia.setText("￥"+data.get(position).getReturn_money());
		holder.lv_list.setMaxHeight(dip2px(context, 120) * height);

		// The adapter receives the current order's goods before it is attached, so the nested list
		// draws this order and not the one the row showed before.
		holder.adapter.setData(data.get(position).getGood_detail_models());
		holder.lv_list.setAdapter(holder.adapter);
		data.get(position).getGood_detail_models();
			holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int itemPosition, long arg3) {
						// Any goods row opens the detail of the order this row belongs to
						Bundle b = new Bundle();
						b.putString("id", data.get(position).getId()+"");
						b.putInt("type", 0);
						Intent intent = new Intent();
						intent.putExtras(b);
						intent.setClass(context, OrderRetunDetailActivity.class);
						context.startActivity(intent);
						
				}

				
			});
		
		holder.btn_order_dian.setText("查看退货点");
		// The return-point button is hidden only when the return method equals this exact string.
		// Because the literal is the receiver of equals, a null method shows the button.
		if("物流上门取货".equals(data.get(position).getReturn_method())){
			holder.btn_order_dian.setVisibility(View.GONE);
		}else{
			holder.btn_order_dian.setVisibility(View.VISIBLE);
		}
		
		holder.btn_order_dian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A click does nothing when the order has no self-change location.
				if(data.get(position).getSelf_change_location()!=null){
					Bundle bundle = new Bundle();
					bundle.putSerializable("self", data.get(position).getSelf_change_location());
					bundle.putInt("type", 2);
					Intent goIntent = new Intent();
					goIntent.putExtras(bundle);
					goIntent.setClass(context,AddressActivity.class);
					context.startActivity(goIntent);
				}
			
			}
		});

		return convertView;
	}

	/**
	 * Converts dp to pixels, rounding to the nearest value by adding 0.5 before the int cast. For
	 * example, 120 dp at density 1.5 gives 180.5, which truncates to 180.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Caches one row's widget lookups plus its own goods adapter, and is stored as the row view's
	 * tag.
	 */
	class ViewHolder {

		TextView tv_order_bianhao;
		TextView tv_order_status;
		TextView tv_order_shuliang;
		TextView tv_order_zongjia;
		Button btn_right;
		Button btn_order_dian;
		InnerListView lv_list;
		GoodlistAdapter adapter;

	}
}
