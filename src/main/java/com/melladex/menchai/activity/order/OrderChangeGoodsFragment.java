/*
 * Lists change-goods orders in a pull-to-refresh XListView, fetching them page by page through
 * GoodsApi, with this fragment's handler receiving the results. onRefresh and onLoadMore only set
 * cureentPage_ and call getData. handleMsg then reads the same counter to decide whether to
 * replace or append rows, whether to show the empty-state layout, and whether load-more stays
 * enabled. A list is requested when the view is created and again on every resume. Operation
 * results either refresh from page 1 on success or only show a toast on failure.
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
import com.melladex.menchai.adapter.ChangeGoodsOrderAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.ChangeGoodBean;
import com.melladex.menchai.bean.ChangeGoodBeanResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderChangeGoodsFragment extends BaseFragment implements XListView.IXListViewListener{
	private XListView listview;
	private List<ChangeGoodBean> list;
	private ChangeGoodsOrderAdapter adapter;
	private static Context context;
	/**
	 * Page last requested: it starts at 1, onLoadMore raises it, onRefresh resets it, and it drops
	 * back by one when a later page fails.
	 */
	private int cureentPage_ = 1;// 分页请求的页码
	private int type_;// 数据类型
	/**
	 * Taken from the last successful response; load-more is offered only while cureentPage_ is
	 * below this count.
	 */
	private int totalPageCount_;// 总页数
	private String totalCount_ = "";// 总数据条数
	private UserBean user;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private View layoutView;

	/** Fragment初始化方法 **/
	public static OrderChangeGoodsFragment newInstance(int type,Map<String, String> data) {
		OrderChangeGoodsFragment fragment = new OrderChangeGoodsFragment();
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layoutView=inflater.inflate(R.layout.fragment_serviceorder, container, false);
		user = new UserDBUtils(context).getDbUserData();
		findViews(layoutView);
		setListeners();		
		list = new ArrayList<ChangeGoodBean>();
		// The adapter is given this fragment's handler, the same one the list requests answer on.
		adapter = new ChangeGoodsOrderAdapter(context,handler);
		listview.setAdapter(adapter);
		adapter.setType(1);
		getData();
		return layoutView;

	}
	/**
	 * Requests the list again on every resume, starting from page 1.
	 */
	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	private void getData() {
		// Reads the stored user on every call, so a stored user is required; its id is sent with
		// the page number, both converted to strings.
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		GoodsApi.getChangeGoodsOrderList(handler, context, user.getId()+"",cureentPage_+"", URLS.GET_CHANGE_GOOD_ORDERS);
 		}

	private void setListeners() {
		listview.setPullRefreshEnable(true);
		// Load-more starts off, and handleMsg turns it on only when a response reports more pages
		// than the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
			}
		});
		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
			// The empty-state image and text are looked up inside list_no_data_lay rather than
			// across the whole fragment view.
			list_no_data_lay = (RelativeLayout) view
					.findViewById(R.id.list_no_data_lay);
			list_no_data_imv = (ImageView) list_no_data_lay
					.findViewById(R.id.list_no_data_imv);
			list_no_data_tv = (TextView) list_no_data_lay
					.findViewById(R.id.list_no_data_tv);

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
		case 7151:// 列表加载成功
			// Both indicators are stopped because the response may answer either a pull refresh or
			// a load-more.
			listview.stopRefresh();
			listview.stopLoadMore();
			ChangeGoodBeanResp resp=(ChangeGoodBeanResp)msg.obj;
			// An empty later page leaves the shown rows untouched; only an empty first page
			// switches to the empty-state layout.
			if (resp.getData() == null||resp.getData().size()==0) {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
					list_no_data_tv.setText("暂无该类型的订单");
				} 
			} else { if (cureentPage_ == 1&&resp.getData().size()>0) {
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if (cureentPage_ > 1&&resp.getData().size()>0) {
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
				}
				totalCount_ = resp.getTotal_count() + "";
				totalPageCount_ = resp.getTotal_page_count();
				// Example: with total_page_count 3, load-more stays on after page 2 and is turned
				// off after page 3. A first page reporting 0 pages also turns it off.
				if (cureentPage_ >= totalPageCount_) {
					listview.setPullLoadEnable(false);
				} else {
					listview.setPullLoadEnable(true);
				}
			break;
		case 7152:// 列表加载失败
			listview.stopRefresh();
			listview.stopLoadMore();
			// A failed first page clears the old rows so stale orders are not left under the empty
			// state.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
				list_no_data_tv.setText("暂无该类型的订单");
			} else {
				// The failed page is requested again by the next load-more.
				cureentPage_ -= 1;
			}
			break;
		// Both operation results cast the host activity to BaseActivity to dismiss its progress
		// dialog, so the fragment must sit in one. Success also fetches the list again from page
		// 1.
		case 7117:// 操作成功，刷新列表
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			break;
		case 7118:// 操作失败
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
	}
}
}
