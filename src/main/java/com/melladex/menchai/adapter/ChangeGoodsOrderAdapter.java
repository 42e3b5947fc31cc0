/*
 * Lists exchange orders, each row showing the order number, a status text and a nested list of its
 * goods. Rows are reused through a ViewHolder whose nested GoodlistAdapter is built once with "1"
 * and no handler and then fed the goods of each bound order. A tap on the row, the detail button
 * or a goods item opens OrderRetunDetailActivity with the order id and type 1. The exchange point
 * button opens AddressActivity with the self-exchange location and type 2. That button is hidden
 * when the exchange method is logistics pickup.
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
import com.melladex.menchai.bean.ChangeGoodBean;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.widget.InnerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* 类名称：ChangeGoodsOrderAdapter   
* 类描述：换货订单列表
 */
public class ChangeGoodsOrderAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<ChangeGoodBean> data;
	/**
	 * Both colour lists are loaded once in the constructor.
	 */
	private ColorStateList redColor;
	private ColorStateList blackColor;
	private Handler handler_;
	private int type = 0;

	public ChangeGoodsOrderAdapter(Context context, Handler handler) {
		this.context = context;
		handler_ = handler;
		li = LayoutInflater.from(context);
		data = new ArrayList<ChangeGoodBean>();
		redColor = context.getResources().getColorStateList(R.color.red);
		blackColor = context.getResources().getColorStateList(R.color.black);
	}

	/**
	 * A null list is ignored; otherwise the list is kept and logged.
	 */
	public void setData(List<ChangeGoodBean> data) {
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

	class ViewHolder {
		TextView tv_order_bianhao;
		TextView tv_order_status;
		Button btn_right;
		Button btn_order_dian;
		TextView tv_order_shuliang;
		TextView tv_order_zongjia;
		GoodlistAdapter adapter;
		InnerListView lv_list;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_return_goods_order, null);
			holder.tv_order_bianhao = (TextView) convertView.findViewById(R.id.tv_order_bianhao);
			holder.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.tv_order_shuliang = (TextView) convertView.findViewById(R.id.tv_order_shuliang);
			holder.tv_order_zongjia = (TextView) convertView.findViewById(R.id.tv_order_zongjia);
			// lay_info is hidden only when the view is inflated; recycled views keep it hidden
			// because nothing here shows it again.
			convertView.findViewById(R.id.lay_info).setVisibility(View.GONE);
			holder.btn_right = (Button) convertView.findViewById(R.id.btn_order_right);
			holder.btn_order_dian = (Button) convertView.findViewById(R.id.btn_order_dian);
			holder.lv_list = (InnerListView) convertView.findViewById(R.id.lv_list);
			// One nested adapter per holder is reused for each order the row later shows; its null
			// handler means it posts no messages.
			holder.adapter = new GoodlistAdapter(context,"1", null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ChangeGoodBean order = data.get(position);
		holder.tv_order_bianhao.setText(order.getChange_number());
		
		int status = data.get(position).getStatus();
		// Status 1 is in progress and 2 is success; any other value, including 0, shows failure.
		if (status == 1) {
			holder.tv_order_status.setText("换货中");
		} else if (status == 2) {
			holder.tv_order_status.setText("换货成功");
		} else {
			holder.tv_order_status.setText("换货失败");
		}

		holder.btn_right.setVisibility(View.VISIBLE);
		holder.btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.showPrint("查看详情");
				Bundle b = new Bundle();
				// The id is turned into a string by concatenation, so the detail screen receives
				// it under "id" as text.
				b.putString("id", data.get(position).getId()+"");
				b.putInt("type", 1);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});
		holder.btn_order_dian.setText("查看换货点");
		
		// The check is an exact string match, so a null or other method keeps the button visible.
		if ("物流上门取货".equals(data.get(position).getChange_method())) {
			holder.btn_order_dian.setVisibility(View.GONE);
		}else {
			holder.btn_order_dian.setVisibility(View.VISIBLE);
		}
		
		holder.btn_order_dian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// With no self-exchange location the tap does nothing.
				if (data.get(position).getSelf_change_location()!=null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("self", data.get(position).getSelf_change_location());
					bundle.putInt("type", 2);
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(context, AddressActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
		// The number of goods sets the maximum height of the nested list, 120 dp per item.
		int height = data.get(position).getGood_detail_models().size();
		holder.lv_list.setAdapter(holder.adapter);
		// Example: 3 goods at density 2.0 give dip2px = 240, so the maximum height is 720 px.
		holder.lv_list.setMaxHeight(dip2px(context, 120) * height);
		holder.adapter.setData(data.get(position).getGood_detail_models());
		data.get(position).getGood_detail_models();
		holder.lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int itemPosition, long arg3) {
				Bundle b = new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putInt("type", 1);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("id", data.get(position).getId()+"");
				b.putInt("type", 1);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(context, OrderRetunDetailActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Converts dp to pixels using the screen density and rounds to nearest: 120 dp at density 1.33
	 * is 159.6 + 0.5 = 160.1, cast to 160.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
