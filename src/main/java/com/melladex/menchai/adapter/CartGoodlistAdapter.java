/*
 * Lists shopping cart goods, grouping them under a header each time the goods status changes from
 * the row before. getView reuses rows through a ViewHolder and resets the header views before
 * setting them for the current row. type_ "1" shows the goods spec and a plain count; any other
 * value shows a counter that asks for count changes. User actions are posted to the Handler: 7165
 * for an image tap, 8015 after toggling the bean's checked flag, and 8018 with the requested new
 * count in arg2.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.widget.NumberView_New;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：购物车商品列表 adapter
 * 
 */
public class CartGoodlistAdapter extends BaseAdapter {
	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<GoodsBean> data;
	private Handler handler_;
	/**
	 * "1" selects the read-only display; the check compares with "1".equals, so null counts as not
	 * "1".
	 */
	private String type_;
	
	public CartGoodlistAdapter(Context context,String type, Handler handler) {
		this.context = context;
		type_ = type;
		li = LayoutInflater.from(context);
		data = new ArrayList<GoodsBean>();
		handler_ = handler;
	}

	/**
	 * A null list is ignored; otherwise the list is kept and its contents are written to the
	 * verbose log.
	 */
	public void setData(List<GoodsBean> data) {
		if (data != null) {
			this.data = data;
			Log.v(TAG,data.toString());
		}
	}

	public String getType_() {
		return type_;
	}

	public void setType_(String type_) {
		this.type_ = type_;
	}

	class ViewHolder {
		ImageView  iv_good_img;
		TextView tv_good_name;
		TextView tv_goods_standard;
		TextView tv_good_price;
		TextView tv_good_number;
		ImageView iv_good_checked;
		NumberView_New nv;
		TextView tv_toast;
		TextView tv_name;
		LinearLayout lay_name;
		View lay_guoqi;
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
		// A new holder is built only for fresh views; recycled views bring theirs back through the
		// tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_cart_good_list, null);
			holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			holder.tv_goods_standard = (TextView) convertView.findViewById(R.id.tv_goods_standard);
			holder.tv_good_price = (TextView) convertView.findViewById(R.id.tv_good_price);
			holder.tv_good_number = (TextView) convertView.findViewById(R.id.tv_good_number);
			holder.iv_good_img  = (ImageView) convertView.findViewById(R.id.iv_good_img);
			holder.iv_good_checked = (ImageView) convertView.findViewById(R.id.iv_good_checked);
			holder.nv = (NumberView_New) convertView.findViewById(R.id.nv);
			holder.tv_toast = (TextView) convertView.findViewById(R.id.tv_toast);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.lay_name = (LinearLayout) convertView.findViewById(R.id.lay_name);
			holder.lay_guoqi = (View) convertView.findViewById(R.id.lay_guoqi);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		int currentStr = data.get(position).getGoodStatus();
		// The first row is compared with 0, so it gets a header only when its own status is not 0.
		int previewStr = 0;
		if (position - 1 >= 0) {
			previewStr = data.get(position-1).getGoodStatus();
		}else{
			previewStr = 0;
		}
		// These are reset on every bind because a recycled row may still show the header from
		// another position.
		holder.lay_name.setVisibility(View.GONE);
		holder.tv_toast.setVisibility(View.GONE);
        // Example: statuses [0, 0, 1, 1] give one header, "过期商品", at index 2; [1, 0] give headers
        // at index 0 ("过期商品") and index 1 ("普通商品").
        if (currentStr != previewStr) {//商品状态与上一项不同时，显示分组标题
        	
        	if (currentStr == 1) {
        		holder.tv_name.setText("过期商品");
			}else {
				holder.lay_guoqi.setVisibility(View.GONE);
				holder.tv_name.setText("普通商品");
			}
            holder.lay_name.setVisibility(View.VISIBLE);
        }else {
			holder.lay_name.setVisibility(View.GONE);
		}
        
