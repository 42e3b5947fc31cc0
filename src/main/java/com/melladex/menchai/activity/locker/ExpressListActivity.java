/*
 * Searches courier companies near the user's position and lists them page by page in an XListView.
 * onCreate resolves a location, falling back to 0,0, before building the adapter with it. Every
 * request in getData sends the stored area id, pageNo, that longitude and latitude, and the
 * keyword keyWoird_, and handleMsg takes the reply. Refresh, resume, a search and clearing the
 * search field all restart at page 1, while pull-up moves to the next page. Page 1 replaces data,
 * later pages append, and an empty first page shows a no-data panel.
 */
package com.melladex.menchai.activity.locker;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.ExpressAdapter;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ExpressBean;
import com.melladex.menchai.bean.ExpressListResp;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.util.LocationInfo;
import com.melladex.menchai.util.LocationUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ExpressListActivity extends BaseActivity implements MyTitleView.LeftBtnListener, XListView.IXListViewListener{

	private MyTitleView mMyTitleView;
	private EditText mExpressNameEdt;
	private Button mSearchBtn;
	private XListView mExpressListView;
	private RelativeLayout mNoDataLay;
    private ImageView mNoDataImv;
    private TextView mNoDataTv;
	private ExpressListResp listResp;
	
	private List<ExpressBean> data = new ArrayList<ExpressBean>();
	private Context mContext;
	private ExpressAdapter adapter;
	/**
	 * Empty means no filter; set by the search button and cleared by the text watcher when the
	 * field is emptied.
	 */
	private String keyWoird_ = "";
	private int pageNo = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express_list);
		
		//获取当前位置
		startBaiduLocation();
		// Must run before the adapter is built, because the adapter is given locationInfo_ and
		// getData reads its coordinates.
		getBaiduLocationResult();
		
		mContext = this;
		findViews();
		setListeners();
		
		// The adapter receives the same LocationInfo object that the requests use.
		adapter = new ExpressAdapter(handler, mContext, data, locationInfo_);
		mExpressListView.setAdapter(adapter);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Each resume reloads from the first page with the current keyword.
		onRefresh();
	}


	private void getData() {
		String areaId = "";
		// areaId stays an empty string when no community is stored.
		CommunityBean comm = new CommunityDBUtils(this).getDbCommunityData();
		if(comm != null){
			areaId = comm.getArea_id()+"";
		}
		LockerApi.shipCompanyList(handler, mContext, areaId, pageNo+"", 
				locationInfo_.getLongitude()+"", locationInfo_.getLatitude()+"", 
				keyWoird_, URLS.GET_SHIP_COMPANAY_LIST);
		showProgressDialog();
	}


	@Override
	protected void handleMsg(Message msg) {
		if(msg.obj != null){
			switch (msg.what) {
			case 7182:
				dismissProgressDialog();
				mExpressListView.stopLoadMore();
				mExpressListView.stopRefresh();
				listResp = (ExpressListResp) msg.obj;
				if(listResp.getData() != null && listResp.getData().size() > 0){
					// A first-page reply replaces the items, so a refresh or a new keyword shows
					// only the new results.
					if(pageNo == 1){
						data.clear();
					}
					mExpressListView.setVisibility(View.VISIBLE);
					mNoDataLay.setVisibility(View.GONE);
					data.addAll(listResp.getData());
					adapter.setData(data);
					adapter.notifyDataSetChanged();
				}else{
					// An empty reply for a later page leaves the items already shown in place.
					if(pageNo == 1){
						mExpressListView.setVisibility(View.GONE);
						mNoDataLay.setVisibility(View.VISIBLE);
						mExpressListView.stopLoadMore();
						mExpressListView.stopRefresh();
						mNoDataImv.setImageResource(R.drawable.list_no_data_img);
						mNoDataTv.setText("暂无快递公司信息");
						data.clear();
						adapter.setData(data);
						adapter.notifyDataSetChanged();
					}
				}
				// e.g. 15 companies with page size 10: page 1 gives 15 >= 10, so load-more is on;
				// page 2 gives 15 >= 20, so it is off.
				if(listResp.getTotal_count()>=listResp.getCurrent_page_no()*listResp.getPage_size()){
					mExpressListView.setPullLoadEnable(true);
				}else{
					mExpressListView.setPullLoadEnable(false);
				}
				break;
				
			// Failure toasts the message and shows the no-data panel but keeps data for a later
			// success.
			case 7183:
				dismissProgressDialog();
				showToastMsg(msg.obj.toString());
				mExpressListView.stopLoadMore();
				mExpressListView.stopRefresh();
				mNoDataLay.setVisibility(View.VISIBLE);
				mExpressListView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	}


	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setBackgroundResource(R.color.white);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("寄快递");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);
		mMyTitleView.setTopTitleGround(R.drawable.edit_bac);
		mMyTitleView.setTitleTextColor(mMyTitleView.getResources().getColor(R.color.red));
		
		mExpressNameEdt = (EditText) findViewById(R.id.express_name_edt);
		mSearchBtn = (Button) findViewById(R.id.search_btn);
		mExpressListView = (XListView) findViewById(R.id.express_list);
		mNoDataLay = (RelativeLayout) findViewById(R.id.list_no_data_lay);
		mNoDataImv = (ImageView) findViewById(R.id.list_no_data_imv);
		mNoDataTv = (TextView) findViewById(R.id.list_no_data_tv);
	}


	@Override
	protected void setListeners() {
		mExpressListView.setPullRefreshEnable(true);
		mExpressListView.setPullLoadEnable(false);
		mExpressListView.setXListViewListener(this);
		
		// Tapping the empty-state image retries with the current page and keyword.
		mNoDataImv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
		mSearchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The blank check is on the untrimmed text, and the keyword is stored as typed;
				// only the watcher trims.
				if(StringUtil.isNullOrEmpty(mExpressNameEdt.getText().toString())){
					showToastMsg("请输入快递公司名称");
				}else{
					keyWoird_ = mExpressNameEdt.getText().toString();
					// a new search starts from the first page
					pageNo = 1;
					getData();
				}
			}
		});

		mExpressNameEdt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The keyword check makes the reload happen once when the field becomes blank, not
				// on every edit of blank text; e.g. after searching "a", deleting it clears the
				// filter and reloads page 1 of the full list.
				if("".equals(mExpressNameEdt.getText().toString().trim()) && !StringUtil.isNullOrEmpty(keyWoird_)){
					keyWoird_ = "";
					ExpressListActivity.this.onRefresh();
				}
			}
		});
		
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}


	@Override
	public void onRefresh() {
		pageNo = 1;
		getData();
	}


	@Override
	public void onLoadMore() {
		pageNo++;
		getData();
	}
	
	private void getBaiduLocationResult(){
		// LocationUtil is given the location listener and lm, and may return null when no position
		// is available yet.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);
		// No position known yet: the list comes unsorted, with distances from 0,0.
		if (locationInfo_ == null) {
			locationInfo_ = new LocationInfo();
			locationInfo_.setLatitude("0");
			locationInfo_.setLongitude("0");
		}
	}
	
}
