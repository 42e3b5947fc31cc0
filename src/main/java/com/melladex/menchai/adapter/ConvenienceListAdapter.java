/*
 * Binds convenience-service categories to list rows, each with an image loaded by Universal Image
 * Loader plus the name, description and start price. The list starts empty and is swapped by
 * setData. getView reuses rows through a ViewHolder stored as the view's tag.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.ServiceBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 便民服务分类列表：图片、分类名、说明和起步价。
 */
public class ConvenienceListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<ServiceBean> data;
	private DisplayImageOptions options;

	public ConvenienceListAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<ServiceBean>();
		// Sets placeholders for loading and for a missing or failed image. Images are cached in
		// memory only, decoded as RGB_565 and scaled to the target size exactly.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.normal_loading)
				.showImageForEmptyUri(R.drawable.normal_loadfail)
				.showImageOnFail(R.drawable.normal_loadfail).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Null is ignored and the old list kept.
	 */
	public void setData(List<ServiceBean> data) {
		if (data != null) {
			// Only the reference is swapped; the list view shows the new rows after
			// notifyDataSetChanged.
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
			convertView = li.inflate(R.layout.item_convenience_list, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceBean bean = data.get(position);
		ImageLoader.getInstance().displayImage(bean.getImage_url(), holder.iv_img, options);
		// A null name or description shows as an empty string, so a reused row never keeps the
		// previous row's text.
		holder.tv_name.setText(bean.getCategory_name() != null ? bean.getCategory_name() : "");
		holder.tv_desc.setText(bean.getDesc() != null ? bean.getDesc() : "");
		// 起步价，没有价格时不显示
		if (bean.getStart_price() != null && bean.getStart_price().length() > 0) {
			// For example, a start price of "12" shows as "￥12起".
			holder.tv_price.setText("￥" + bean.getStart_price() + "起");
		} else {
			holder.tv_price.setText("");
		}
		return convertView;
	}

	/**
	 * Holds the row's views so getView looks them up only once per inflated row.
	 */
	class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
		TextView tv_desc;
		TextView tv_price;
	}
}
