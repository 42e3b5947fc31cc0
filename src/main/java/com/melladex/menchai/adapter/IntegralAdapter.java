/*
 * Lists coupons that can be exchanged for points. Each row shows a coloured background, the
 * amount, the coupon name and the required points. Tapping the exchange icon posts message 8005
 * with the row position to MyIntegralActivity's static handler_, and that activity carries out the
 * exchange. If the handler is null, the tap does nothing.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.account.MyIntegralActivity;
import com.melladex.menchai.bean.CouponBean;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";

	private Context context;
	private LayoutInflater li;
	private List<CouponBean> data;

	public IntegralAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<CouponBean>();
	}

	/**
	 * A null list is ignored. Otherwise the caller's list is kept and its contents are logged at
	 * verbose level.
	 */
	public void setData(List<CouponBean> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG, data.toString());
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_integral, null);
			holder.tv_img_money = (TextView) convertView
					.findViewById(R.id.tv_img_money);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.tv_jifen = (TextView) convertView.findViewById(R.id.tv_jifen);
			holder.ll_bac = (LinearLayout) convertView.findViewById(R.id.ll_bac);
			holder.iv_duihuan = (ImageView) convertView.findViewById(R.id.iv_duihuan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// getColor must return a string that Color.parseColor accepts, such as "#RRGGBB"; an
		// unparseable value throws IllegalArgumentException while the row is bound.
		holder.ll_bac.setBackgroundColor(Color.parseColor(data.get(position).getColor()));
		holder.tv_img_money.setText(data.get(position).getMoney());
		holder.tv_money.setText(data.get(position).getName());
		holder.tv_jifen.setText("需要积分：" + data.get(position).getIntegral());
		// The listener is reset on each bind so it carries this row's position. Only that index,
		// boxed into msg.obj, reaches the handler; the coupon object itself is not sent.
		holder.iv_duihuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 兑换抵用券
				if (MyIntegralActivity.handler_ != null) {
					Message msg = MyIntegralActivity.handler_.obtainMessage(8005, position);
					msg.sendToTarget();
				}
				
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView tv_img_money, tv_money, tv_jifen;
		LinearLayout ll_bac;
		ImageView iv_duihuan;
		
	}

}
