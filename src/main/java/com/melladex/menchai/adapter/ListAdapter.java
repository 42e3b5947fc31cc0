/*
 * Shows GoodCategory names as a one-column text list in two styles chosen by type. ORDER_TYPE (1)
 * shows checked entries as red text on light gray and the others as dark text on white.
 * CATEGORY_TYPE (2) keeps the light gray background set when the row is inflated. setData replaces
 * the list without refreshing the view.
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
import com.melladex.menchai.bean.GoodCategory;

import java.util.ArrayList;
import java.util.List;

public class ListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<GoodCategory> data;
	private int type,ORDER_TYPE = 1,CATEGORY_TYPE = 2;

	public ListAdapter(Context context, int type) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodCategory>();
		this.type = type;
		
	}

	public void setData(List<GoodCategory> data){
		if(data != null){
			this.data = data;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_goodsthree_list, null);
			holder.tv_three_list = (TextView) convertView
					.findViewById(R.id.tv_three_list);
			// The starting background is set only when a row is inflated. For type 1 it is
			// overwritten again on every bind below.
			if(this.type==1){
				holder.tv_three_list.setBackgroundColor(Color.parseColor("#ffffff"));
			}else if (type == CATEGORY_TYPE) {
				holder.tv_three_list.setBackgroundColor(Color.parseColor("#f0f0f0"));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodCategory tag = data.get(position);
		holder.tv_three_list.setText(tag.getCategory_name());
		// For type 1, both branches set the text colour and the background, so a recycled row
		// loses the highlight of an earlier checked item. Type 2 rows never change text colour
		// here.
		if(this.type==ORDER_TYPE && tag.isChecked()){
			holder.tv_three_list.setTextColor(Color.parseColor("#df0428"));
			holder.tv_three_list.setBackgroundColor(Color.parseColor("#f0f0f0"));
		}else if(this.type==ORDER_TYPE && !tag.isChecked()){
			holder.tv_three_list.setTextColor(Color.parseColor("#323232"));
			holder.tv_three_list.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_three_list;
	}

}
