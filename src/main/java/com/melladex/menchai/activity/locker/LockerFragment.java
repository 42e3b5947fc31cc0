/*
 * Lists LockerBean items of one category (type_) in a pull-to-refresh XListView, ten per page,
 * with an optional search keyword. Each load goes through getData, which sends the phone number,
 * type, keyword and current page to LockerApi.lockerList with this fragment's handler. The reply
 * comes back to handleMsg, which replaces or appends to the shared list, switches between the list
 * and the empty-state layout, and decides whether load-more stays enabled. onRefresh resets to
 * page 1 and onLoadMore advances one page. When type_ is 0, the reply's counts are also written
 * into two TopView tabs handed in from outside.
 */
package com.melladex.menchai.activity.locker;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.adapter.LockerAdapter;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ComplaintListResp;
import com.melladex.menchai.bean.LockerBean;
import com.melladex.menchai.bean.LockerListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.TopView;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 柜子fragment
 */
public class LockerFragment extends BaseFragment implements
		XListView.IXListViewListener {

	/**
	 * Set in onCreateView from getActivity(); being static, it is shared by every instance of this
	 * fragment.
	 */
	private static Context context;

	private View layoutView;

	private XListView listview;
	private LockerAdapter adapter;
	
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;

	/**
	 * Backing data for the adapter: cleared and refilled by page 1 replies, appended to by later
	 * pages.
	 */
	private List<LockerBean> list;

	/**
	 * Page number sent with each request, starting at 1; onRefresh resets it, onLoadMore raises
	 * it, and case 7175 lowers it again for pages after the first.
	 */
	private int cureentPage_ = 1;

	private String totalCount_ = "";

	/**
	 * Page count from the last reply; handleMsg compares it with cureentPage_ to turn load-more on
	 * or off.
	 */
	private int totalPageCount_;

	private UserBean user;
	private CommunityBean community;

	/**
	 * Tab labels owned by the enclosing screen; if either is null, handleMsg skips the count
	 * update.
	 */
	private TopView tv_weiqujian,tv_lishi;

	// 包裹类别，0 为未取件
	private int type_;
	private static Map<String, String> mapData;

	// 搜索关键字
	private String keyWoird_ = "";
	private EditText et_sousuo;
	private Button iv_sousuo;

	/**
	 * No Bundle arguments are set, so type and tab labels live only in this instance's fields and
	 * must be set before onCreateView runs.
	 */
	public static LockerFragment newInstance(int type, Map<String, String> map,TopView tv_weiqujian,TopView tv_lishi) {
		LockerFragment fragment = new LockerFragment();
		fragment.setType_(type);
		fragment.setTv_lishi(tv_lishi);
		fragment.setTv_weiqujian(tv_weiqujian);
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

	public TopView getTv_weiqujian() {
		return tv_weiqujian;
	}

	public void setTv_weiqujian(TopView tv_weiqujian) {
		this.tv_weiqujian = tv_weiqujian;
	}

	public TopView getTv_lishi() {
		return tv_lishi;
	}

	public void setTv_lishi(TopView tv_lishi) {
		this.tv_lishi = tv_lishi;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		layoutView = inflater.inflate(R.layout.fragment_locker, container,
				false);
		// Dismissed in handleMsg when either reply case arrives.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CommunityDBUtils(context).getDbCommunityData();

		findViews(layoutView);

		setListeners();

		list = new ArrayList<LockerBean>();
		// The adapter receives type_ here, so the category must already be set.
		adapter = new LockerAdapter(context, handler, type_);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 清空搜索后刷新
		if (et_sousuo != null){
			et_sousuo.setText("");
			keyWoird_ = "";
		}
		
		onRefresh();
	}

	/**
	 * Requests page cureentPage_ with a page size of 10; an empty keyword is sent as it is.
	 */
	private void getData() {
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		LockerApi.lockerList(handler, context, user.getPhone(), type_ + "",
				keyWoird_, cureentPage_ + "", "10", URLS.GET_LOCKER_LIST);
	}

	private void setListeners() {
		// Load-more starts off and is enabled by handleMsg only when more pages remain.
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long id) {
			}
		});

		// 刷新
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});

		iv_sousuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name = et_sousuo.getText().toString();
				// An empty box shows a hint toast and sends no request, so the current keyword is
				// kept.
				if (StringUtil.isNullOrEmpty(name)) {
					showToastMsg("输入运单号、快递公司、取件地快速搜索");
					return;
				}
				keyWoird_ = name;
				showProgressDialog();
				onRefresh();
			}
		});
		et_sousuo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box after a search drops the keyword and reloads the unfiltered
				// page 1; if no keyword was active, nothing is sent.
				String name = et_sousuo.getText().toString().trim();
				if ("".equals(name)){
					if (!StringUtil.isNullOrEmpty(keyWoird_)){
						keyWoird_ = "";
						onRefresh();
					}
				}
			}
		});
	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);

		list_no_data_lay = (RelativeLayout) view.findViewById(R.id.list_no_data_lay);
		// The placeholder image and text are looked up inside list_no_data_lay, not the whole
		// view.
		list_no_data_imv = (ImageView) list_no_data_lay.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay.findViewById(R.id.list_no_data_tv);
		
		iv_sousuo = (Button)view.findViewById(R.id.iv_sousuo);
		et_sousuo = (EditText) view.findViewById(R.id.et_sousuo);
	}

	@Override
	public void onRefresh() {
		// Shared by pull-to-refresh, the placeholder tap, the search button, the text watcher and
		// onResume.
		cureentPage_ = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Raised before the request, so handleMsg sees the page just asked for.
		cureentPage_++;
		getData();
	}

	ComplaintListResp resp;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7174:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			LockerListResp resp = (LockerListResp) msg.obj;
			// An empty reply on page 1 shows the placeholder; on a later page the rows already
			// loaded stay visible.
			if (resp.getData() == null || resp.getData().size() == 0) {
				if (cureentPage_ == 1) {
					listview.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
					list_no_data_tv.setText("尚无该类型的包裹");
				}
			} else {
				// Page 1 replaces the list and later pages append, so a refresh does not duplicate
				// rows.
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
			// Example: with total_page_count 3, replies for pages 1 and 2 enable load-more and
			// page 3 disables it; a total of 0 disables it already on page 1.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			if (tv_lishi!=null && tv_weiqujian!=null){
				// Only the type 0 list updates the tab labels, using total_count for its own tab
				// and another_count for the other.
				if (type_ == 0){
					tv_weiqujian.setText("未取件"+"("+totalCount_+")");
					tv_lishi.setText("历史件"+"("+resp.getAnother_count()+")");
				}
			}
			break;
		case 7175:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			// On a later page the loaded items are kept and the page steps back, so the next
			// load-more asks for it again; only page 1 clears to the placeholder.
			if (cureentPage_ == 1) {
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
				list_no_data_tv.setText("尚无该类型的包裹");
			} else {
				cureentPage_--;
			}
			break;
		default:
			break;
		}

	}

}
