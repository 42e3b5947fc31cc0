/*
 * Lists the values of one goods standard as cells and colours each by its checked flag. setData
 * swaps in the caller's list, turning null into an empty list so getCount and getView see an empty
 * strip rather than a null. Rows are recycled through a ViewHolder tag. Which value is checked is
 * decided by the owner of the list; the adapter only reads isCheched.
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
import com.melladex.menchai.bean.GoodsStandardValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one goods standard (colour, size...) in a horizontal strip; the checked value is
 * drawn red with white text, the others grey.
 */
public class GoodsStandardValueAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<GoodsStandardValue> data;

	public GoodsStandardValueAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsStandardValue>();
	}

	/**
	 * A null list shows no values.
	 */
	public void setData(List<GoodsStandardValue> data) {
		if (data != null) {
			// Held by reference: flipping a value's checked flag in the caller's list and calling
			// notifyDataSetChanged is enough to recolour the cells.
			this.data = data;
		} else {
			this.data = new ArrayList<GoodsStandardValue>();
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
			convertView = li.inflate(R.layout.item_good_standard_value, null);
			holder.tv_value = (TextView) convertView.findViewById(R.id.tv_value);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsStandardValue value = data.get(position);
		holder.tv_value.setText(value.getStandard_value() != null ? value.getStandard_value() : "");
		// Each branch sets both the background and the text colour, since a recycled cell may
		// arrive in the other state.
		if (value.isCheched()) {
			holder.tv_value.setBackgroundColor(Color.parseColor("#df0428"));
			holder.tv_value.setTextColor(Color.WHITE);
		} else {
			holder.tv_value.setBackgroundColor(Color.parseColor("#eeeeee"));
			holder.tv_value.setTextColor(Color.parseColor("#333333"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_value;
	}
}
