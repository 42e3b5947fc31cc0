/*
 * Binds a list of EventBean records to list rows inflated from item_collecthuodong. setData swaps
 * in the backing list, which getCount and getItem index directly. getView inflates a row or reuses
 * one, caching its child views in a ViewHolder kept as the row's tag. It then fills the title,
 * content, counts, deadline, a status label on a button and an image fetched through the shared
 * ImageLoader, which must be initialized before any row is drawn.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.EventBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CollectEventAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater li;
	private List<EventBean> data;
	private String TAG = "TagAdapter";

	public CollectEventAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<EventBean>();
	}

	/**
	 * A null list is ignored and the previous data kept; otherwise the reference is stored without
	 * a copy, and the list redraws only after notifyDataSetChanged is called.
	 */
	public void setData(List<EventBean> data) {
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

		// The position doubles as the id, so ids change across setData calls.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only new rows are inflated and searched with findViewById; a recycled row hands back its
		// holder through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_collecthuodong, null);
			
			holder.tv_yiyou = (TextView) convertView.findViewById(R.id.tv_yiyou);
			holder.tv_zongrenshu = (TextView) convertView.findViewById(R.id.tv_zongrenshu);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_neirong = (TextView) convertView.findViewById(R.id.tv_neirong);
			holder.tv_jiezhishijian = (TextView) convertView.findViewById(R.id.tv_jiezhishijian);
			holder.iv_jinxingzhong = (Button) convertView.findViewById(R.id.iv_jinxingzhong);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Apply status is checked first, and the activity-status "2" branch is reached only when
		// apply status is none of "1", "2" or "3". The separate if below runs in every case, so
		// activity status "3" replaces any earlier label: apply "2" with activity "3" ends on the
		// activity "3" label.
		if ("2".equals(data.get(position).getApply_status())) {
			holder.iv_jinxingzhong.setText("活动报名中");
		}else if ("1".equals(data.get(position).getApply_status())) {
			holder.iv_jinxingzhong.setText("活动未开始");
		}else if ("3".equals(data.get(position).getApply_status())) {
			holder.iv_jinxingzhong.setText("报名已截至");
		}else if ("2".equals(data.get(position).getActivity_status())) {
			holder.iv_jinxingzhong.setText("活动进行中");
		}if ("3".equals(data.get(position).getActivity_status())) {
			holder.iv_jinxingzhong.setText("活动已结束");
		}
		
		// Memory-only caching with RGB_565 takes 2 bytes per pixel instead of 4; a null or empty
		// URL shows the load-fail drawable.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.horyzol_loading)
		.showImageForEmptyUri(R.drawable.horyzol_loadfail)
		.showImageOnFail(R.drawable.horyzol_loadfail).cacheInMemory(true)
		.cacheOnDisc(false).considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY).build();
		ImageLoader.getInstance().displayImage(data.get(position).getImage_url(), holder.iv_img, options);
		
		holder.tv_title.setText(data.get(position).getTitle());
		holder.tv_neirong.setText(data.get(position).getContent());
		holder.tv_yiyou.setText(data.get(position).getUserCount());
		holder.tv_zongrenshu.setText("/"+data.get(position).getMax_count());
		holder.tv_jiezhishijian.setText(data.get(position).getApply_end_time());
		return convertView;
	}
	
	class ViewHolder {
		TextView tv_yiyou;
		TextView tv_zongrenshu;
		TextView tv_status;
		TextView tv_title;
		TextView tv_neirong;
		TextView tv_jiezhishijian;
		Button iv_jinxingzhong;
		ImageView iv_img;
	}
}
