/*
 * Shows a paged, pull-to-refresh list of events. When status_ is 0 it loads the community's
 * activity list, filtered by type_ when type_ is not 0; otherwise it loads the current user's
 * collected activities. onCreateView reads the stored user and community, wires up the list and
 * sends the first request. onRefresh and onLoadMore move cureentPage_ and call getData again.
 * Replies come back through handleMsg: message 7076 fills or extends the shared list, and 7077
 * shows the empty-state panel. newInstance sets type_ and status_ through the setters, and
 * onSaveInstanceState keeps them across recreation.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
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
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.activity.home.CommunityDeatilsActivity;
import com.melladex.menchai.adapter.CollectEventAdapter;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.bean.EventListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.UserUtil;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectEventFragment extends BaseFragment implements XListView.IXListViewListener {

	private View layoutView;
	/**
	 * This field is static, so it holds the activity of whichever instance last ran onCreateView,
	 * and the item-click listener reads it from here.
	 */
	private static Context context;
	private static Map<String, String> mapData;
	private XListView listview;
	private View list_no_data_lay;
	CommunityBean community;
	private UserBean user;
	private int status_;
	private int type_;
	/**
	 * Page number sent with each request. It starts at 1, onRefresh resets it to 1, and onLoadMore
	 * raises it before the request is made.
	 */
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private List<EventBean> list;
	private CollectEventAdapter adapter;

	/**
	 * type_ and status_ go straight into fields rather than into arguments, so after recreation
	 * they come back only through onSaveInstanceState.
	 */
	public static CollectEventFragment newInstance(int type,int status) {
		CollectEventFragment newFragment = new CollectEventFragment();
		newFragment.setType_(type);
		newFragment.setStatus_(status);
		return newFragment;
	}
	
	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	public int getStatus_() {
		return status_;
	}

	public void setStatus_(int status_) {
		this.status_ = status_;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type_", type_);
		outState.putInt("status_", status_);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Restores the values saved in onSaveInstanceState, falling back to the current field
		// values when a key is absent.
		if (savedInstanceState != null) {
			type_ = savedInstanceState.getInt("type_", type_);
			status_ = savedInstanceState.getInt("status_", status_);
		}
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_serviceorder, container, false);
		user = new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();
		// community must be present here, because getData reads its id whenever status_ is 0; user
		// must likewise be present for any other status_.
		community = new CommunityDBUtils(context).getDbCommunityData();
		list = new ArrayList<EventBean>();
		adapter = new CollectEventAdapter(context);
		listview.setAdapter(adapter);
		getData();
		showProgressDialog();
		return layoutView;
	}
	
	/**
	 * A type_ of 0 sends an empty type, so the community list is requested unfiltered. Any other
	 * type_ is sent as its decimal text, so 3 becomes "3".
	 */
	private void  getData(){
		if(status_ == 0){
			if(type_ == 0){
				PropertyApi.getActivityList(handler, context, community.getId() + "", "", cureentPage_+"", URLS.GET_ACTIVITYLIST);
			}else{
				PropertyApi.getActivityList(handler, context, community.getId() + "", type_+"", cureentPage_+"", URLS.GET_ACTIVITYLIST);
			}
		}else{
			PropertyApi.getCollectActivityList(handler, context, user.getId() + "", "", cureentPage_+"", URLS.GET_COLLECTACTIVITY);
		}
	}

	private void setListeners() {
		listview.setXListViewListener(this);
		listview.setPullRefreshEnable(true);
		// Load-more stays off until handleMsg learns that there is more than one page.
		listview.setPullLoadEnable(false);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				new UserDBUtils(CollectEventFragment.context).getDbUserData();
				// Only logged-in users open the details screen with the event id; everyone else is
				// sent to the login screen instead.
				boolean runBoll = UserUtil.isLogin(getActivity());
				if(runBoll){
					// The item is taken from the adapter the click reports, so that adapter
					// resolves the position.
					EventBean event = (EventBean) arg0.getAdapter().getItem(position);
					Intent intent = new Intent(CollectEventFragment.context,CommunityDeatilsActivity.class);
					intent.putExtra("eventId", event.getId());
					startActivity(intent);
				}else{
					Intent intent = new Intent(CollectEventFragment.context,LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onRefresh();
			}
		});
	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		cureentPage_ += 1;
		getData();

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7076:
			// Both outcomes stop the progress dialog and the list's refresh and load-more
			// indicators, so neither is left running.
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			EventListResp resp = null;
			resp = (EventListResp) msg.obj;
			// An empty page after the first changes nothing on screen, so the rows already loaded
			// stay visible.
			if (resp.getData() == null || resp.getData().size() == 0) {
				// 当返回结果长度为0时，list_no_data_lay显示，listview 隐藏
				if(cureentPage_ == 1){
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
					if(status_ == 0){
						list_no_data_tv.setText("尚未开展任何活动");
					}else{
						list_no_data_tv.setText("尚未收藏任何活动");
					}
				}
			} else {
				// Page 1 replaces the list contents and later pages append to it, so rows appear
				// in the order the pages were requested.
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1 && resp.getData().size() > 0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}
			totalCount_ = resp.getTotal_count() + "";
			totalPageCount_ = resp.getTotal_page_count();
			// Example: with 3 total pages, page 3 arriving gives 3 >= 3 and turns load-more off;
			// after page 2 it stays on.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		// A failure hides the list and shows the empty panel with the status-based text, whatever
		// page was requested.
		case 7077:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			listview.setVisibility(View.GONE);
			list_no_data_lay.setVisibility(View.VISIBLE);
			list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
			if(status_ == 0){
				list_no_data_tv.setText("尚未开展任何活动");
			}else{
				list_no_data_tv.setText("尚未收藏任何活动");
			}
			break;
		default:
			break;

		}
	}
}
