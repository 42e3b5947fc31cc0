/*
 * Shows one keyword per cell, taken from each SearchHisBean's key_word, for whatever keyword list
 * the owner passes in. setData keeps the caller's list by reference and ignores null, and getView
 * reuses recycled cells through a ViewHolder tag.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.SearchHisBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的关键字格子：热门词或搜索历史，每格显示一个关键字。
 */
public class KeyWordAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<SearchHisBean> data;

	public KeyWordAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<SearchHisBean>();
	}

	/**
	 * Null is ignored and the old list kept.
	 */
	public void setData(List<SearchHisBean> data) {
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
		// The id is the position, so it does not follow a keyword when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new cell looks up its TextView; a reused cell finds it in the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_key_word, null);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String word = data.get(position).getKey_word();
		// A null keyword shows as an empty cell.
		holder.tv_name.setText(word != null ? word : "");
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
