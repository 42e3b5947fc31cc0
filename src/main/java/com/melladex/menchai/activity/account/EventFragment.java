/*
 * Shows one type of the user's joined activities in an XListView that supports pull-to-refresh and
 * load-more. onCreateView reads the type, loads the user from the local database, binds views and
 * sends the first request through PropertyApi with the handler. onRefresh and onLoadMore change
 * cureentPage_ and send the same request again. handleMsg receives the responses: it replaces the
 * list on page 1, appends on later pages, shows the empty view when no rows arrive, and turns
 * load-more on or off by comparing the page with the server's page count.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.adapter.EventAdapter;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.bean.EventListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventFragment extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener {

	private View layoutView;// 主布局
	private static Context context; // 上下文对象

	private XListView listview;
	private TextView list_no_data_tv;
	private ImageView list_no_data_imv;
	private View list_no_data_lay;

	private List<EventBean> list; // 活动列表
	private EventAdapter adapter; // 活动列表适配器

	private int cureentPage_ = 1; // 当前页数
	private int totalPageCount_; // 总页数
	private String totalCount_ = ""; // 总记录数
	UserBean user;// 用户信息
	private int type_;
	private static Map<String, String> mapData;

	/**
	 * The type is kept both in the field and in the "type" argument. onCreateView prefers the
	 * argument and falls back to the field.
	 */
	public static EventFragment newInstance(int type, Map<String, String> data) {
		EventFragment f = new EventFragment();
		f.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type", type);
		f.setArguments(args);
		return f;
	}

	public int getType_() {
		return type_;
	}

	public void setType_(int type_) {
		this.type_ = type_;
	}

	public EventFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		if (getArguments() != null) {
			// If the bundle has no "type" key, as with an empty bundle, the value already in the
			// field is kept.
			type_ = getArguments().getInt("type", type_);
		}
		layoutView = inflater.inflate(R.layout.fragment_serviceorder, container,
				false);
		// user must not be null, since getData reads its id on every request.
		user = new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();

		// The dialog stays up until handleMsg receives message 7080 or 7081.
		showProgressDialog();
		list = new ArrayList<EventBean>();
		adapter = new EventAdapter(context, type_);
		listview.setAdapter(adapter);
		listview.setXListViewListener(this);
		getData();
		return layoutView;
	}

	/**
	 * Every value is sent as a string, and the page sent is cureentPage_ at call time, so callers
	 * set the page before calling.
	 */
	private void getData() {
		PropertyApi.getUserActivityList(handler, context,
				user.getId() + "", type_ + "", cureentPage_ + "",
				URLS.GET_USERACTIVITYLIST);
	}

	private void setListeners() {
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	protected void findViews(View paramView) {
		listview = (XListView) paramView.findViewById(R.id.lv_myposts);
		list_no_data_lay = (RelativeLayout) paramView
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes handleMsg replace the list instead of appending to it.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the response arrives. For example, a load-more from page 2
		// requests page 3, and handleMsg then appends its rows.
		cureentPage_++;
		getData();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// For 7080, msg.obj must be an EventListResp. Both list animations are stopped, whichever
		// one started the request.
		case 7080:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();

			EventListResp resp = (EventListResp) msg.obj;
			List<EventBean> data = resp.getData();
			// A null or empty data list hides the list and shows the empty view, whose image
			// retries on tap, regardless of the current page.
			if (data == null || resp.getData().size() == 0) {
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
				list_no_data_tv.setText("尚未参加任何社区活动");
			} else {
				// Page 1 clears and refills the list, so a refresh does not duplicate rows, while
				// later pages append to the same list object.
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
			// Load-more stays on only while pages remain. With total_page_count 3, pages 1 and 2
			// enable it and page 3 disables it, and a count of 0 disables it at once.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			break;
		case 7081:
			// For 7081 the empty view is shown, and the list contents and the load-more setting
			// are left as they were.
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			listview.setVisibility(View.GONE);
			list_no_data_lay.setVisibility(View.VISIBLE);
			list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
			list_no_data_tv.setText("尚未参加任何社区活动");
			break;
		default:
			break;
		}

	}

}
