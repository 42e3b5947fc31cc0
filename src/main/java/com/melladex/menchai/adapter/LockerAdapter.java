/*
 * Binds parcel-locker records to list rows: parcel number, courier name and logo, pick-up code,
 * and a single time line whose kind is chosen by the type passed to the constructor. The courier
 * logo loads through Universal Image Loader and, once loaded, is redrawn as a circle with
 * ImageTools.toRoundBitmap. Each bind sets a click listener that captures that row's bean, so
 * tapping a row opens LocherDetailsActivity for the parcel it shows.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.locker.LocherDetailsActivity;
import com.melladex.menchai.bean.LockerBean;
import com.melladex.menchai.util.ImageTools;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递柜包裹列表：运单号、快递公司（圆形图标）、取件码和时间，与包裹首页的行相同。type 0
 * 是未取件，显示存件时间；其他类别是历史件，显示取件时间。点击一行打开包裹详情。
 */
public class LockerAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private Handler handler;
	/**
	 * Fixed at construction for the whole list: 0 shows each row's store time, and any other value
	 * shows its pick-up time.
	 */
	private int type;
	private List<LockerBean> data;
	private DisplayImageOptions options;

	public LockerAdapter(Context context, Handler handler, int type) {
		this.context = context;
		this.handler = handler;
		this.type = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<LockerBean>();
		// A round placeholder shows while loading and a round fail image for an empty URI or an
		// error. Images are cached in memory only and stretched to fill the view exactly.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.round_loading)
				.showImageForEmptyUri(R.drawable.round_loadfail)
				.showImageOnFail(R.drawable.round_loadfail).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	/**
	 * Null is ignored and the old list kept.
	 */
	public void setData(List<LockerBean> data) {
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
			convertView = li.inflate(R.layout.item_lokder_list, null);
			holder.tv_order_bianhao = (TextView) convertView.findViewById(R.id.tv_order_bianhao);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final LockerBean bean = data.get(position);
		holder.tv_order_bianhao.setText(bean.getParcel_num() != null ? bean.getParcel_num() : "");
		// Example: with type 0 and store time T, the line reads 存件时间：T. A null store time leaves
		// the line blank, without the label.
		if (type == 0) {
			holder.tv_time.setText(bean.getStore_time() != null ? "存件时间：" + bean.getStore_time() : "");
		} else {
			holder.tv_time.setText(bean.getGet_time() != null ? "取件时间：" + bean.getGet_time() : "");
		}
		holder.tv_code.setText(bean.getGet_code() != null ? bean.getGet_code() : "");
		holder.tv_name.setText(bean.getExp_company_name() != null ? bean.getExp_company_name() : "");
		// A null or empty logo URL skips the loader and shows the fail image at once, which also
		// clears a logo left on a recycled row.
		if (!StringUtil.isNullOrEmpty(bean.getExp_company_img())) {
			final ImageView imageView = holder.iv_img;
			ImageLoader.getInstance().displayImage(bean.getExp_company_img(), imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Replaces the square bitmap the loader delivered with a round copy
							// made from it.
							imageView.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
						}
					});
		} else {
			holder.iv_img.setImageResource(R.drawable.round_loadfail);
		}
		// Set again on every bind so a recycled row opens the parcel it now shows, not the one it
		// was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The detail page receives the parcel id under the "id" extra.
				Intent intent = new Intent();
				intent.putExtra("id", bean.getId());
				intent.setClass(context, LocherDetailsActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv_order_bianhao;
		TextView tv_time;
		TextView tv_name;
		TextView tv_code;
		ImageView iv_img;
	}
}
