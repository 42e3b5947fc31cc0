/*
 * Shows one row per express point with its logo, name, address, phone and distance from the
 * current location held in jin, plus a phone icon that calls that number. The constructor and
 * setData both refuse null or empty lists, so the rows can only be replaced, never cleared. Every
 * bind reads jin and parses the coordinate strings of both the bean and jin. Because of this, jin
 * must be set and hold numeric strings before the list draws. Logos load through the image loader
 * and are turned into round bitmaps once loading completes.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.ExpressBean;
import com.melladex.menchai.util.ImageTools;
import com.melladex.menchai.util.LocationInfo;
import com.melladex.menchai.util.LocationUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdapter extends BaseAdapter {

	private List<ExpressBean> data;
	private LocationInfo jin;
	private LayoutInflater inflater;
	private Handler handler;
	private Context mContext;
	private DisplayImageOptions options;
	/**
	 * Shared across all rows and overwritten on each bind. The click handler uses the final copy
	 * rowTel, so each row keeps its own number.
	 */
	private String tel = "";

	public ExpressAdapter(Handler handler, Context mContext,
			List<ExpressBean> list,LocationInfo jing) {
		this.handler = handler;
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		// The same placeholder is used while loading, for an empty URI and on failure. Images are
		// cached in memory only and stretched to the view's exact size.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.round_loadfail)
		.showImageForEmptyUri(R.drawable.round_loadfail)
		.showImageOnFail(R.drawable.round_loadfail).cacheInMemory(true)
		.cacheOnDisc(false).considerExifParams(false)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		if(list!=null && list.size()>0){
			this.data=list;
		}else{
			this.data=new ArrayList<ExpressBean>();
		}
		this.jin = jing;
	}

	public void setData(List<ExpressBean> lstData) {
		// An empty list is ignored like null, so calling this with no results leaves the old rows
		// in place.
		if (lstData!=null && lstData.size()>0) {
			this.data = lstData;
		}
	}

	public LocationInfo getJin() {
		return jin;
	}

	public void setJin(LocationInfo jin) {
		this.jin = jin;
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_post_goods, null);
			holder.mLogo = (ImageView) convertView.findViewById(R.id.express_logo);
			holder.mNameTxt = (TextView) convertView.findViewById(R.id.express_name);
			holder.mAddressTxt = (TextView) convertView.findViewById(R.id.express_address);
			holder.mTelTxt = (TextView) convertView.findViewById(R.id.express_tel);
			holder.mTelImv = (ImageView) convertView.findViewById(R.id.express_tel_imv);
			holder.distance_txt = (TextView) convertView.findViewById(R.id.distance_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ExpressBean bean = data.get(position);
		// A blank image URL skips the loader and sets the placeholder directly. Without this, a
		// recycled row would keep the previous logo.
		if(!StringUtil.isNullOrEmpty(bean.getImage())){
			setImg(bean, holder.mLogo);
		}else{
			holder.mLogo.setImageResource(R.drawable.round_loadfail);
		}
		holder.mNameTxt.setText(bean.getName());
		holder.mAddressTxt.setText("地址："+bean.getAddress());
		holder.mTelTxt.setText(bean.getPhone());
		tel = "";
		if(!"".equals(bean.getPhone())){
			tel=bean.getPhone();
		}
		// 每一行拨打自己的电话
		final String rowTel = tel;

		// jin is read on every bind, so a location set through setJin applies to the next redraw.
		// A null jin throws here.
		String lng1 = jin.getLongitude();
		String lat1 = jin.getLatitude();
		LogUtil.showPrint("lng="+lng1);
		LogUtil.showPrint("lat="+lat1);
		String lng= bean.getLng();
		String lat=bean.getLat();
		//利用经纬度计算与当前位置的距离
		double paodistance = LocationUtil.distanceOfTwoPoints(Double.parseDouble(lat),Double.parseDouble(lng), Double.parseDouble(lat1),Double.parseDouble(lng1));

		// The double is appended without rounding, so 152.3456 shows as "152.3456米".
		holder.distance_txt.setText(paodistance+"米");

		// A new listener is set on every bind, replacing the one left on a recycled view.
		holder.mTelImv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"".equals(rowTel)) {
					// The raw CALL action dials at once instead of opening the dialer, which needs
					// the CALL_PHONE permission.
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + rowTel));
					mContext.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView mLogo;
		TextView mNameTxt;
		TextView mAddressTxt;
		TextView mTelTxt;
		ImageView mTelImv;
		TextView distance_txt ;
	}

	/**
	 * The placeholder from options shows during loading and on failure. Only onLoadingComplete
	 * changes anything, swapping the loaded bitmap for a round copy.
	 */
	private void setImg(ExpressBean bean, final ImageView imageView) {
		ImageLoader.getInstance().displayImage(bean.getImage(),
				imageView, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				imageView.setImageBitmap(ImageTools.toRoundBitmap(loadedImage));
			}
		}, new ImageLoadingProgressListener() {
			@Override
			public void onProgressUpdate(String imageUri, View view, int current,
					int total) {
			}
		});

	}
	
}
