/*
 * Shows the user's orders of one type as a paged, pull-to-refresh list fetched through GoodsApi
 * and lets the user delete orders, call customer service or confirm receipt. onCreateView reads
 * the stored user and community, wires the list and requests page 1; onRefresh and onLoadMore set
 * cureentPage_ before each request. handleMsg reads that same field when a reply arrives to decide
 * between replacing, appending or rolling back. The handler is shared with OrderAdapter, and
 * temOrder carries an order from the confirm-receipt request to its reply.
 */
package com.melladex.menchai.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.activity.shopping.GoodsCommentActivity;
import com.melladex.menchai.adapter.OrderAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ComplaintListResp;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.OrderBeanListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderFragment extends BaseFragment implements XListView.IXListViewListener{
	
	/**
	 * Order type sent as the type parameter of every list request; read back from the arguments in
	 * onCreateView so a rebuilt fragment keeps it.
	 */
	private int type_;
	private static Context context;
	private static Map<String, String> mapData;
	private View layoutView;
	private XListView listview;
	private View list_no_data_lay;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv; 
	private OrderAdapter adapter;
	/**
	 * 1-based page of the latest request; handleMsg treats 1 as a full reload and anything higher
	 * as an append.
	 */
	private int cureentPage_ = 1;
	/**
	 * Total pages from the last successful reply; it decides whether load-more is offered.
	 */
	private int totalPageCount_;
	private String totalCount_ = "";
	private List<OrderBean> list;
	ComplaintListResp resp;
	private UserBean user;
	private CommunityBean community;
	
	/**
	 * The type goes both into the field and into the arguments Bundle, so it survives the system
	 * recreating the fragment.
	 */
	public static OrderFragment newInstance(int type, Map<String, String> data) {
		OrderFragment fragment = new OrderFragment();
		fragment.setType_(type);
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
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
		if (getArguments() != null) {
			// The current type_ is the fallback, so a missing key keeps the value newInstance set.
			type_ = getArguments().getInt("type", type_);
		}
		layoutView = inflater.inflate(
				R.layout.fragment_serviceorder, container, false);
		// This dialog is dismissed by the 7111 or 7112 case of handleMsg.
		showProgressDialog();
		user = new UserDBUtils(context).getDbUserData();
		community = new CommunityDBUtils(context).getDbCommunityData();
		findViews(layoutView);
		setListeners();
		list = new ArrayList<OrderBean>();
		// The adapter gets the same handler, so any message it posts is routed through handleMsg.
		adapter = new OrderAdapter(context, handler);
		listview.setAdapter(adapter);
		getData();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs after onCreateView too, so a first show sends two requests. Each request
		// reloads from page 1.
		onRefresh();
	}
	
	/**
	 * Sends the stored user id, cureentPage_ and type_ as strings; the reply is read against
	 * whatever cureentPage_ holds when it arrives.
	 */
	private void getData(){
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		GoodsApi.orderList(handler, context, user.getId()+"", cureentPage_+"", type_+"", URLS.GET_USER_ORDER_LIST);
	}

	private void setListeners() {
		
		listview.setPullRefreshEnable(true);
		// Load-more stays off until a reply reports more pages than the current one.
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
			}
		});

		// Tapping the empty-state image retries from page 1.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onRefresh();
			}
		});
	}

	protected void findViews(View view) {
		listview = (XListView) view.findViewById(R.id.lv_myposts);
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
		cureentPage_++;
		getData();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// List reply: cureentPage_ 1 replaces the list and 2 or more appends to it. For example, a
		// page-2 reply of 10 orders after 10 on page 1 leaves 20 rows.
		case 7111:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			
			OrderBeanListResp resp = (OrderBeanListResp) msg.obj;
			if (resp.getData() != null && resp.getData().size() != 0) {
				if(cureentPage_ == 1 && resp.getData().size() > 0){
					list.clear();
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				if(cureentPage_ > 1 && resp.getData().size() > 0){
					list.addAll(resp.getData());
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				listview.setVisibility(View.VISIBLE);
				list_no_data_lay.setVisibility(View.GONE);
			}else if(cureentPage_ == 1){
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
				list_no_data_tv.setText("尚无该类型的订单");
			}
			totalCount_ = resp.getTotal_count()+"";
			// 获取总的页数
			totalPageCount_ = resp.getTotal_page_count();
			// With 3 total pages, load-more stays on after pages 1 and 2 and turns off after page
			// 3; a total of 0 turns it off at once.
			if (cureentPage_ >= totalPageCount_) {
				listview.setPullLoadEnable(false);
			} else {
				listview.setPullLoadEnable(true);
			}
			
            
            break;
		// Failed list request: page 1 clears the list and shows the empty state, while a later
		// page steps cureentPage_ back so the next load-more asks for the same page again.
		case 7112:
			dismissProgressDialog();
			listview.stopRefresh();
			listview.stopLoadMore();
			if(cureentPage_ == 1){
				list.clear();
				adapter.setData(list);
				adapter.notifyDataSetChanged();
				listview.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
				list_no_data_tv.setText("尚无该类型的订单");
			} else {
				cureentPage_--;
			}
			
			break;

		// Delete succeeded: the message text is shown and the list reloads from page 1.
		case 7117:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			onRefresh();
			break;
		case 7118:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
			
		case 8009:
			// arg1 selects the dialog: 0 delete, 1 call service, otherwise expired-order delete
			OrderBean order = (OrderBean)msg.obj;
			if(order != null){
				if(msg.arg1 == 0){
					showDeleteDialog(order);
				}else if(msg.arg1 == 1){
					showTellDialog(order);
				}else{
					showDeleteDialogGuoqi(order);
				}
			}
			break;
		
		// Confirm-receipt reply: if 8013 stored an order, the comment screen opens for it and
		// temOrder is cleared; otherwise the list reloads.
		case 7155:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			if(temOrder != null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("order", temOrder);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(getActivity(), GoodsCommentActivity.class);
				startActivity(intent);
				temOrder = null;
			}else{
				onRefresh();
			}
			break;
		case 7156:
			((BaseActivity) getActivity()).dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
			
		// temOrder is set before the request is sent so that the 7155 case can find the order.
		case 8013:
			((BaseActivity) getActivity()).showProgressDialog();
			OrderBean order7 = (OrderBean)msg.obj;
			if(order7 != null){
				temOrder = order7;
				GoodsApi.orderQuerenShouhuo(handler, getActivity(), order7.getId()+"", URLS.ORDER_QUEREN_SHOUHUO);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the layout's own title; the left button deletes and the right button only closes the
	 * dialog.
	 */
	public void showDeleteDialog(final OrderBean order) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView view 		= (TextView)window.findViewById(R.id.tv_title);
		
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteOrder(order);
				dlg.dismiss();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * Same dialog as showDeleteDialog, but with the expired-order title text.
	 */
	public void showDeleteDialogGuoqi(final OrderBean order) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title 		= (TextView)window.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.dialog_delete_order_guoqi));
		
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);
		
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteOrder(order);
				dlg.dismiss();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * Uses the activity's progress dialog, which is the one the 7117 and 7118 cases dismiss.
	 */
	public void deleteOrder(OrderBean order){
		((BaseActivity) getActivity()).showProgressDialog();
		GoodsApi.orderConsle(handler, getActivity(), order.getId(), URLS.ORDER_DELETE);
	}

	/**
	 * Reuses the delete layout with a new title and button labels for a call-service prompt.
	 */
	public void showTellDialog(final OrderBean order) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title 		= (TextView)window.findViewById(R.id.tv_title);
		tv_title.setText(getResources().getString(R.string.dialog_conlse_order));
		Button left = (Button) window.findViewById(R.id.btn_left);
		Button right = (Button) window.findViewById(R.id.btn_right);

		left.setText("确认联系");
		right.setText("取消");

		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number comes from the community read in onCreateView; ACTION_DIAL only opens
				// the dialer and places no call.
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+community.getKefu_number()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				dlg.dismiss();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
	
	/**
	 * Set by the 8013 case and read and cleared by the 7155 case.
	 */
	private OrderBean temOrder;
}
