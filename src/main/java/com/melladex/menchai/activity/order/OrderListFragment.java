/*
 * Shows a plain ListView backed by GoodlistAdapter inside the goods layout; tapping a row opens
 * ServiceDetailsActivity. onCreateView builds the views, runs getData and setData, then closes the
 * progress dialog it opened. This class adds nothing to list itself; setData only asks the adapter
 * to redraw, and handleMsg and onClick do nothing.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melladex.menchai.R;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.activity.serviceorder.ServiceDetailsActivity;
import com.melladex.menchai.adapter.GoodlistAdapter;
import com.melladex.menchai.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements View.OnClickListener{
	
	/**
	 * Set only through newInstance, not through arguments, so an instance rebuilt by the system
	 * starts at 0.
	 */
	private int type_;
	private static Context context;
	private Map<String, String> mapData;
	private ListView listview;
	private GoodlistAdapter adapter;
	private List<OrderBean> list;
	private int cureentPage_ = 1;
	
	/**
	 * type and data go into fields of the new instance.
	 */
	public static OrderListFragment newInstance(int type,Map<String, String> data) {
		OrderListFragment fragment = new OrderListFragment();
		fragment.type_ = type;
		fragment.mapData = data;
		return fragment;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(com.melladex.menchai.R.layout.fragment_goods,
				container, false);
		// getData sends no request, so the dialog is dismissed once setData has run.
		showProgressDialog();
		findViews(view);
		setListeners();
		 
		list = new ArrayList<OrderBean>();
		// The adapter receives the same handler that this fragment's handleMsg serves.
		adapter = new GoodlistAdapter(context,"2", handler);
		listview.setAdapter(adapter);
		
		getData();
		
		setData();
		dismissProgressDialog();
		
		return view;
	}
	
	private void setData(){
		for(int i = 0 ; i < 3 ; i++){
		}
		
		adapter.notifyDataSetChanged();
	}

	private void getData() {
		if("0".equals(type_) || "1".equals(type_) || "2".equals(type_) || "3".equals(type_) || "4".equals(type_)){
		
		}
	}

	private void setListeners() {
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The intent carries no extras, so nothing about the tapped row reaches the detail
				// screen.
				Intent intent = new Intent(context,ServiceDetailsActivity.class);
				startActivity(intent);
				
			}
		});

	}

	protected void findViews(View view) {
		listview = (ListView) view.findViewById(R.id.lv_myposts);
	}

	
	@Override
	protected void handleMsg(Message msg) {
	}


	@Override
	public void onClick(View v) {
		
	}
}
