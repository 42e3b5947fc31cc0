/*
 * Shows the current user's complaint and repair records as a paged, pull-to-refresh list. type_
 * arrives through the fragment arguments and picks the filter sent to the server. onRefresh resets
 * cureentPage_, onLoadMore advances it, and each change calls getData. Replies reach handleMsg:
 * message 7056 replaces or extends the list and decides whether more pages can be loaded, while
 * 7057 shows the empty panel.
 */
package com.melladex.menchai.activity.account;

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
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.adapter.ComplaintAdapter;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.ComplaintBean;
import com.melladex.menchai.bean.ComplaintListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComplaintFragment extends BaseFragment implements XListView.IXListViewListener {

	private View layoutView;
	private static Context context;
	private static Map<String, String> mapData;
	private XListView listview;
	private View list_no_data_lay;
	private UserBean user;
	private int cureentPage_ = 1;
	private int totalPageCount_;
	private String totalCount_ = "";
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private List<ComplaintBean> list;
	private ComplaintAdapter adapter;
	private int type_;
	ComplaintListResp resp;

	/**
	 * Only type is kept, both in the field and in the arguments. The arguments copy is what
	 * onCreateView reads back after recreation.
	 */
	public static ComplaintFragment newInstance(int type,
			Map<String, String> data) {
		ComplaintFragment newFragment = new ComplaintFragment();
		newFragment.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type_", type);
		newFragment.setArguments(args);
		return newFragment;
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// Prefers the argument value and falls back to the field set by newInstance.
		if (getArguments() != null) {
			type_ = getArguments().getInt("type_", type_);
		}
		layoutView = inflater.inflate(R.layout.fragment_serviceorder, container, false);
		user = new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();
		// The dialog is shown before the first request, and handleMsg dismisses it on either
		// reply.
		showProgressDialog();
		list = new ArrayList<ComplaintBean>();
		adapter = new ComplaintAdapter(context);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the first page whenever the fragment resumes. On first display this follows
		// the request already made in onCreateView.
		onRefresh();
	}

	/**
	 * Maps type_ 0 to an empty filter, 1 to "1" and 2 to "2". Any other value sends no request, so
	 * no reply arrives to dismiss the progress dialog or stop the list indicators.
	 */
	private void getData() {
		if(type_ == 0){
			PropertyApi.getUserComplatant(handler, context, user.getId() + "", "", cureentPage_ + "", URLS.GET_USER_COMPLAINT_LIST);
		}else if(type_ == 1){
			PropertyApi.getUserComplatant(handler, context, user.getId() + "", "1", cureentPage_ + "", URLS.GET_USER_COMPLAINT_LIST);
		}else if(type_ == 2){
			PropertyApi.getUserComplatant(handler, context, user.getId() + "", "2", cureentPage_ + "", URLS.GET_USER_COMPLAINT_LIST);
		}
	}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
			}
		});

		// Tapping the empty-state image reloads from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		case 7056:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			ComplaintListResp resp = (ComplaintListResp) msg.obj;
			// Only a null data list shows the empty panel, and only on page 1. A non-null but
			// empty list takes the else branch, where neither block runs, so the current rows stay
			// and the list is made visible.
			if (resp.getData() == null) {
				// 当返回结果为空时，list_no_data_lay显示，listview 隐藏
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
					list_no_data_tv.setText("暂无投诉报修记录");
				}
			} else {
				if (cureentPage_ == 1 && resp.getData().size() > 0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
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
			// Load-more is enabled only while the current page is below the page count the server
			// reported.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		// A failure always swaps to the empty panel, even when earlier pages are already
		// displayed.
		case 7057:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			list_no_data_lay.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
			list_no_data_tv.setText("暂无投诉报修记录");
			break;
		default:
			break;

		}
	}
}
