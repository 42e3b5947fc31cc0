/*
 * Feeds a grid with up to eight category image cells, each a square a quarter of the usable screen
 * width wide. The first cell and the last two show fixed drawables bundled with the app; every
 * other cell loads its category image from its URL through the shared image loader. The
 * constructor must receive an Activity, since it casts the context to one to read the display
 * size.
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

public class ShoppingImageAdapter extends BaseAdapter{
	public int displayWidth, displayHeight;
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
	 * Converts pixels to density-independent pixels, rounding to nearest: 90 px at density 3.0
	 * gives 30.5, truncated to 30.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	/**
	 * The reverse of px2dip with the same rounding: 12 dp at density 3.0 gives 36.5, truncated to
	 * 36 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	public ShoppingImageAdapter(Context context) {
		this.context = context;
		mInfater = LayoutInflater.from(context);
		list = new ArrayList<GoodCategory>();
		currDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		// Screen width less a 12 dp margin; a 1080-pixel width at density 3.0 gives 1044.
		displayWidth = currDisplay.getWidth() - dip2px(context, 12);
		displayHeight = currDisplay.getHeight() - dip2px(context, 12);
		viewWith = displayWidth - dip2px(context, 90);
	}
	
	public void setData(List<GoodCategory> list) {
		if (list != null) {
			// show at most eight entries
			if(list.size()>=8){
				// subList returns a view backed by the caller's list, holding its first eight
				// items.
				list = list.subList(0, 8);
			};
			this.list = list;
			System.out.println("data:"+list.toString());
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
		System.out.println("position" + position);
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
			// the cells are sized to their images alone: no name under them
			viewHolder.name.setVisibility(View.GONE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ViewGroup.LayoutParams lParams = viewHolder.mImageView
				.getLayoutParams();
		
		// Square cells four to the usable width: 1044 / 4 gives 261 by 261 pixels.
		lParams.width = displayWidth / 4;
		lParams.height = lParams.width;
		Log.e(TAG, "lParams.width" + lParams.width);
		Log.e(TAG, "lParams.height" + lParams.height);
		viewHolder.mImageView.setLayoutParams(lParams);
		// first, second-to-last and last cells use fixed local images
		if(position==0){
			// The fixed cases are checked in order. With one item, position 0 gets the first
			// image. With two, position 1 is the last. With three, position 1 is second-to-last
			// and position 2 is last.
			viewHolder.mImageView.setImageResource(R.drawable.iv_home_locker);
		}else if(position==(list.size()-1)){
			viewHolder.mImageView.setImageResource(R.drawable.iv_home_wuye);
		}
		else if(position==(list.size()-2)){
			viewHolder.mImageView.setImageResource(R.drawable.iv_home_jiazheng);
		}else{
			// Middle cells load their category image into memory only, as RGB_565 scaled exactly
			// to the cell, with the wide placeholders while loading or on failure.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.horyzol_loading)
			.showImageForEmptyUri(R.drawable.horyzol_loadfail)
			.showImageOnFail(R.drawable.horyzol_loadfail).cacheInMemory(true)
			.cacheOnDisc(false).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(list.get(position).getImage_url(),
					viewHolder.mImageView, options);
		}
		return convertView;
	}
	
	/**
	 * The name view is hidden when the cell is created and is never shown again by this adapter.
	 */
	public static class ViewHolder {
		public ImageView mImageView;
		LinearLayout ll_goods_item;
		TextView name;
	}
	
}
