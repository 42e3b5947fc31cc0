/*
 * Feeds a list with one row per supermarket section. Each row shows a title and three product
 * tiles: one square on the left beside two stacked half-height tiles on the right. The screen
 * width read once in the constructor sets every tile size, so rows stay in proportion to the
 * device. setData swaps in the section list. getView binds a row by clearing its three tiles, then
 * walking the section's goods and routing each one to a tile by its order-site value, where it
 * loads the picture and opens the goods detail screen on tap.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.bean.SupermarketGoodBean;
import com.melladex.menchai.bean.SupermarketGoodBeans;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ShoppingAdapter extends BaseAdapter{
	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<SupermarketGoodBeans> list;
	/**
	 * Screen width in pixels; every tile size in getView is a fraction of it.
	 */
	int width;
	
	public ShoppingAdapter(Context context) {
		this.context = context;
		li = LayoutInflater.from(context);
		// Starts empty, so getCount returns 0 until setData supplies data.
		list = new ArrayList<SupermarketGoodBeans>();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Read once here from the default display and not read again, so later size changes are
		// not picked up.
		width = wm.getDefaultDisplay().getWidth();
		
	}

	/**
	 * A null argument is ignored and the current list stays. The caller's list itself is stored,
	 * and the widget redraws only after it is told the data changed.
	 */
	public void setData(List<SupermarketGoodBeans> list) {
		if (list != null) {
			this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder;
		// Recycled rows already carry their holder as a tag, so view lookups happen only when a
		// row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_chaoshi, null);
			holder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
			holder.iv_left = (ImageView)convertView.findViewById(R.id.iv_left);
			holder.iv_righttop = (ImageView)convertView.findViewById(R.id.iv_righttop);
			holder.iv_rightbottom = (ImageView)convertView.findViewById(R.id.iv_rightbottom);
			
			holder.ll_left = (LinearLayout)convertView.findViewById(R.id.ll_left);
			holder.ll_righttop = (LinearLayout)convertView.findViewById(R.id.ll_righttop);
			holder.ll_rightbottom = (LinearLayout)convertView.findViewById(R.id.ll_rightbottom);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getSrc_name());
		// The goods of this section; only site values "1", "2" and "3" fill a tile, and goods with
		// any other value are skipped.
		final List<SupermarketGoodBean> goodsBean = list.get(position).getSupermarket_good_models();
		
		// Tile sizes for a 1080-pixel width: the left tile is 540 by 540 and each right tile is
		// 540 by 270, so the two right tiles together match the left tile's height.
		final LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.ll_left.getLayoutParams();
		params1.width = width/2;
		params1.height = width/2;
		holder.ll_left.setLayoutParams(params1);
		final LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) holder.ll_righttop.getLayoutParams();
		params2.width = width/2;
		params2.height = width/4;
		holder.ll_righttop.setLayoutParams(params2);
		final LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) holder.ll_rightbottom.getLayoutParams();
		params3.width = width/2;
		params3.height = width/4;
		holder.ll_rightbottom.setLayoutParams(params3);
		
		// A recycled row may still have image loads and click handlers from the section it showed
		// before. Cancelling, blanking and unhooking all three tiles first means a section lacking
		// one of the sites shows an empty, inert tile instead of the previous product.
		ImageLoader.getInstance().cancelDisplayTask(holder.iv_left);
		ImageLoader.getInstance().cancelDisplayTask(holder.iv_righttop);
		ImageLoader.getInstance().cancelDisplayTask(holder.iv_rightbottom);
		holder.iv_left.setImageDrawable(null);
		holder.iv_righttop.setImageDrawable(null);
		holder.iv_rightbottom.setImageDrawable(null);
		holder.iv_left.setOnClickListener(null);
		holder.iv_righttop.setOnClickListener(null);
		holder.iv_rightbottom.setOnClickListener(null);
		
		// If two goods share an order-site, the later one in the list wins, because its image load
		// and click handler replace the earlier ones.
		for(int i = 0;i<goodsBean.size(); i++){
			final SupermarketGoodBean goodBean = goodsBean.get(i);
			// Site "1" is the square left tile and uses the square loading and failure drawables;
			// sites "2" and "3" use the wide ones that suit their 2:1 tiles.
			if("1".equals(goodBean.getOrder_site())){
				// Caches decoded images in memory only, not on disk, and decodes them as RGB_565
				// (two bytes per pixel instead of four), scaled exactly to the view.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.normal_loading)
				.showImageForEmptyUri(R.drawable.normal_loadfail)
				.showImageOnFail(R.drawable.normal_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
				ImageLoader.getInstance().displayImage(goodBean.getClient_img(),
						holder.iv_left, options);
				// The listener captures this good, so each tile opens the product it displays even
				// after the loop moves on.
				holder.iv_left.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The goods id is turned into a string before the check and is passed
						// under the "id" extra when the detail screen starts.
						if(!StringUtil.isNullOrEmpty(goodBean.getGoods_id()+"")) {
							Intent intent = new Intent(context, GoodsDetailsActivity.class);
							intent.putExtra("id", goodBean.getGoods_id()+"");
							context.startActivity(intent);
						}
					}
				});
				
			}else if("2".equals(goodBean.getOrder_site())){
				holder.iv_righttop.setLayoutParams(params2);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.horyzol_loading)
				.showImageForEmptyUri(R.drawable.horyzol_loadfail)
				.showImageOnFail(R.drawable.horyzol_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
				ImageLoader.getInstance().displayImage(goodBean.getClient_img(),
						holder.iv_righttop, options);
				holder.iv_righttop.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!StringUtil.isNullOrEmpty(goodBean.getGoods_id()+"")) {
							Intent intent = new Intent(context, GoodsDetailsActivity.class);
							intent.putExtra("id", goodBean.getGoods_id()+"");
							context.startActivity(intent);
						}
					}
				});
			}else if("3".equals(goodBean.getOrder_site())){
				holder.iv_rightbottom.setLayoutParams(params3);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.horyzol_loading)
				.showImageForEmptyUri(R.drawable.horyzol_loadfail)
				.showImageOnFail(R.drawable.horyzol_loadfail)
				.cacheInMemory(true).cacheOnDisc(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
				ImageLoader.getInstance().displayImage(goodBean.getClient_img(),
						holder.iv_rightbottom, options);
				holder.iv_rightbottom.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(!StringUtil.isNullOrEmpty(goodBean.getGoods_id()+"")) {
							Intent intent = new Intent(context, GoodsDetailsActivity.class);
							intent.putExtra("id", goodBean.getGoods_id()+"");
							context.startActivity(intent);
						}
					}
				});
			}
		}
		
		return convertView;
	}
	
	/**
	 * Holds a row's child views, kept as the row's tag, so rebinding a recycled row skips the
	 * findViewById calls.
	 */
	class ViewHolder {
		TextView tv_name;
		ImageView iv_left;
		ImageView iv_righttop;
		ImageView iv_rightbottom;
		LinearLayout ll_left;
		LinearLayout ll_righttop;
		LinearLayout ll_rightbottom;
	}
}
