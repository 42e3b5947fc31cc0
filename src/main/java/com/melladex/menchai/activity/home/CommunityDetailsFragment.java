/*
 * Shows the details of one event: newInstance stores the event bean in a field, and onCreateView
 * inflates the layout, looks up the views, wires the address row and fills the text from the bean.
 * Tapping the address row opens AddressActivity with the same event passed as the "event" extra.
 * The event is kept only in a field, not in the fragment's arguments, so it must be set before the
 * view is created.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.activity.map.AddressActivity;
import com.melladex.menchai.bean.EventBean;

public class CommunityDetailsFragment extends BaseFragment{
	EventBean event;
	TextView tv_xiangqing;
	TextView tv_baoming;
	TextView tv_end;
	TextView tv_kaishi;
	TextView tv_anpai;
	TextView tv_jiangli;
	TextView tv_dizhi;

	View view;
	View lay_dizhi;
	/**
	 * Static, and reassigned to the hosting activity each time onCreateView runs; the address
	 * click listener builds its Intent with it.
	 */
	private static Context context;

	public static CommunityDetailsFragment newInstance(EventBean event) {
		CommunityDetailsFragment fragmentDemo = new CommunityDetailsFragment();
		fragmentDemo.setEvent(event);
		return fragmentDemo;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	public EventBean getEvent() {
		return event;
	}

	public void setEvent(EventBean event) {
		this.event = event;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must be set before setOnclick, because the listener's Intent reads context when it is
		// clicked.
		context=getActivity();
		view = inflater.inflate(R.layout.fragment_community_details, container, false);
		findViews(view);
		setOnclick();
		setData();
		return view;
	}

	/**
	 * With a null event nothing is set and the views keep their layout defaults; the three time
	 * lines join a label to the raw value as it comes from the bean.
	 */
	private void setData() {
		if(event != null){
			tv_xiangqing.setText(event.getContent());
			tv_baoming.setText("活动报名时间:"+event.getApply_start_time());
			tv_end.setText("截止报名时间:"+event.getApply_end_time());
			tv_kaishi.setText("活动开始时间:"+event.getActivity_start_time());
			tv_dizhi.setText(event.getAddress());
			tv_anpai.setText(event.getArrangement());
			tv_jiangli.setText(event.getActivity_award());
		}
	}

	/**
	 * 找到需要初始化的控件
	 * @param view
	 */
	private void findViews(View view) {
		tv_xiangqing = (TextView)view.findViewById(R.id.tv_xiangqing);
		tv_baoming = (TextView)view.findViewById(R.id.tv_baoming);
		tv_end = (TextView)view.findViewById(R.id.tv_end);
		tv_kaishi = (TextView)view.findViewById(R.id.tv_kaishi);
		tv_anpai = (TextView)view.findViewById(R.id.tv_anpai);
		tv_jiangli = (TextView)view.findViewById(R.id.tv_jiangli);
		tv_dizhi = (TextView)view.findViewById(R.id.tv_dizhi);
		lay_dizhi = (View)view.findViewById(R.id.lay_dizhi);
	}
	
	/**
	 * 设置监听
	 */
	public void setOnclick(){
		lay_dizhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AddressActivity.class);
				// putExtra accepts the bean only because EventBean is a Serializable or Parcelable
				// type, so AddressActivity receives its own copy of the event.
				intent.putExtra("event", event);
				startActivity(intent);
			}

		});
	}

	@Override
	protected void handleMsg(Message msg) {

	}
}
