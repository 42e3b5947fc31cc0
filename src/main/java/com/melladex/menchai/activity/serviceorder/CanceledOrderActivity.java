/*
 * Lists the user's service orders of one kind, chosen by the int "type" extra, in a
 * pull-to-refresh, load-more list, and opens a detail screen for a tapped order. onRefresh and
 * onLoadMore only set the page counter and call getData. The reply comes back through handleMsg,
 * which replaces the shared list on page 1 or extends it on later pages, swaps between the list
 * and the empty-state view, and turns load-more on or off from the server's page count. Because
 * onResume calls onRefresh, page 1 is reloaded each time the screen returns to the foreground.
 */
package com.melladex.menchai.activity.serviceorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.ServiceOrderAdapter;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.bean.ServiceListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CanceledOrderActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, View.OnClickListener, XListView.IXListViewListener {

	private MyTitleView mMyTitleView; 
	/**
	 * Loaded once from the local user database in onCreate; its id is sent with every page
	 * request.
	 */
	UserBean user;
	/**
	 * Order filter from the starting intent, 0 when the extra is absent, sent as text with each
	 * request.
	 */
	int type;
	/**
	 * Rows shown so far across all loaded pages; item clicks index into it, so it must stay in
	 * step with the adapter.
	 */
	List<ServiceListBean> list;
	private ServiceOrderAdapter adapter;
	XListView listview;
	/**
	 * 1-based page to request; onRefresh resets it to 1 and onLoadMore increments it before the
	 * request is sent.
	 */
	private int cureentPage_ = 1;
	/**
	 * Page count from the last reply; once cureentPage_ reaches it, load-more is turned off.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";
	private View list_no_data_lay;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canceledorder);
		// The dialog stays up until the first reply reaches handleMsg, which dismisses it in both
		// handled cases.
		showProgressDialog();
		context = this;
		user = new UserDBUtils(context).getDbUserData();
		type = getIntent().getIntExtra("type", 0);
		findViews();
		setListeners();
		// Safe to create after the listeners because no reply can arrive yet: the first request is
		// only sent from onResume.
		list = new ArrayList<ServiceListBean>();
		adapter = new ServiceOrderAdapter(context);
		listview.setAdapter(adapter);
	}

	@Override
	public void onResume(){
		super.onResume();
		
		onRefresh();
	}
	
	private void getData(){
		// Asynchronous: the result reaches handleMsg through the inherited handler rather than
		// being returned here.
		ServiceApi.getOrderList(handler, context, user.getId()+"", type+"", cureentPage_+"", URLS.GET_ORDERLIST);
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
		
	}

	@Override
	public void onLeftBtnClick() {
		CanceledOrderActivity.this.finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
			case 7113:
				dismissProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				// Both the page-1 and later-page branches hand the same list instance to the
				// adapter after changing it.
				ServiceListResp resp = (ServiceListResp)msg.obj;
				if(resp.getData()!=null && resp.getData().size()!=0){
					// Page 1 replaces everything, so a refresh drops rows added by earlier
					// load-more calls.
					if (cureentPage_ == 1) {
						if(resp.getData().size()>0){
							list.clear();
							list.addAll(resp.getData());
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						}
					} 
					if(cureentPage_ >1){
						if(resp.getData().size()>0){
							list.addAll(resp.getData());
							adapter.setData(list);
							adapter.notifyDataSetChanged();
						}
					}
					
					listview.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);
				} else {
					if (cureentPage_ == 1) {
						listview.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
						list_no_data_tv.setText("暂无该类型的订单");
					}
				}
				totalCount_ = resp.getTotal_count() + "";
				totalPageCount_ = resp.getTotal_page_count();
				// Example: with 3 pages in total, after loading page 3 the check 3 >= 3 turns
				// load-more off; on page 2 it stays on.
				if(cureentPage_>=totalPageCount_){
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
				break;
		  case 7114:
				dismissProgressDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
				// Here the list is hidden whatever the current page, even when earlier pages were
				// on screen.
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
				list_no_data_tv.setText("暂无该类型的订单");
			  
			  break;
		}
	}


	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setTitle("服务订单");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		listview = (XListView) findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView)list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView)list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}


	@Override
	protected void setListeners() {
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the list has a header view, so item positions start at 1
				Intent it = new Intent(context,ServiceDetailsActivity.class);
				it.putExtra("id", list.get(position - 1).getId());
				startActivity(it);
			}
			
		});
		// Tapping the empty-state image reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CanceledOrderActivity.this.onRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_ = cureentPage_ + 1;
		getData();
	}

}
