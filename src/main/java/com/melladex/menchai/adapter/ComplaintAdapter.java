/*
 * Binds a list of ComplaintBean records to list rows inflated from item_tousubaoxiu. setData swaps
 * in the backing list that getCount and getItem index. getView inflates a row or reuses one, with
 * its child views cached in a ViewHolder stored as the row's tag. Each row shows a status label
 * mapped from the status code, the complaint type, unit number and content, plus up to three
 * images loaded through the shared ImageLoader, each hidden when its URL is empty.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.ComplaintBean;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ComplaintAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<ComplaintBean> data;
	private String TAG = "TagAdapter";

	public ComplaintAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<ComplaintBean>();
	}

	/**
	 * Null is ignored and the old list kept; a non-null list is stored by reference, not copied,
	 * and the list refreshes only after notifyDataSetChanged.
	 */
	public void setData(List<ComplaintBean> data) {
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

		// Ids equal positions, so they change whenever the data is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and searched with findViewById; recycled rows reuse the
		// holder saved with setTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_tousubaoxiu, null);
			
			holder.tv_tousushijian = (TextView) convertView.findViewById(R.id.tv_tousushijian);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_leixing = (TextView) convertView.findViewById(R.id.tv_leixing);
			holder.tv_dizhi = (TextView) convertView.findViewById(R.id.tv_dizhi);
			holder.tv_tousuneirong = (TextView) convertView.findViewById(R.id.tv_tousuneirong);
			holder.iv_miaoshu1 = (ImageView) convertView.findViewById(R.id.iv_miaoshu1);
			holder.iv_miaoshu2 = (ImageView) convertView.findViewById(R.id.iv_miaoshu2);
			holder.iv_miaoshu3 = (ImageView) convertView.findViewById(R.id.iv_miaoshu3);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Codes "1" and "2" each pick a label; any other code leaves tv_status untouched.
		if ("1".equals(data.get(position).getStatus())) {
			holder.tv_status.setText("未解决");
		}else if ("2".equals(data.get(position).getStatus())) {
			holder.tv_status.setText("已解决");
		}
		holder.tv_leixing.setText(data.get(position).getComplaint_type());
		holder.tv_dizhi.setText(data.get(position).getUnit_number());
		holder.tv_tousuneirong.setText(data.get(position).getContent());
		// All three image slots follow the same pattern. A non-empty URL makes the view visible
		// and starts a load. A null or empty one sets GONE, so a recycled row does not keep the
		// previous complaint's picture and the slot takes no space. For example, image1 and image3
		// set with image2 empty shows two images with nothing between them.
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage1())){
			holder.iv_miaoshu1.setVisibility(View.VISIBLE);
			// Images are cached in memory only, not on disk, decoded as RGB_565 at 2 bytes per
			// pixel and scaled down to the target view size.
			DisplayImageOptions options1 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail).cacheInMemory(true)
			.cacheOnDisc(false).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(data.get(position).getImage1(), holder.iv_miaoshu1,options1);
		}else{
			holder.iv_miaoshu1.setVisibility(View.GONE);
		}
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage2())){
			holder.iv_miaoshu2.setVisibility(View.VISIBLE);
			DisplayImageOptions options2 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail).cacheInMemory(true)
			.cacheOnDisc(false).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(data.get(position).getImage2(), holder.iv_miaoshu2,options2);
		}else{
			holder.iv_miaoshu2.setVisibility(View.GONE);
		}
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage3())){
			holder.iv_miaoshu3.setVisibility(View.VISIBLE);
			DisplayImageOptions options3 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail).cacheInMemory(true)
			.cacheOnDisc(false).considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(data.get(position).getImage3(), holder.iv_miaoshu3,options3);
		}else{
			holder.iv_miaoshu3.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_tousushijian;
		TextView tv_status;
		TextView tv_leixing;
		TextView tv_dizhi;
		TextView tv_tousuneirong;
		ImageView iv_miaoshu1;
		ImageView iv_miaoshu2;
		ImageView iv_miaoshu3;
		
	}
}
