/*
 * Lists logistics tracking steps, one WuliuBean per row with a name, a time and a dot. Only the
 * row at position 0 takes the highlight colours and all others the muted ones, so the owner's list
 * has to be ordered newest first for the newest step to stand out. setData keeps the caller's list
 * by reference and ignores null.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.WuliuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息：每行一个状态和它的时间。第一行（最新的状态）用红色显示。
 */
public class WuliuAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<WuliuBean> data;

	public WuliuAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<WuliuBean>();
	}

	/**
	 * Null is ignored and the old list kept.
	 */
	public void setData(List<WuliuBean> data) {
		if (data != null) {
			this.data = data;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_wuliu, null);
			// The dot is a plain View; only its background colour is ever set.
			holder.v_dot = convertView.findViewById(R.id.v_dot);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		WuliuBean bean = data.get(position);
		holder.tv_name.setText(bean.getName() != null ? bean.getName() : "");
		holder.tv_time.setText(bean.getTime() != null ? bean.getTime() : "");
		// Both branches set the text and dot colours, because a recycled row keeps its old
		// colours. For example, the view built for row 0 and reused at row 5 is reset to the muted
		// colours here.
		if (position == 0) {
			holder.tv_name.setTextColor(Color.parseColor("#df0428"));
			holder.v_dot.setBackgroundColor(Color.parseColor("#df0428"));
		} else {
			holder.tv_name.setTextColor(Color.parseColor("#666666"));
			holder.v_dot.setBackgroundColor(Color.parseColor("#cccccc"));
		}
		return convertView;
	}

	class ViewHolder {
		View v_dot;
		TextView tv_name;
		TextView tv_time;
	}
}