        // This sets the final visibility of lay_guoqi for the row, shown for any status other than
        // 0, after the header branch above.
        if (data.get(position).getGoodStatus() == 0) {
        	holder.lay_guoqi.setVisibility(View.GONE);
		}else {
			holder.lay_guoqi.setVisibility(View.VISIBLE);
		}
		
       
		 //显示无图图片
		 DisplayImageOptions options = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.normal_loading)		// 设置图片在下载期间显示的图片
		    .showImageForEmptyUri(R.drawable.normal_loadfail)	// 设置图片Uri为空或是错误的时候显示的图片
		    .showImageOnFail(R.drawable.normal_loadfail)		// 设置图片加载/解码过程中错误时候显示的图片
		    .cacheInMemory(true)								// 设置下载的图片是否缓存在内存中
		    .cacheOnDisc(false)									// 设置下载的图片是否缓存在SD卡中
		    .considerExifParams(false)          	 			// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		    .bitmapConfig(Bitmap.Config.RGB_565) 				// 设置图片的解码类型
		    .imageScaleType(ImageScaleType.EXACTLY)				// 设置图片以如何的编码方式显示
		    .build();					                   		// 构建完成
		 
		 // The image loader fills the view asynchronously, showing the loading or failure
		 // drawables meanwhile.
		 ImageLoader.getInstance().displayImage(data.get(position).getIcon(), holder.iv_good_img, options);
		 
		holder.tv_good_name.setText(data.get(position).getGood_title());
		holder.tv_good_price.setText("￥" + data.get(position).getNow_price());
		holder.tv_good_number.setText("x" + data.get(position).getNum());
		holder.tv_goods_standard.setText((""+data.get(position).getGood_standards()  != null ? data.get(position).getGood_standards()  : data.get(position).getGood_standards()));
		// In read-only mode the counter is hidden and the spec text shown; in any other mode the
		// reverse.
		if ("1".equals(type_)) {
			holder.nv.setVisibility(View.GONE);
			holder.tv_goods_standard.setVisibility(View.VISIBLE);
		}else {
			holder.nv.setVisibility(View.VISIBLE);
			holder.tv_goods_standard.setVisibility(View.GONE);
		}
		holder.iv_good_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// expired goods are not opened
				if (data.get(position).getGoodStatus() != 1) {
					// arg1 is the position and obj the bean; arg2 is 0.
					Message msg = handler_.obtainMessage(7165, position, 0,data.get(position));
					msg.sendToTarget();
				}
				
				
			}
		});
		
		if (data.get(position).isChecked()) {
			holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart_press);
		}else {
			holder.iv_good_checked.setBackgroundResource(R.drawable.shoppingcart);
		}
		holder.iv_good_checked.setVisibility(View.VISIBLE);
		// The bean's checked flag is flipped in place before 8015 is sent, so the receiver sees
		// the new state; the icon changes only when the row is bound again.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no handler the tap changes nothing.
				if (handler_ != null) {
					if (data.get(position).isChecked()) {
						data.get(position).setChecked(false);
					}else {
						data.get(position).setChecked(true);
					}
					Message msg = handler_.obtainMessage(8015, position, 0,data.get(position));
					msg.sendToTarget();
				}
				
			}
		});
		// The count listener is attached only when type_ is not "1", where the counter is shown.
		// Otherwise the count is only set.
		if (!"1".equals(type_)) {
			// The counter starts at the bean's count; the listener does not change the bean, it
			// only sends the requested count.
			holder.nv.setNum(data.get(position).getNum());
			holder.nv.setOnClickAddDeleListener(new NumberView_New.OnClickAddDeleListener() {
				@Override
				public void onChange(View v, int type) {
					// type 0 asks to decrease: count 3 sends arg2 = 2, count 0 sends nothing. Any
					// other type asks to increase, so 3 sends 4, with no upper bound checked here.
					if (type == 0) {
						if (data.get(position).getNum()>0) {
							Message msg = handler_.obtainMessage(8018, position, data.get(position).getNum()-1);
							msg.sendToTarget();
						}
					}else {
						Message msg = handler_.obtainMessage(8018, position, data.get(position).getNum()+1);
						msg.sendToTarget();
					}
				}
			});
		}else {
			// In read-only mode the count is set with no listener attached.
			holder.nv.setNum(data.get(position).getNum());
		}
		return convertView;
	}

}
