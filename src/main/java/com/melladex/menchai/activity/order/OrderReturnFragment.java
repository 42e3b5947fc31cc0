/*
 * Shows the current user's return and exchange orders as a pull-to-refresh list that loads one
 * page at a time. onCreateView builds the views, the adapter and the backing list, then requests
 * the first page. onRefresh sets cureentPage_ to 1 and onLoadMore moves it forward; both then call
 * getData, which sends the page number in a request whose reply comes back to handleMsg through
 * the shared handler. handleMsg replaces the rows for page 1 and appends them for later pages,
 * shows the no-data layout when page 1 is empty or fails, and uses the reported total page count
 * to decide whether load-more stays on.
 */
package com.melladex.menchai.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.adapter.ReturnGoodsOrderAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.ReturnGoodBean;
import com.melladex.menchai.bean.ReturnGoodBeanResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类  名： OrderReturnFragment.java
 * 功能说明：退换货订单列表
 *
 */
public class OrderReturnFragment extends BaseFragment  implements XListView.IXListViewListener{
	private static  Context context;
	private List<ReturnGoodBean> list;
	private ReturnGoodsOrderAdapter adapter;
	private XListView listview;
	private View layoutView;
	/**
	 * 1-based page that was last requested; handleMsg reads it when the reply arrives to choose
	 * between replacing and appending, so it must not change while a request is in flight.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private int type_;
	private TextView list_no_data_tv;
	private UserBean user;

	/**
	 * The type argument is stored in type_ through setType_ before the fragment is attached.
	 */
	public static OrderReturnFragment newInstance(int type, Map<String, String> data) {
		OrderReturnFragment fragment = new OrderReturnFragment();
		fragment.setType_(type);
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		 context = getActivity();
		 layoutView = inflater.inflate(R.layout.fragment_serviceorder, container,false);  
		 showProgressDialog();
		 user = new UserDBUtils(context).getDbUserData();
		 findViews(layoutView);
		 setListeners();
		 list= new ArrayList<ReturnGoodBean>();
		 // The adapter gets the same handler that the list requests reply to.
		 adapter = new ReturnGoodsOrderAdapter(context, handler);
		 listview.setAdapter(adapter);
		 adapter.setType(1);
		 getData();
	     return layoutView;
	 }
	
	@Override
	public void onResume() {
		super.onResume();
		// This reloads from page 1. On first display both onCreateView and onResume request
		// data, so two requests go out.
		onRefresh();
	}
	
	private void getData(){
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		// User id and page number are sent as strings; the result arrives later as a message in
		// handleMsg, not as a return value.
		GoodsApi.getReurnGoodsOrderList(handler, context, user.getId()+"", cureentPage_+"", URLS.GET_RETURN_GOOD_ORDERS);
	}
	
	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off and is switched on by handleMsg only when the reply reports more
		// pages.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
				
			}
		});
		
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the empty-state image retries from page 1.
				onRefresh();
			}
		});
	};
	
	protected void findViews(View view) {
		listview = (XListView)view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout)view.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView)list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView)list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		// Resetting to page 1 makes the next reply replace the rows instead of appending, so a
		// refresh never duplicates them.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; if it fails, the 7152 branch steps it back.
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		ReturnGoodBeanResp resp;
		switch (msg.what) {
		// The cast needs the host activity to be a BaseActivity.
		case 7117:
			((BaseActivity)getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			break;
		case 7118:
			((BaseActivity)getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case 7151:
			dismissProgressDialog();
			// Both indicators are stopped because either a pull-down or a load-more may have
			// started this request.
			listview.stopRefresh();  
			listview.stopLoadMore();
			resp = (ReturnGoodBeanResp) msg.obj;
			// An empty later page keeps the current rows and only reaches the page-count check
			// below.
			if (resp.getData() == null || resp.getData().size() == 0){
				if (cureentPage_ == 1){
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
					list_no_data_tv.setText("暂无该类型的订单");
				}
				
			}else{
				if (cureentPage_ == 1 && resp.getData().size()> 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.getData().size()> 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			totalCount_ = resp.getTotal_count()+"";
			totalPageCount_ = resp.getTotal_page_count();
			//判断是否有下一页
			if(cureentPage_ >= totalPageCount_){
				listview.setPullLoadEnable(false);  
			}else{
				listview.setPullLoadEnable(true);  
			}
			break;
		case 7152:
			dismissProgressDialog();
			listview.stopRefresh();  
			listview.stopLoadMore();
			// A failure on page 1 clears the rows and shows the empty view. A failure on a later
			// page keeps the rows, and cureentPage_ steps back so the failed page is asked for again.
			if (cureentPage_ == 1){
				list.clear();adapter.setData(list);adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
				list_no_data_tv.setText("暂无该类型的订单");
			}else{
				cureentPage_--;
			}
			
			break;
		}
	}
}
