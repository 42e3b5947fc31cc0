/*
 * Lists the stored user's raffle orders that did not win, page by page, in a pull-to-refresh list.
 * getData sends the request through LockerApi with the inherited handler and opens a progress
 * dialog. handleMsg receives the reply, closes the dialog, then updates the rows, the empty view,
 * the load-more switch and the count on the tab TopView passed in through getInstance. The page
 * counter pageNo is changed by onRefresh and onLoadMore and read back in handleMsg, so a reply is
 * always interpreted against the page last requested.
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
import com.melladex.menchai.adapter.NoWinningAdapter;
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

/**
 * 未中奖界面
 * 
 */
public class NoWinningFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;
    private Context mContext;

    private XListView mRaffleListView;

    private RelativeLayout mNoDataLay;
    private ImageView mNoDataImv;
    private TextView mNoDataTv;

    private RaffleGoodsResp listResp;
    private NoWinningAdapter adapter;
    /**
     * Passed to the adapter once and then mutated in place; the reference never changes.
     */
    private List<MyRaffleGoodsBean> data = new ArrayList<MyRaffleGoodsBean>();

    private UserBean user;
    private String cityId;

    private int pageNo = 1;// 当前页数

    /**
     * May be null; the count label is written only when a tab was supplied.
     */
    private TopView topView;
    
    /**
     * Creates the fragment with the tab whose text it will keep updated.
     */
    public static NoWinningFragment getInstance(TopView view){
    	NoWinningFragment f = new NoWinningFragment();
    	f.setTopView(view);
    	return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.fragment_my_raffle_record, null);
        mRaffleListView = (XListView) mView.findViewById(R.id.my_raffle_list);
        mNoDataLay = (RelativeLayout) mView.findViewById(R.id.list_no_data_lay);
        mNoDataImv = (ImageView) mView.findViewById(R.id.list_no_data_imv);
        mNoDataTv = (TextView) mView.findViewById(R.id.list_no_data_tv);

        adapter = new NoWinningAdapter(handler, mContext, data);
        
        mRaffleListView.setAdapter(adapter);

        UserDBUtils userDBUtils = new UserDBUtils(mContext);
        user = userDBUtils.getDbUserData();
        // Without a stored community record, cityId remains null for every request.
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
        // Fetches on every resume, starting again from the first page.
        onRefresh();
    }

    /**
     * 获取商品列表接口
     */
    private void getData() {
    	
        // Same request as the prize list, except that the fixed argument here is "1" instead of
        // "0".
        LockerApi
                .orderList(
                        handler,
                        mContext,
                        user.getId()+"",
                        pageNo+"",
                        "1",
                        cityId,
                        URLS.GET_CHOUJIANG_ORDERS);
        // Closed again by the first line of handleMsg.
        showProgressDialog();
    }

    @Override
    protected void handleMsg(Message msg) {
        dismissProgressDialog();
        // Runs for every reply, so the refresh and load-more indicators stop even on errors.
        mRaffleListView.stopLoadMore();
        mRaffleListView.stopRefresh();
        if (null != msg.obj) {
            switch (msg.what) {
                case 7111:
                    listResp = (RaffleGoodsResp) msg.obj;
                    if (null != listResp.getData() && listResp.getData().size() > 0) {
                        // A first page replaces the rows and a later page is added after them. For
                        // example, 10 rows plus a second page of 4 gives 14.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        data.addAll(listResp.getData());
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();

                        mRaffleListView.setVisibility(View.VISIBLE);
                        mNoDataLay.setVisibility(View.GONE);
                    } else {
                        // An empty non-first page changes nothing; an empty first page clears the
                        // rows and shows the no-data image and text.
                        if (pageNo == 1) {
                            data.clear();
                            adapter.setData(data);
                            adapter.notifyDataSetChanged();

                            mRaffleListView.setVisibility(View.GONE);
                            mNoDataLay.setVisibility(View.VISIBLE);

                            mNoDataImv.setImageResource(R.drawable.list_no_data_img);
                            mNoDataTv.setText("暂无相关数据信息");
                        }
                    }
                    // For example, a total of 12 with a page size of 10 keeps load-more on for
                    // page 1 (12 >= 10) and turns it off for page 2 (12 < 20).
                    if (listResp.getTotal_count() >= (listResp.getCurrent_page_no() * listResp
                            .getPage_size())) {
                        mRaffleListView.setPullLoadEnable(true);
                    } else {
                        mRaffleListView.setPullLoadEnable(false);
                    }
                    if(topView != null){
                        // A total of 7, for example, gives the label 未中奖(7).
                        topView.setText("未中奖("+listResp.getTotal_count()+")");
                    }
                    break;
                // Error reply: switches to the empty layout and shows the message object's text.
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
        // Turned on later only by a successful reply that passes the total check.
        mRaffleListView.setPullLoadEnable(false);
        mRaffleListView.setXListViewListener(this);

        // The retry keeps the current pageNo rather than starting again at page 1.
        mNoDataImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        pageNo++;
        // Incremented before the request, so handleMsg already sees the new page number when the
        // reply arrives.
        getData();
    }

	public TopView getTopView() {
		return topView;
	}

	public void setTopView(TopView topView) {
		this.topView = topView;
	}

}
