/*
 * Feeds a grid of community cells, each a square image with the community's name under it,
 * followed by one trailing cell that offers to add a community. Cell size comes from the full
 * screen width read in the constructor, which expects the context to be an Activity. getView tells
 * real entries from the trailing cell by comparing the position with the list size.
 */
package com.melladex.menchai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.CommunityBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ShowComImageAdapter extends BaseAdapter{
	public int displayWidth;
	public int displayHeight;
	private Point mPoint = new Point(0, 0);
	private String TAG = "ShowImageAdapter";
	private Context context;
	protected LayoutInflater mInfater;
	private List<CommunityBean> list;
	private GridView mGridView;
	private Display currDisplay;
	int viewHeight;
	int viewWith;
	public ShowComImageAdapter(Context context) {
		this.context = context;
		mInfater = LayoutInflater.from(context);
		list = new ArrayList<CommunityBean>();
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// The whole screen width is the basis for the three-per-row cells.
		viewWith = displayWidth;
	}
	/**
	 * A null list is ignored; otherwise the caller's list is stored as given.
	 */
	public void setData(List<CommunityBean> comlist) {
		if (comlist != null) {
			this.list = comlist;
			Log.v(TAG, list.toString());
		}
	}
	
	// one extra cell for the "add community" entry
	@Override
	public int getCount() {
		// With an empty list this still returns 1, so the grid always shows at least the add cell.
		return list.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below the list size have an item; the trailing add cell has none behind
		// it.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e(TAG, "position" + position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mInfater.inflate(R.layout.item_showimg_img, null);
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_myimage_img);
			viewHolder.ll_goods_item = (LinearLayout) convertView
					.findViewById(R.id.ll_goods_item);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams lParams = viewHolder.mImageView
				.getLayoutParams();
		
		// Three cells across the screen, each less 20 pixels: on a 1080-pixel screen, 1080 / 3 -
		// 20 gives 340 by 340.
		lParams.width = viewWith / 3-20;
		lParams.height = lParams.width;
		Log.e(TAG, "lParams.width" + lParams.width);
		Log.e(TAG, "lParams.height" + lParams.height);
		viewHolder.mImageView.setLayoutParams(lParams);
		// Any position at or past the list size is the add cell, which uses a bundled drawable
		// instead of a network image.
		if(position>=list.size()){
			viewHolder.mImageView.setImageResource(R.drawable.baoxiu_img);
			viewHolder.name.setText("添加社区");
		}else{
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail).cacheInMemory(true)
			.cacheOnDisc(false).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(list.get(position).getImage_url(),
					viewHolder.mImageView, options);
			// The name is set in both branches, so a recycled cell never keeps the label of the
			// cell it showed before.
			viewHolder.name.setText(list.get(position).getCommunity_name());
		}
		
		return convertView;
	}
	public static class ViewHolder {
		public ImageView mImageView;
		LinearLayout ll_goods_item;
		TextView name;
	}
}
