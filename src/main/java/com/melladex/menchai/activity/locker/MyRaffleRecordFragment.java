/*
 * Lists the stored user's prize-goods raffle orders as a paged pull-to-refresh list. Requests go
 * out through LockerApi with the inherited handler. Replies arrive in handleMsg, which merges the
 * page into data, switches the empty view and load-more on or off, and writes the total into the
 * tab TopView handed over by getInstance. pageNo is the shared state that ties these steps
 * together: onRefresh resets it to 1, onLoadMore increments it before each request, and handleMsg
 * reads it to decide whether to replace the rows or append to them. A reply under code 7182 starts
 * a follow-up request with the id it carries.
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
import com.melladex.menchai.adapter.MyRaffleAdapter;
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
 * 中奖界面
 * 
 */
public class MyRaffleRecordFragment extends BaseFragment implements XListView.IXListViewListener {

    private View mView;
    private Context mContext;

    private XListView mRaffleListView;

    private RelativeLayout mNoDataLay;
    private ImageView mNoDataImv;
    private TextView mNoDataTv;

    private RaffleGoodsResp listResp;
    private MyRaffleAdapter adapter;
    /**
     * A single list shared with the adapter; it is cleared and refilled in place and is never
     * reassigned.
     */
    private List<MyRaffleGoodsBean> data = new ArrayList<MyRaffleGoodsBean>();

    private UserBean user;
    private String cityId;

    private int pageNo = 1;// 当前页数

    /**
     * The tab label in the host activity; when it is null, the total is simply not shown.
     */
    private TopView topView;
    
    /**
     * Builds the fragment and stores the tab it should label with its total.
     */
    public static MyRaffleRecordFragment getInstance(TopView view){
    	MyRaffleRecordFragment f = new MyRaffleRecordFragment();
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

        // The adapter receives the same handler that the API calls use.
        adapter = new MyRaffleAdapter(handler, mContext, data);
        
        mRaffleListView.setAdapter(adapter);

        UserDBUtils userDBUtils = new UserDBUtils(mContext);
        user = userDBUtils.getDbUserData();
        // cityId stays null when no community record is stored, and getData then passes it on as
        // null.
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
        // Runs on every resume and reloads the list from the first page.
        onRefresh();
    }

    /**
     * 获取商品列表接口
     */
    private void getData() {
    	
        // Sends the user id and the page number as strings, the fixed "0" where NoWinningFragment
        // passes "1", and cityId.
        LockerApi
                .orderList(
                        handler,
                        mContext,
                        user.getId()+"",
                        pageNo+"",
                        "0",
                        cityId,
                        URLS.GET_CHOUJIANG_ORDERS);
        // The dialog is dismissed at the top of handleMsg, whatever message arrives.
        showProgressDialog();
    }

    @Override
    protected void handleMsg(Message msg) {
        dismissProgressDialog();
        // Ends both pull states for every reply, including errors and messages whose obj is null.
        mRaffleListView.stopLoadMore();
        mRaffleListView.stopRefresh();
        // Apart from the cleanup above, a message with a null obj is ignored.
        if (null != msg.obj) {
            switch (msg.what) {
                case 7111:
                    listResp = (RaffleGoodsResp) msg.obj;
                    if (null != listResp.getData() && listResp.getData().size() > 0) {
                        // Page 1 replaces the rows and later pages append. For example, a refresh
                        // returning 10 items followed by a load-more returning 5 leaves 15 in
                        // data.
                        if (pageNo == 1) {
                            data.clear();
                        }
                        data.addAll(listResp.getData());
                        adapter.setData(data);
                        adapter.notifyDataSetChanged();

                        mRaffleListView.setVisibility(View.VISIBLE);
                        mNoDataLay.setVisibility(View.GONE);
                    } else {
                        // An empty later page leaves the current rows untouched; only an empty
                        // first page switches to the no-data view.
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
                    // Load-more stays on while the total reaches the count covered so far. With a
                    // total of 25 and a page size of 10, page 1 gives 25 >= 10 and page 2 gives 25
                    // >= 20, but page 3 fails at 25 >= 30.
                    if (listResp.getTotal_count() >= (listResp.getCurrent_page_no() * listResp
                            .getPage_size())) {
                        mRaffleListView.setPullLoadEnable(true);
                    } else {
                        mRaffleListView.setPullLoadEnable(false);
                    }
                    if(topView != null){
                        // For example, a total of 3 shows 实物商品(3) on the tab.
                        topView.setText("实物商品("+listResp.getTotal_count()+")");
                    }
                    break;
                // Hides the list, shows the empty layout and toasts the message object's text.
                case 7112:
                    mRaffleListView.setVisibility(View.GONE);
                    mNoDataLay.setVisibility(View.VISIBLE);
                    showToastMsg(msg.obj.toString());
                    break;
                case 7155:
                    showToastMsg(msg.obj.toString());
                    // Reloads the list from the first page after showing the message.
                    onRefresh();
                    break;
                case 7156:
                    showToastMsg(msg.obj.toString());
                    break;
                case 7182:
                	// The id is kept in a field and sent with the GET_CHOUJIANG_RECIVE_GOODS
                	// request.
                	id = msg.obj.toString();
                	LockerApi.orderQuerenShouhuo(handler, mContext, id, URLS.GET_CHOUJIANG_RECIVE_GOODS);
                	
                	break;
                default:
                    break;
            }
        }
    }
    private String id;

    private void setListeners() {
        mRaffleListView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only by a 7111 reply in handleMsg.
        mRaffleListView.setPullLoadEnable(false);
        mRaffleListView.setXListViewListener(this);

        // Tapping the empty-state image retries with the current pageNo, without resetting it to
        // 1.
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
        // pageNo advances before the request and is not moved back when the reply is empty or an
        // error.
        pageNo++;
        getData();
    }

	public TopView getTopView() {
		return topView;
	}

	public void setTopView(TopView topView) {
		this.topView = topView;
	}

}
