/*
 * Binds service orders to list rows showing the order number, a parent-and-child category pair,
 * booking time, phone, start location and a status label picked from a string code. Optional
 * sections (end location, car model, single-or-monthly choice, remarks, the extra-service line and
 * the photo strip) are shown or hidden per order, depending on whether StringUtil.isNullOrEmpty
 * judges the matching field empty. Up to five photos load asynchronously through the shared
 * Universal Image Loader instance. setData swaps in a new list, and callers refresh the list
 * themselves afterwards.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务
 *
 */
public class ServiceOrderAdapter extends BaseAdapter{
	
	private Context context;
	private LayoutInflater li;
	/**
	 * Never null: the list starts empty and setData ignores a null argument.
	 */
	private List<ServiceListBean> data;
	
	private String TAG="TagAdapter";
	
	/**
	 * Starts with an empty list, so the adapter reports no rows until setData is called.
	 */
	public ServiceOrderAdapter(Context context) {
		super();
		this.context = context;
		this.li = LayoutInflater.from(context);
		this.data=new ArrayList<ServiceListBean>();
	}
	
	/**
	 * Stores the caller's list by reference, so changes the caller makes later appear on the next
	 * bind.
	 */
	public void setData(List<ServiceListBean> data){	
		if(data!=null){
			this.data=data;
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
		// Ids are positions, so they shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Lookups happen only for a freshly inflated row. A recycled view reuses its tagged
		// holder, so each visibility and text below is set again for the current order.
		if(convertView==null){
			holder=new ViewHolder();
			convertView = li.inflate(R.layout.item_serviceorder_banjia, null);
			holder.tv_dingdanbianhao=(TextView) convertView.findViewById(R.id.tv_dingdanbianhao);
			holder.tv_dingdanzhuangtai=(TextView) convertView.findViewById(R.id.tv_dingdanzhuangtai);
			holder.tv_fuwuleixing=(TextView) convertView.findViewById(R.id.tv_fuwuleixing);
			holder.tv_shijian=(TextView) convertView.findViewById(R.id.tv_shijian);
			holder.tv_beizhu=(TextView) convertView.findViewById(R.id.tv_beizhu);
			holder.tv_chexing=(TextView) convertView.findViewById(R.id.tv_chexing);
			holder.tv_phone=(TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_dabao=(TextView) convertView.findViewById(R.id.tv_dabao);
			holder.tv_qidian=(TextView) convertView.findViewById(R.id.tv_qidian);
			holder.tv_zhongqian=(TextView) convertView.findViewById(R.id.tv_zhongqian);
			holder.ll_chexing=(LinearLayout) convertView.findViewById(R.id.ll_chexing);
			holder.ll_beizhu=(LinearLayout) convertView.findViewById(R.id.ll_beizhu);
			holder.ll_dabao=(LinearLayout) convertView.findViewById(R.id.ll_dabao);
			holder.ll_dancibaoyue=(LinearLayout) convertView.findViewById(R.id.ll_dancibaoyue);
			holder.ll_img=(LinearLayout) convertView.findViewById(R.id.ll_img);
			holder.ll_qidian=(LinearLayout) convertView.findViewById(R.id.ll_qidian);
			holder.ll_zhongdian=(LinearLayout) convertView.findViewById(R.id.ll_zhongdian);
			holder.tv_dancibaoyue=(TextView) convertView.findViewById(R.id.tv_dancibaoyue);
			holder.iv_qidian=(ImageView) convertView.findViewById(R.id.iv_qidian);
			holder.iv_img1=(ImageView) convertView.findViewById(R.id.iv_img1);
			holder.iv_img2=(ImageView) convertView.findViewById(R.id.iv_img2);
			holder.iv_img3=(ImageView) convertView.findViewById(R.id.iv_img3);
			holder.iv_img4=(ImageView) convertView.findViewById(R.id.iv_img4);
			holder.iv_img5=(ImageView) convertView.findViewById(R.id.iv_img5);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.tv_dingdanbianhao.setText(data.get(position).getOrder_number());
		// String concatenation prints a null category part as the text null, e.g. "null-x".
		holder.tv_fuwuleixing.setText(data.get(position).getFather_category()+"-"+data.get(position).getCategory());
		
		holder.tv_shijian.setText(data.get(position).getBook_time());
		holder.tv_phone.setText(data.get(position).getPhone());
		holder.tv_qidian.setText(data.get(position).getStart_location());
		// Each of "1" to "5" picks one label. The literal is the receiver of equals, so a null
		// status matches none of them.
		if("1".equals(data.get(position).getOrder_status())){
			holder.tv_dingdanzhuangtai.setText("客服派单中");
		}else if("2".equals(data.get(position).getOrder_status())){
			holder.tv_dingdanzhuangtai.setText("服务进行中");
		}else if("3".equals(data.get(position).getOrder_status())){
			holder.tv_dingdanzhuangtai.setText("订单已完成");
		}else if("4".equals(data.get(position).getOrder_status())){
			holder.tv_dingdanzhuangtai.setText("已付款");
		}else if("5".equals(data.get(position).getOrder_status())){
			holder.tv_dingdanzhuangtai.setText("订单已取消");
		}
		
		// With no end location, the end row is hidden and the start icon gets the yuyue_didian
		// background. With an end location, the end text is filled in.
		if(StringUtil.isNullOrEmpty(data.get(position).getEnd_location())){
			holder.ll_zhongdian.setVisibility(View.GONE);
			holder.iv_qidian.setBackgroundResource(R.drawable.yuyue_didian);
		}else{
			holder.ll_zhongdian.setVisibility(View.VISIBLE);
			holder.tv_zhongqian.setText(data.get(position).getEnd_location());
		}
		
		if(StringUtil.isNullOrEmpty(data.get(position).getCar_model())){
			holder.ll_chexing.setVisibility(View.GONE);
		}else{
			holder.ll_chexing.setVisibility(View.VISIBLE);
			holder.tv_chexing.setText(data.get(position).getCar_model());
		}
		
		if(StringUtil.isNullOrEmpty(data.get(position).getSingle_or_month())){
			holder.ll_dancibaoyue.setVisibility(View.GONE);
		}else{
			holder.ll_dancibaoyue.setVisibility(View.VISIBLE);
			// "1" selects the first label. Any other non-empty value, e.g. "2", selects the
			// second.
			if("1".equals(data.get(position).getSingle_or_month())){
				holder.tv_dancibaoyue.setText("单次服务");
			}else{
				holder.tv_dancibaoyue.setText("包月服务");
			}
		}
		
		if(StringUtil.isNullOrEmpty(data.get(position).getDescr())){
			holder.ll_beizhu.setVisibility(View.GONE);
		}else{
			holder.ll_beizhu.setVisibility(View.VISIBLE);
			holder.tv_beizhu.setText(data.get(position).getDescr());
		}
		
		// Only shown when exactly one of the three options is set
		holder.ll_dabao.setVisibility(View.VISIBLE);
		// Each branch requires its own field to be non-empty and the other two to be empty. Within
		// a branch, "1" picks the first wording and any other value picks the second. For example,
		// is_pack "0" with the other two empty lands in the second branch and shows the second
		// packing label.
		if(!StringUtil.isNullOrEmpty(data.get(position).getIs_for_hading())&&
				StringUtil.isNullOrEmpty(data.get(position).getIs_pack())&&
				StringUtil.isNullOrEmpty(data.get(position).getIs_cleaning())){
			if("1".equals(data.get(position).getIs_for_hading())){
				holder.tv_dabao.setText("需要师傅代为搬运");
			}else{
				holder.tv_dabao.setText("不需要师傅代为搬运");
			}
		}else if(StringUtil.isNullOrEmpty(data.get(position).getIs_for_hading())&&
				!StringUtil.isNullOrEmpty(data.get(position).getIs_pack())&&
				StringUtil.isNullOrEmpty(data.get(position).getIs_cleaning())){
			if("1".equals(data.get(position).getIs_pack())){
				holder.tv_dabao.setText("需要代为打包");
			}else{
				holder.tv_dabao.setText("不需要代为打包");
			}
		}else if(StringUtil.isNullOrEmpty(data.get(position).getIs_for_hading())&&
				!StringUtil.isNullOrEmpty(data.get(position).getIs_cleaning())&&
				StringUtil.isNullOrEmpty(data.get(position).getIs_pack())){
			if("1".equals(data.get(position).getIs_cleaning())){
				holder.tv_dabao.setText("需要保洁师自带清洁剂");
			}else{
				holder.tv_dabao.setText("不需要保洁师自带清洁剂");
			}
		}else{
			holder.ll_dabao.setVisibility(View.GONE);
		}
		
		// Image 1 alone decides whether the whole photo strip shows. If image1 is empty, the strip
		// hides even when image2 to image5 hold URLs.
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage1())){
			holder.ll_img.setVisibility(View.VISIBLE);
			// Placeholders cover the time while loading and the cases of an empty or failed URL.
			// Caching is memory-only, and RGB_565 uses 2 bytes per pixel instead of the 4 of
			// ARGB_8888. EXACTLY scales each bitmap to the target view's size.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			// displayImage returns at once and the bitmap arrives later. Until then the view shows
			// the loading drawable.
			ImageLoader.getInstance().displayImage(data.get(position).getImage1(), holder.iv_img1, options);
		}else{
			holder.ll_img.setVisibility(View.GONE);
		}
		
		// Images 2 to 5 load only when their URL is non-empty; an empty URL clears that view.
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage2())){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			ImageLoader.getInstance().displayImage(data.get(position).getImage2(), holder.iv_img2, options);
		}else{
			// Cancels any pending load for this view before clearing it, so a load started for the
			// row's previous order cannot fill the recycled view after it has been blanked.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_img2);
			holder.iv_img2.setImageDrawable(null);
		}
		
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage3())){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			ImageLoader.getInstance().displayImage(data.get(position).getImage3(), holder.iv_img3, options);
		}else{
			// As with image 2, the pending task is cancelled first so an earlier order's picture
			// does not appear after the clear.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_img3);
			holder.iv_img3.setImageDrawable(null);
		}
		
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage4())){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			ImageLoader.getInstance().displayImage(data.get(position).getImage4(), holder.iv_img4, options);
		}else{
			// Same cancel-then-clear step for the fourth image slot.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_img4);
			holder.iv_img4.setImageDrawable(null);
		}
		
		if(!StringUtil.isNullOrEmpty(data.get(position).getImage5())){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.normal_loading)
			.showImageForEmptyUri(R.drawable.normal_loadfail)
			.showImageOnFail(R.drawable.normal_loadfail)
			.cacheInMemory(true)
			.cacheOnDisc(false)
			.considerExifParams(false)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			ImageLoader.getInstance().displayImage(data.get(position).getImage5(), holder.iv_img5, options);
		}else{
			// Same cancel-then-clear step for the last image slot.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_img5);
			holder.iv_img5.setImageDrawable(null);
		}
		// Returns the same view, now bound to this position's order, for the list to display.
		return convertView;
	}

	/**
	 * Caches every widget lookup for one row and is stored as the row view's tag, so recycled rows
	 * skip findViewById.
	 */
	class ViewHolder {
		TextView tv_dingdanbianhao;
		TextView tv_dingdanzhuangtai;
		TextView tv_fuwuleixing;
		TextView tv_shijian;
		TextView tv_beizhu;
		TextView tv_chexing;
		TextView tv_phone;
		TextView tv_dabao;
		TextView tv_qidian;
		TextView tv_zhongqian;
		TextView tv_dancibaoyue;
		LinearLayout ll_chexing;
		LinearLayout ll_beizhu;
		LinearLayout ll_dabao;
		LinearLayout ll_dancibaoyue;
		LinearLayout ll_img;
		LinearLayout ll_qidian;
		LinearLayout ll_zhongdian;
		ImageView iv_qidian;
		ImageView iv_img1;
		ImageView iv_img2;
		ImageView iv_img3;
		ImageView iv_img4;
		ImageView iv_img5;
	}
	
}
