/*
 * Lists invoice titles, each with an icon showing whether its bean is checked. The selection lives
 * in the beans themselves, so a caller changes a bean's checked flag and redraws the list to
 * update the icon. A null list passed to setData keeps the current rows.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.ReceiptBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票适配器
 * 
 */
public class FapiaoAdapter extends BaseAdapter {

	private Context context;

	private List<ReceiptBean> data;
	private LayoutInflater li;

	public FapiaoAdapter(Context c) {
		context = c;
		li = LayoutInflater.from(context);
		data = new ArrayList<ReceiptBean>();
	}

	public void setData(List<ReceiptBean> list) {
		if (list != null) {
			// The caller's list is kept by reference, so later changes to it show after the next
			// redraw.
			this.data = list;
		}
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
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = li.inflate(R.layout.item_fapiao_list, null);

			holder.tv_old_c = (ImageView) convertView
					.findViewById(R.id.tv_old_c);

			holder.tv_old_fapiao_name = (TextView) convertView
					.findViewById(R.id.tv_old_fapiao_name);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReceiptBean bean = data.get(position);

		holder.tv_old_fapiao_name.setText(bean.getReceipt_tittle());

		// Both branches set the icon on every bind, because a recycled row would otherwise keep
		// the icon of the item it showed before.
		if (bean.isChecked()) {
			// 选中
			holder.tv_old_c.setImageResource(R.drawable.direct_message);
		} else {// 不选中
			holder.tv_old_c.setImageResource(R.drawable.orderdetails_wuliu);
		}

		return convertView;
	}

	class ViewHolder {

		TextView tv_old_fapiao_name;

		ImageView tv_old_c;

	}

}
