/*
 * Feeds a list view with product reviews, one row per GoodsComment: avatar, reviewer name, star
 * rating, review text and time. The owner hands over a list through setData and then refreshes the
 * view. getView reuses recycled rows through a ViewHolder kept as the row's tag and rebinds every
 * field on each call. Avatars load asynchronously through the shared Universal Image Loader
 * instance, using the options built once in the constructor.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.GoodsComment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价列表：评价人头像和名字、星级、评价内容和时间。
 */
public class GoodsCommentAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater li;
	private List<GoodsComment> data;
	/**
	 * Built once and reused for every row. The default head image shows while loading, for an
	 * empty URI and on failure. Images are cached in memory only, and RGB_565 decoding uses two
	 * bytes per pixel instead of four.
	 */
	private DisplayImageOptions options;

	public GoodsCommentAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsComment>();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_head_img)
				.showImageForEmptyUri(R.drawable.default_head_img)
				.showImageOnFail(R.drawable.default_head_img).cacheInMemory(true)
				.cacheOnDisc(false).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	/**
	 * Null is ignored and the old list kept.
	 */
	public void setData(List<GoodsComment> data) {
		if (data != null) {
			// Kept by reference, not copied, so the owner's later edits to the list show after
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
		// Only a freshly inflated row looks up its child views; reused rows read them back from
		// the tag, which saves a findViewById per field.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_goods_comment, null);
			holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.rb_star = (RatingBar) convertView.findViewById(R.id.rb_star);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsComment bean = data.get(position);
		ImageLoader.getInstance().displayImage(bean.getHead_img(), holder.iv_head, options);
		holder.tv_name.setText(bean.getUser_name() != null ? bean.getUser_name() : "");
		holder.rb_star.setRating(bean.getStar());
		holder.tv_content.setText(bean.getContent() != null ? bean.getContent() : "");
		holder.tv_time.setText(bean.getCreate_time() != null ? bean.getCreate_time() : "");
		return convertView;
	}

	class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		RatingBar rb_star;
		TextView tv_content;
		TextView tv_time;
	}
}
