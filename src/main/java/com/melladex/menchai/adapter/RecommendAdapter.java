/*
 * Shows recommended goods as list rows: a title, a sold count, a description and a banner image.
 * The banner is sized from the screen width taken in the constructor and loaded asynchronously
 * through Universal Image Loader, which needs its singleton set up elsewhere before getView runs.
 */
package com.melladex.menchai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.GoodsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter  extends BaseAdapter{
	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	/**
	 * Raw list. Every element must be a GoodsBean, or the cast in getView throws.
	 */
	private List data;
	private Display currDisplay;
	public int displayWidth,displayHeight,viewWith;
	
	public RecommendAdapter(Context context){
		this.context = context;
		li = LayoutInflater.from(context);
		data = new ArrayList();
		// The context must be an Activity, since it is cast to one to read the display size once.
		// A rotation is not picked up afterwards.
		currDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();
        displayWidth = currDisplay.getWidth();
        displayHeight = currDisplay.getHeight();
        viewWith = displayWidth;
	}
	
	/**
	 * A null list is ignored and the old one kept. Callers must call notifyDataSetChanged for the
	 * change to show.
	 */
	public void setData(List data){
		if(data!=null){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_recommend, null);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_describe = (TextView) convertView.findViewById(R.id.tv_describe);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsBean good =(GoodsBean) data.get(position);
		
		holder.tv_title.setText(good.getGood_recommend_title()!=null ? good.getGood_recommend_title() : "");
		// A null sold count is shown as 0.
		String num = "0";
		if(good.getSell_number()!=null){
			num = good.getSell_number();
		}
		holder.tv_number.setText("已有"+num+"人购买");
		holder.tv_describe.setText(good.getGood_descr()!=null ? good.getGood_descr() : "");
		
		// The image spans the view width at a 64:27 ratio, using integer division. For example,
		// width 1080 gives height 29160/64 = 455.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWith,viewWith*27/64);
		holder.iv_img.setLayoutParams(params);
		
		// Options are rebuilt on each bind. They cache in memory only and use RGB_565, which
		// halves bitmap memory compared with ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		  .showImageOnLoading(R.drawable.horyzol_loading)
		  .showImageForEmptyUri(R.drawable.horyzol_loadfail)
		  .showImageOnFail(R.drawable.horyzol_loadfail)
		  .cacheInMemory(true)
		  .cacheOnDisc(false)
		  .considerExifParams(false)
		  .bitmapConfig(Bitmap.Config.RGB_565)
		  .imageScaleType(ImageScaleType.EXACTLY)
		  .build();
		ImageLoader.getInstance().displayImage(good.getClient_image(), holder.iv_img,options);
		return convertView;
	}
	
	class ViewHolder{
		TextView tv_number;
		TextView tv_title;
		TextView tv_describe;
		ImageView iv_img;
		ImageView iv_jinxingzhong;
	}
}
