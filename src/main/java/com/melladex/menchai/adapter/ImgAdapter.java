package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melladex.menchai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for a complaint or a repair order, each with a delete button. Delete sends
 * message 8001 to the handler with the photo's position (an Integer) as obj; the owner removes it
 * from its list.
 */
public class ImgAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private Handler handler;
	private List<Bitmap> images;

	public ImgAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		li = LayoutInflater.from(context);
		images = new ArrayList<Bitmap>();
	}

	/**
	 * The list is kept, not copied, so later changes by the owner show after notifyDataSetChanged.
	 * Null is ignored.
	 */
	public void setImages(List<Bitmap> images) {
		if (images != null) {
			this.images = images;
		}
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_img, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.iv_img.setImageBitmap(images.get(position));
		holder.iv_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 删除已选图片
				handler.obtainMessage(8001, Integer.valueOf(position)).sendToTarget();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView iv_img;
		ImageView iv_delete;
	}
}
