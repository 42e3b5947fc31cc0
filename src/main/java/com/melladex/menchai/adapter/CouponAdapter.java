/*
 * Binds UserCardBean coupons to rows showing name, whole-number amount and end time, styling each
 * row from its is_used and is_expired strings. A row is drawn either with a coloured panel and
 * black text, or with a gray panel, gray text and a stamp image picked by state. Call setData,
 * then notifyDataSetChanged yourself, before rows are expected.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.UserCardBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter{

	private String TAG = "TagAdapter";
	private Context context;
	private LayoutInflater li;
	private List<UserCardBean> data;
	/**
	 * Hex strings parsed with Color.parseColor on every bound row.
	 */
	private String gray = "#999999", textgray = "#A6A6A6",textblack = "#323232";
	
	public CouponAdapter(Context context){
		this.context = context; 
		li = LayoutInflater.from(context);
		data = new ArrayList<UserCardBean>();
		
	}
	
	/**
	 * Null is ignored; a non-null list is stored as is, and nothing redraws until the adapter is
	 * notified.
	 */
	public void setData(List<UserCardBean> data){
		if(data != null){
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
	public View getView(int position, View view, ViewGroup viewGroup) {
		
		ViewHolder vh;
		
		if(view == null){
			vh = new ViewHolder();
			view = li.inflate(R.layout.item_coupon, null);
			vh.tv_money = (TextView) view.findViewById(R.id.tv_money);
			vh.tv_name = (TextView) view.findViewById(R.id.tv_name);
			vh.tv_youxiaoqi = (TextView) view.findViewById(R.id.tv_youxiaoqi);
			vh.ll_left = (LinearLayout) view.findViewById(R.id.ll_left);
			vh.ll_yiguoqi = (LinearLayout) view.findViewById(R.id.ll_yiguoqi);
			vh.iv_yiguoqi=(ImageView)view.findViewById(R.id.iv_yiguoqi);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}
		
		vh.tv_name.setText(data.get(position).getName());
		// Only is_used "1" with is_expired "1" hides the stamp and colours the panel; every other
		// branch shows the stamp and sets its image, so a recycled row is always fully restyled.
		if("1".equals(data.get(position).getIs_used()))
		{
			if("1".equals(data.get(position).getIs_expired()))
			{
				vh.ll_yiguoqi.setVisibility(View.GONE);
				// Falls back to #ff8a9d when the bean has no colour; a string parseColor cannot
				// read makes it throw.
				vh.ll_left.setBackgroundColor(Color.parseColor((data.get(position).getColor()!=null)?data.get(position).getColor():"#ff8a9d"));
				vh.tv_name.setTextColor(Color.parseColor(textblack));
				vh.tv_youxiaoqi.setTextColor(Color.parseColor(textblack));
			}else
			{
				vh.iv_yiguoqi.setImageResource(R.drawable.coupon_yiguoqi);
				vh.ll_yiguoqi.setVisibility(View.VISIBLE);
				vh.ll_left.setBackgroundColor(Color.parseColor(gray));
				vh.tv_name.setTextColor(Color.parseColor(textgray));
				vh.tv_youxiaoqi.setTextColor(Color.parseColor(textgray));
			}
		}
		else if("3".equals(data.get(position).getIs_used())){
			vh.iv_yiguoqi.setImageResource(R.drawable.conpin_dongjie);
			vh.ll_yiguoqi.setVisibility(View.VISIBLE);
			vh.ll_left.setBackgroundColor(Color.parseColor(gray));
			vh.tv_name.setTextColor(Color.parseColor(textgray));
			vh.tv_youxiaoqi.setTextColor(Color.parseColor(textgray));
		}
		else
		{
			vh.iv_yiguoqi.setImageResource(R.drawable.coupon_yishiyong);
			vh.ll_yiguoqi.setVisibility(View.VISIBLE);
			vh.ll_left.setBackgroundColor(Color.parseColor(gray));
			vh.tv_name.setTextColor(Color.parseColor(textgray));
			vh.tv_youxiaoqi.setTextColor(Color.parseColor(textgray));
		}
		// getMoney must be a numeric string; the cast drops the fraction, so "20.9" shows ￥20.
		int money = (int)Float.parseFloat(data.get(position).getMoney());
		vh.tv_money.setText("￥" + money);
		vh.tv_youxiaoqi.setText(data.get(position).getEnd_time());
		
		return view;
	}
	
	class ViewHolder{
		TextView tv_money, tv_name, tv_youxiaoqi;
		LinearLayout ll_left, ll_yiguoqi;
		ImageView iv_yiguoqi;
	}
	
}
