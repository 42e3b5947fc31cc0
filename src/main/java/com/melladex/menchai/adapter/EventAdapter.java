/*
 * Fills each row of a list with one event bean's added time, title, content and start time. The
 * status label is the same for every row and is picked by the type_ value passed to the
 * constructor. setData only swaps the list reference and does not refresh the list itself.
 */
package com.melladex.menchai.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

public class EventAdapter extends BaseAdapter{
private Context context;
	
	private List<EventBean> data;
	 int  type_;//1=报名中  2=进行中  3=已结束
	private LayoutInflater li;
	private String TAG="TagAdapter";
	
	/**
	 * A type_ other than 1, 2 or 3 never sets tv_status, so such a row shows the layout's default
	 * text or the text left over from a recycled row.
	 */
	public EventAdapter(Context c, int  type_) {
		context=c;
		this.type_=type_;
		li=LayoutInflater.from(context);
		
		data=new ArrayList<EventBean>();
	}
	
	//替换列表数据，null 时保持原数据
	public void setData(List<EventBean> s){
		if(s!=null){
			data=s;
			// Logs the whole list through its toString, which runs on every non-null update.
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
		
		// The id is just the position, so ids are not stable once setData swaps in a new list.
		return position ;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// The row is inflated and its views are looked up only when no recycled view is given. The
		// holder stored in the tag saves those lookups on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = li.inflate(R.layout.item_huodong, null);
			
			holder.tv_tousushijian = (TextView)convertView.findViewById(R.id.tv_tousushijian);
			holder. tv_status=(TextView)convertView.findViewById(R.id.tv_status);
			holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.tv_neirong = (TextView)convertView.findViewById(R.id.tv_neirong);
			holder.tv_kaishishijian=(TextView)convertView.findViewById(R.id.tv_kaishishijian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The first two checks are chained and the third stands alone. Since type_ holds one
		// value, at most one label is set.
		if(type_ ==1)
		{
			holder.tv_status.setText("报名中");
		}
		else if(type_ ==2)
		{
			holder.tv_status.setText("进行中");
		}
		if(type_ ==3)
		{
			holder.tv_status.setText("已结束");
		}
		// Each field is read fresh from data on every bind, so edits made to the beans show up
		// once the list is redrawn.
		holder.tv_tousushijian.setText(data.get(position).getAdd_time());
		holder.tv_title.setText(data.get(position).getTitle());
		
		holder.tv_neirong.setText(data.get(position).getContent()) ;
		
		
		holder.tv_kaishishijian.setText(data.get(position).getActivity_start_time());
		return convertView;
	}

   class ViewHolder{
	   
	   TextView tv_tousushijian ;
		TextView tv_status;
		TextView tv_title;
		TextView tv_neirong;
		TextView tv_kaishishijian;
	   
   }
}
