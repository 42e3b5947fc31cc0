/*
 * Binds order goods rows with an image, name, price, quantity, optional specification and a return
 * or exchange status icon. When type_ is "1" the checkbox is hidden. Otherwise, tapping a row
 * toggles the bean's checked flag and posts message 8015 to handler_, with the position as arg1
 * and the bean as obj. A row cannot be toggled once its goods have a return or exchange request,
 * and the tap only shows a toast. Tapping the image opens GoodsDetailsActivity with the good id.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.GoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class GoodlistAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsBean> data;
	private LayoutInflater li;

	private String TAG = "TagAdapter";

	/**
	 * When null, tapping a row neither toggles it nor sends a message.
	 */
	private Handler handler_;
	private ImageLoader imagLoader;
	private String type_;
	DisplayImageOptions options;

	public GoodlistAdapter(Context c,String type, Handler handler_) {
		context = c;
		this.type_ = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		this.handler_ = handler_;

		imagLoader = ImageLoader.getInstance();
		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and drops alpha. The same failure
		// image covers an empty URI and a load error.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.normal_loadfail)
				.showImageOnFail(R.drawable.normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	public void setData(List<GoodsBean> s) {
		if (s != null) {
			data = s;
			Log.v(TAG, data.toString());
		}
	}

	public String getType_() {
		return type_;
	}

	/**
	 * Takes effect only for rows bound after the change, and only once the list is redrawn.
	 */
	public void setType_(String type_) {
		this.type_ = type_;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_order_list_list, null);
			holder.tv_good_name = (TextView) convertView
					.findViewById(R.id.tv_good_name);
			holder.lay_goods_standard = (TextView) convertView
					.findViewById(R.id.lay_goods_standard);
			holder.tv_good_price = (TextView) convertView
					.findViewById(R.id.tv_good_price);
			holder.tv_good_number = (TextView) convertView
					.findViewById(R.id.tv_good_number);
			holder.iv_good_img = (ImageView) convertView
					.findViewById(R.id.iv_good_img);
			holder.iv_good_status = (ImageView) convertView
					.findViewById(R.id.goods_status_imv);
			holder.iv_good_checked = (ImageView) convertView
					.findViewById(R.id.iv_good_checked);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if ("1".equals(type_)) {
			holder.iv_good_checked.setVisibility(View.GONE);
		} else {
			// The checkbox drawable is set as the background and reset on every bind, so a
			// recycled row shows its own item's state.
			if (data.get(position).isChecked()) {
				holder.iv_good_checked
						.setBackgroundResource(R.drawable.shoppingcart_press);
			} else {
				holder.iv_good_checked
						.setBackgroundResource(R.drawable.shoppingcart);
			}
			holder.iv_good_checked.setVisibility(View.VISIBLE);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An exchange request is checked before a return request, so an item with both
					// "1" shows the exchange toast.
					if ("1".equals(data.get(position).getIs_change())) {
						Toast.makeText(context, "已申请退换货，请不要重复申请", 0).show();
					} else if ("1".equals(data.get(position).getIs_return())) {
						Toast.makeText(context, "已申请退款，请不要重复申请", 0).show();
					} else if (handler_ != null) {
						// The flag is flipped before the message is sent, so the handler already
						// sees the new checked state in the bean.
						if (data.get(position).isChecked()) {
							data.get(position).setChecked(false);
						} else {
							data.get(position).setChecked(true);
						}
						// The arguments are what, arg1, arg2 and obj. sendToTarget delivers the
						// message on handler_'s own thread.
						Message msg = handler_.obtainMessage(8015, position, 0,
								data.get(position));
						msg.sendToTarget();
					}
				}
			});

		}
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						GoodsDetailsActivity.class);
				// Passes the good id under the extra key "id".
				intent.putExtra("id", data.get(position).getGood_id());
				context.startActivity(intent);
			}
		});

		imagLoader.displayImage(data.get(position).getIcon(),
				holder.iv_good_img, options);
		holder.tv_good_name.setText(data.get(position).getGood_title());
		holder.tv_good_price
				.setText("￥" + data.get(position).getNow_price());
		// A goods number of 3 shows as "x3".
		holder.tv_good_number.setText("x" + data.get(position).getGoods_number());

		// Only null hides the specification. An empty string keeps the view visible but blank.
		if (data.get(position).getStandards() != null) {
			holder.lay_goods_standard.setVisibility(View.VISIBLE);
			String names = data.get(position).getStandards();
			holder.lay_goods_standard.setText(names);
		} else {
			holder.lay_goods_standard.setVisibility(View.GONE);
		}

		// Return takes priority over exchange when both flags are "1", so only the return icon
		// shows.
		if ("1".equals(data.get(position).getIs_return())) {
			holder.iv_good_status.setVisibility(View.VISIBLE);
			holder.iv_good_status
					.setImageResource(R.drawable.goods_back_status);
		} else if ("1".equals(data.get(position).getIs_change())) {
			holder.iv_good_status.setVisibility(View.VISIBLE);
			holder.iv_good_status
					.setImageResource(R.drawable.goods_change_status);
		} else {
			holder.iv_good_status.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_good_name;
		// 商品规格
		TextView lay_goods_standard;

		TextView tv_good_price;

		TextView tv_good_number;

		ImageView iv_good_img;

		ImageView iv_good_checked;

		// 退货/换货状态图标
		ImageView iv_good_status;

	}

}
