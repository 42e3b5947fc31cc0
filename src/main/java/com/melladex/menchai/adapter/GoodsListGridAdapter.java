/*
 * Binds a list of GoodsBean items into grid cells. Each cell shows an image loaded through
 * Universal Image Loader, the title, the sales count and the price, with the image area sized from
 * the screen width. setData replaces the backing list without refreshing the view, and getView
 * reads that list by position. Only the cell at position 1 can show a date and delivery banner,
 * read from CommunityDBUtils, and the type field decides whether it appears. Tapping the cart icon
 * opens a GoodsStandardPopupWindow anchored at the constructor's view, or sends a logged-out user
 * to login; tapping the cell opens GoodsDetailsActivity for that item.
 */
package com.melladex.menchai.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsStandard;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.popwin.GoodsStandardPopupWindow;
import com.melladex.menchai.util.DateUtil;
import com.melladex.menchai.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoodsListGridAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";

	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	private List<GoodsStandard> standards;
	private Application mAppContext;
	private Display currDisplay;
	private int displayWidth;
	private View view_;
	private DisplayImageOptions options;
	private int type = 0;

	public GoodsListGridAdapter(Context context, Application mAppContext, View v, int type) {
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		this.mAppContext = mAppContext;
		// The context is cast to Activity, so passing any other Context throws ClassCastException.
		// The width is read once here, so a later rotation keeps sizing cells from the old width.
		currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		view_ = v;
		this.type = type;
		// One options object is shared by every cell: placeholder drawables while loading and for
		// empty or failed URLs, memory-only caching, RGB_565 bitmaps at 2 bytes per pixel instead
		// of 4, exact scaling, and a 100 ms delay before each load starts.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.big_normal_loading)
				.showImageForEmptyUri(R.drawable.big_normal_loadfail)
				.showImageOnFail(R.drawable.big_normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(100).imageScaleType(ImageScaleType.EXACTLY)
				.build();
	}

	/**
	 * A null list is ignored and the previous list stays. Otherwise the caller's list object
	 * itself is kept, so later changes to it appear on the next getView.
	 */
	public void setData(List<GoodsBean> data) {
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
	public Object getItem(int arg0) {
		return data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		
		// Formatted on every bind, although only the cell at position 1 displays it.
		String time = DateUtil.parseDate2Str(new Date(),
				DateUtil.YYYY_MM_DD);
		
		// A fresh cell is inflated and its views are cached in a ViewHolder tag. A recycled cell
		// reuses that holder, so every field below must be reset on each bind.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_goods_gridview, null);
			holder.tv_goods_name = (TextView) convertView
					.findViewById(R.id.tv_goods_name);
			holder.tv_goods_number = (TextView) convertView
					.findViewById(R.id.tv_goods_number);
			holder.tv_goods_price = (TextView) convertView
					.findViewById(R.id.tv_goods_price);
			holder.tv_time_today = (TextView) convertView.findViewById(R.id.tv_time_today);
			holder.tv_activ_name = (TextView) convertView.findViewById(R.id.tv_activ_name);
			holder.top_time_lay = (View) convertView.findViewById(R.id.top_time_lay);
			holder.iv_goods_img = (ImageView) convertView
					.findViewById(R.id.iv_goods_img);
			holder.iv_gouwuche = (ImageView) convertView.findViewById(R.id.iv_gouwuche);
			holder.lay_img = (RelativeLayout) convertView.findViewById(R.id.lay_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Forces a square image area: on a 1080-pixel-wide screen both sides become 540. The cast
		// requires lay_img to sit inside a RelativeLayout.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.lay_img.getLayoutParams();
		param.height = displayWidth / 2;
		param.width = displayWidth / 2;
		holder.lay_img.setLayoutParams(param);
		
		ImageLoader.getInstance().displayImage(data.get(position).getIcon(),
				holder.iv_goods_img, options);
		holder.tv_goods_name.setText(data.get(position).getGood_title());
		holder.tv_goods_number.setText("已有" + data.get(position).getSell_number()
				+ "人购买");
		holder.tv_goods_price.setText("￥" + data.get(position).getNow_price());

		// Only the second cell (index 1) may carry the banner. All other positions hide
		// top_time_lay explicitly, because a recycled view may come from position 1 with the
		// banner still visible.
		if (position == 1) {
			// 隐藏或者显示时间
			holder.tv_time_today.setText(time);
			// The community record is read from the database on every bind of position 1. A
			// missing record or a null delivery threshold blanks the text rather than leaving
			// stale text.
			CommunityDBUtils dbUtils = new CommunityDBUtils(context);
			CommunityBean bean = dbUtils.getDbCommunityData();
			if (bean != null && bean.getPeisong() != null) {
				holder.tv_activ_name.setText("满" + bean.getPeisong() + "免费送到家");
			} else {
				holder.tv_activ_name.setText("");
			}
			// Type 1 shows the banner and type 2 hides it. Any other value leaves whatever
			// visibility the layout or the recycled view already had.
			if (type == 1) {
				holder.top_time_lay.setVisibility(View.VISIBLE);
			} else if (type == 2) {
				holder.top_time_lay.setVisibility(View.GONE);
			}
			
		} else {
			holder.top_time_lay.setVisibility(View.GONE);
		}
		
		// The listener is replaced on each bind so it captures this cell's position.
		// data.get(position) runs at click time, so if setData has swapped the list since binding,
		// the index refers to the new list.
		holder.iv_gouwuche.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UserUtil.isLogin(context)) {
					GoodsStandardPopupWindow popwin = new GoodsStandardPopupWindow((Activity)context, 
							null, data.get(position), 0);
					// The popup is anchored at the view given to the constructor and placed at the
					// bottom centre.
					popwin.showAtLocation(view_, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					popwin.update();// 更新状态
				}else {
					UserUtil.jumpToLogin(context);
				}
			}
		});

		// The item id is passed under the key "id", which the details screen reads.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoodsBean good = data.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("id", good.getId());
				Intent intent = new Intent(context, GoodsDetailsActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView iv_goods_img, iv_gouwuche;
		RelativeLayout lay_img;
		TextView tv_goods_name, tv_goods_number;
		TextView tv_goods_price, tv_time_today, tv_activ_name;
		View top_time_lay;
		
	}

	public int getType() {
		return type;
	}

	/**
	 * Takes effect only on the next getView; it does not refresh the grid by itself.
	 */
	public void setType(int type) {
		this.type = type;
	}

}
