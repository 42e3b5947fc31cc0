/*
 * Shows a list of goods as rows in an Android list view, each row with an image, title, sales
 * count and price. The adapter keeps one list, replaced through setData, and the count, item
 * lookup and row building all read that same list. Rows are reused through a holder kept in each
 * row's tag. Images are handed to FinalBitmap with loading and failure placeholders.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.GoodsBean;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class GoodsListAdapter extends BaseAdapter {
	private Context context;
	private List<GoodsBean> data;
	private String TAG = "TagAdapter";
	private LayoutInflater li;
	private FinalBitmap fb_;

	public GoodsListAdapter(Context context) {
		super();
		this.context = context;
		this.li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		fb_ = FinalBitmap.create(context);
	}

	/**
	 * A null list is ignored and the previous list stays; otherwise the given list itself is kept,
	 * so later changes to it show up in the rows.
	 */
	public void setData(List<GoodsBean> data) {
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
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the position, not the goods item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// Only a new row inflates the layout and looks up its child views; a reused row gets them
		// back from the holder in its tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = li.inflate(R.layout.item_goods, null);
			vh.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
			vh.tv_goods_number = (TextView) convertView
					.findViewById(R.id.tv_goods_number);
			vh.tv_goods_price = (TextView) convertView
					.findViewById(R.id.tv_goods_price);
			vh.iv_goods_img = (ImageView) convertView.findViewById(R.id.iv_goods_img);
			vh.iv_gouwuche = (ImageView) convertView.findViewById(R.id.iv_gouwuche);

			convertView.setTag(vh);

		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		fb_.configLoadingImage(R.drawable.normal_loading);
		fb_.configLoadfailImage(R.drawable.normal_loadfail);
		fb_.display(vh.iv_goods_img, data.get(position).getImage1());
		vh.tv_goods_name.setText(data.get(position).getGood_title());
		// A sell number of 12 gives "已有12人购买".
		vh.tv_goods_number.setText("已有" + data.get(position).getSell_number()
				+ "人购买");
		vh.tv_goods_price.setText("￥" + data.get(position).getNow_price());
		return convertView;
	}

	/**
	 * Holds a row's looked-up child views so that reused rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_goods_name;
		TextView tv_goods_number;
		TextView tv_goods_price;
		ImageView iv_goods_img;
		ImageView iv_gouwuche;
	}
}
