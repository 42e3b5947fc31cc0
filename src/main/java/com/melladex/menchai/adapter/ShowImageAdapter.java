/*
 * Feeds a grid of goods categories, each cell holding a category image above its name. Sizes come
 * from the screen width less a 90 dp strip, split into three columns. The image keeps a 13:15
 * shape, and the cell adds 25 dp below it for the label. The constructor needs an Activity as its
 * context to read the display, and setData swaps in the category list that getView indexes by
 * position.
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
import com.melladex.menchai.bean.GoodCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ShowImageAdapter extends BaseAdapter{
	public int displayWidth;
	public int displayHeight;
	private Point mPoint = new Point(0, 0);
	private String TAG = "ShowImageAdapter";
	private Context context;
	protected LayoutInflater mInfater;
	private List<GoodCategory> list;
	private GridView mGridView;
	private Display currDisplay;
	int viewHeight;
	int viewWith;
	/**
	 * Pixels to dp, rounded to nearest: 90 px at density 3.0 becomes 30.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * dp to pixels, rounded to nearest: 25 dp at density 3.0 gives 75.5, truncated to 75.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	public ShowImageAdapter(Context context) {
		this.context = context;
		mInfater = LayoutInflater.from(context);
		list = new ArrayList<GoodCategory>();
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// Width left for the grid after a 90 dp strip: on a 1080-pixel screen at density 3.0 that
		// is 1080 - 270 = 810.
		viewWith = displayWidth - dip2px(context, 90);
	}
	
	/**
	 * Null keeps the current list. The list is stored, not copied, so later changes by the caller
	 * show after a refresh.
	 */
	public void setData(List<GoodCategory> list) {
		if (list != null) {
			this.list = list;
			Log.v(TAG, list.toString());
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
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
		
		// image keeps a 13:15 aspect ratio
		lParams.width = viewWith / 3;
		// Integer division runs before the multiply, so the remainder is dropped: 810 / 3 = 270,
		// 270 / 13 = 20, and 20 * 15 = 300.
		lParams.height = lParams.width / 13 * 15;
		Log.e(TAG, "lParams.width" + lParams.width);
		Log.e(TAG, "lParams.height" + lParams.height);
		viewHolder.mImageView.setLayoutParams(lParams);
		
	    ViewGroup.LayoutParams params = viewHolder.ll_goods_item.getLayoutParams();
		params.width = viewWith / 3;
		// Cell height is the image height plus 25 dp for the name, 300 + 75 = 375 pixels in the
		// example above. The width matches the image, so the image fills the cell across.
		params.height = lParams.width / 13 * 15
				+ ShowImageAdapter.dip2px(context, 25);
		Log.e(TAG, "lParams.width" + lParams.width);
		Log.e(TAG, "lParams.height" + lParams.height);
		viewHolder.ll_goods_item.setLayoutParams(params);
				
		// Uses the big placeholder drawables, memory-only caching and RGB_565 decoding at exactly
		// the cell size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.big_normal_loading)
			.showImageForEmptyUri(R.drawable.big_normal_loadfail)
			.showImageOnFail(R.drawable.big_normal_loadfail).cacheInMemory(true)
			.cacheOnDisc(false).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
		ImageLoader.getInstance().displayImage(list.get(position).getImage_url(),
				viewHolder.mImageView, options);
		// The name is rewritten on every bind, so a recycled cell shows this category's label.
		viewHolder.name.setText(list.get(position).getCategory_name());
		return convertView;
	}
	public static class ViewHolder {
		public ImageView mImageView;
		LinearLayout ll_goods_item;
		TextView name;
	}
	
}
