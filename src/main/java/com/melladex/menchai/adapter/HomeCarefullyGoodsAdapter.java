/*
 * Renders featured home items as grid cells, each with an optional name caption and an image
 * loaded through Universal Image Loader. The screen dimensions come from the caller; HomeAdapter
 * passes its display size, and they set the image's layout size. setData swaps in the caller's
 * list and keeps the current one when given null.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.HomeCarefullyGoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class HomeCarefullyGoodsAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HomeCarefullyGoodsBean> goodsList;
	public int displayHeight, displayWidth;

	public HomeCarefullyGoodsAdapter(Context context, int displayWidth,
			int displayHeight) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		goodsList = new ArrayList<HomeCarefullyGoodsBean>();
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
	}

	public void setData(List<HomeCarefullyGoodsBean> data) {
		// A null argument keeps the current list, which starts empty, so getCount returns 0 until
		// data arrives.
		if (data != null && !"".equals(data)) {
			this.goodsList = data;
		}
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return goodsList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_home_carefully_chosen_goods, null);
			holder.carefully_chosen_goods_lay = (RelativeLayout) convertView
					.findViewById(R.id.carefully_chosen_goods_lay);
			holder.mGoodsImg = (ImageView) convertView
					.findViewById(R.id.carefully_chosen_goods_imv);
			holder.mGoodsTxt = (TextView) convertView
					.findViewById(R.id.carefully_chosen_goods_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (goodsList != null) {
			// A null name hides the caption, so a recycled cell does not keep an earlier item's
			// text.
			if (goodsList.get(position).getName() != null) {
				holder.mGoodsTxt.setText(goodsList.get(position).getName() != null ? goodsList.get(position).getName() : "");
				holder.mGoodsTxt.setVisibility(View.VISIBLE);
			}else {
				holder.mGoodsTxt.setVisibility(View.GONE);
			}
			
			// Both pairs of writes go to the image's params, and the second pair overrides the
			// first. The image ends up at half the screen width wide and 13/16 of that tall: on a
			// 1080-wide screen that is 540 by 438, since 540 × 13 / 16 rounds down from 438.75.
			RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.mGoodsImg.getLayoutParams();
			imgParams.width = displayWidth;
			imgParams.height = RelativeLayout.LayoutParams.FILL_PARENT;
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.carefully_chosen_goods_lay.getLayoutParams();
			imgParams.width = displayWidth / 2;
			imgParams.height = (displayWidth / 2) * 13 / 16;
			
			// A null URL shows the failure drawable directly instead of asking the loader.
			// Non-null URLs get a new options object on each bind, with memory-only caching and
			// RGB_565 bitmaps.
			if (goodsList.get(position).getImg_url() != null) {
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_normal_loading)
				.showImageForEmptyUri(R.drawable.big_normal_loadfail)
				.showImageOnFail(R.drawable.big_normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
				ImageLoader.getInstance().displayImage(goodsList.get(position).getImg_url(), holder.mGoodsImg, options);
			}else {
				holder.mGoodsImg.setImageResource(R.drawable.big_normal_loadfail);
			}
		}

		return convertView;
	}

	class ViewHolder {

		RelativeLayout carefully_chosen_goods_lay;
		ImageView mGoodsImg;
		TextView mGoodsTxt;

	}
}
