/*
 * Lists the user's coupons in a pull-to-refresh XListView, one page at a time. onResume and
 * pull-down set pageNo to 1, pull-up increments it, and each then calls getData, which asks
 * LockerApi for that page using the stored user id and city id. handleMsg receives the reply: page
 * 1 replaces the shared data list, later pages append, and an empty first page swaps the list for
 * a no-data panel. The optional TopView passed to getInstance shows the total count.
 */
package com.melladex.menchai.activity.locker;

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
import com.melladex.menchai.adapter.CouponsAdapter;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.MyRaffleGoodsBean;
import com.melladex.menchai.bean.RaffleGoodsResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.TopView;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class CouponsFragment extends BaseFragment implements XListView.IXListViewListener{
	
	private UserBean user;
	private String cityId;
    private Context mContext;
    private View mView;
    private XListView mRaffleListView;
    private RelativeLayout mNoDataLay;
    private ImageView mNoDataImv;
    private TextView mNoDataTv;
    private RaffleGoodsResp listResp;
    
    /**
     * Shared with the adapter and changed in place: cleared on page 1, appended to on later pages.
     */
    private List<MyRaffleGoodsBean> data = new ArrayList<MyRaffleGoodsBean>();
    /**
     * One-based page counter, set by onRefresh or onLoadMore before getData reads it.
     */
    private int pageNo = 1;
    
    private CouponsAdapter adapter;
    private TopView topView;
    
    /**
     * topView may be null; handleMsg checks it before writing the count.
     */
    public static CouponsFragment getInstance(TopView topView){
    	CouponsFragment fragment = new CouponsFragment();
    	fragment.setTopView(topView);
    	return fragment;
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		mView = inflater.inflate(R.layout.fragment_my_raffle_record, null);
		mRaffleListView = (XListView) mView.findViewById(R.id.my_raffle_list);
		mNoDataLay = (RelativeLayout) mView.findViewById(R.id.list_no_data_lay);
		mNoDataImv = (ImageView) mView.findViewById(R.id.list_no_data_imv);
		mNoDataTv = (TextView) mView.findViewById(R.id.list_no_data_tv);
		adapter = new CouponsAdapter(handler, mContext, data);
		mRaffleListView.setAdapter(adapter);
		
		// User and city are read once per view creation; cityId stays null when no community is
		// stored.
		user = new UserDBUtils(mContext).getDbUserData();
		CommunityBean comm = new CommunityDBUtils(mContext).getDbCommunityData();
		if(comm != null){
			cityId = comm.getCity_id()+"";
		}
		setListeners();
		return mView;
	}



	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads from page 1.
		onRefresh();
	}


	private void getData() {
		LockerApi.orderList(handler, mContext, user.getId()+"", pageNo+"", "2", cityId, URLS.GET_CHOUJIANG_ORDERS);
		showProgressDialog();
	}
	
	@Override
	protected void handleMsg(Message msg) {
		// Spinner and pull states are reset for every message, including those without an object,
		// so the list never stays stuck loading.
		dismissProgressDialog();
		mRaffleListView.stopLoadMore();
		mRaffleListView.stopRefresh();
		if(msg.obj != null){
			switch (msg.what) {
			case 7111:
				listResp = (RaffleGoodsResp) msg.obj;
				if(listResp.getData() != null && listResp.getData().size() > 0){
					// A first-page reply replaces the items instead of adding to them, so a
					// refresh does not duplicate the list.
					if(pageNo == 1){
						data.clear();
					}
					data.addAll(listResp.getData());
					adapter.setData(data);
					adapter.notifyDataSetChanged();
					mRaffleListView.setVisibility(View.VISIBLE);
					mNoDataLay.setVisibility(View.GONE);
				}else{
					if(pageNo == 1){
						data.clear();
						adapter.setData(data);
						adapter.notifyDataSetChanged();
						mRaffleListView.setVisibility(View.GONE);
						mNoDataLay.setVisibility(View.VISIBLE);
						mNoDataImv.setImageResource(R.drawable.list_no_data_img);
						mNoDataTv.setText("暂无相关数据信息");
					}
				}
				// Load-more stays on while the total reaches the pages fetched so far: with 25
				// coupons and page size 10, page 2 gives 25 >= 20 (on) and page 3 gives 25 >= 30
				// (off).
				if(listResp.getTotal_count() >= listResp.getCurrent_page_no()*listResp.getPage_size()){
					mRaffleListView.setPullLoadEnable(true);
				}else{
					mRaffleListView.setPullLoadEnable(false);
				}
				if(topView != null){
					topView.setText("优惠券("+listResp.getTotal_count()+")");
				}
				break;
				
			// Failure hides the list and shows the no-data panel but keeps data, so a later
			// success can show it again.
			case 7112:
				mRaffleListView.setVisibility(View.GONE);
				mNoDataLay.setVisibility(View.VISIBLE);
				showToastMsg(msg.obj.toString());
				break;

			default:
				break;
			}

		}
	}

	
	private void setListeners() {
		mRaffleListView.setPullRefreshEnable(true);
		// Load-more stays off until a reply shows more pages exist.
		mRaffleListView.setPullLoadEnable(false);
		mRaffleListView.setXListViewListener(this);
		
		mNoDataImv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the empty-state image retries with the current pageNo.
				getData();
			}
		});
		
	}


	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
	}


	@Override
	public void onLoadMore() {
		pageNo ++;
		getData();
	}


	public TopView getTopView() {
		return topView;
	}


	public void setTopView(TopView topView) {
		this.topView = topView;
	}
	
}
