/*
 * Shows one page-by-page list of service orders for the order type given to newInstance, fetched
 * for the logged-in user. Each fetch sends the current page number through
 * ServiceApi.getOrderList. handleMsg then replaces the list on page 1, appends to it on later
 * pages, or swaps in the empty-state layout. It finally turns pull-to-load-more on or off from the
 * total page count. onRefresh resets to page 1 and onLoadMore advances the page, so cureentPage_
 * is the shared state that decides how each reply is merged.
 */
package com.melladex.menchai.activity.serviceorder;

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
import com.melladex.menchai.adapter.ServiceOrderAdapter;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.bean.ServiceListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按类型分页显示的服务订单列表
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener {

    private View layoutView;
    private XListView listview;
    private ServiceOrderAdapter adapter;

    private View list_no_data_lay;
    private ImageView list_no_data_imv;
    private TextView list_no_data_tv;

    /**
     * 1-based page sent with each request; handleMsg reads it to choose between replacing and
     * appending the returned rows.
     */
    private int cureentPage_ = 1;// 当前页
    /**
     * Last page number reported in the reply; once cureentPage_ reaches it, loading more is
     * switched off.
     */
    private int totalPageCount_;// 总页数
    private String totalCount_ = "";// 总记录数

    private static Map<String, String> mapData;
    private static Context context;

    /**
     * The type goes both into the field and into the arguments Bundle, so onCreateView can restore
     * it when the fragment is recreated from its arguments.
     */
    public static ServiceFragment newInstance(int type,
                                              Map<String, String> data) {
        ServiceFragment fragment = new ServiceFragment();
        fragment.setType_(type);
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private int type_;

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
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
            // The stored argument wins over the field, and the current field value is the fallback
            // when the key is absent.
            setType_(getArguments().getInt("type", getType_()));
        }
        layoutView = inflater.inflate(R.layout.fragment_serviceorder,
                container, false);
        // The dialog stays up until handleMsg processes a reply; the first fetch is started from
        // onResume.
        showProgressDialog();
        // user must be non-null here, since getData reads user.getId() for every request.
        user = new UserDBUtils(context).getDbUserData();
        findViews(layoutView);
        setListeners();

        // list is the one backing list handed to the adapter; page replies are merged into it and
        // item clicks index into it.
        list = new ArrayList<ServiceListBean>();
        adapter = new ServiceOrderAdapter(context);
        listview.setAdapter(adapter);

        return layoutView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so coming back to the screen reloads the list from page 1.
        onRefresh();
    }

    UserBean user;

    private void getData() {
        // All arguments go over as strings with the shared handler; handleMsg merges the reply
        // using the page number current at the time it runs.
        ServiceApi.getOrderList(handler, context, user.getId() + "", getType_() + "", cureentPage_ + "", URLS.GET_ORDERLIST);
    }

    private void setListeners() {
        listview.setPullRefreshEnable(true);// 下拉刷新可用
        // Starts disabled and is only turned on by handleMsg once a reply shows that more pages
        // remain.
        listview.setPullLoadEnable(false);// 加载更多暂不可用
        listview.setXListViewListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent(context,
                        ServiceDetailsActivity.class);
                // Item positions run one ahead of list indices here, so position 1 opens
                // list.get(0).
                intent.putExtra("id", list.get(arg2 - 1).getId());
                startActivity(intent);
            }
        });
        list_no_data_imv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the empty-state image retries from page 1.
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
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        cureentPage_ = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, so handleMsg sees a value above 1 and appends
        // instead of replacing.
        cureentPage_++;
        getData();
    }

    List<ServiceListBean> list;

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 7113:
                dismissProgressDialog();
                // Both the refresh and load-more indicators are stopped on every reply of this
                // kind, whichever gesture started it.
                listview.stopRefresh();
                listview.stopLoadMore();
                ServiceListResp resp = (ServiceListResp) msg.obj;
                if (resp.getData() == null || resp.getData().size() == 0) {
                    // An empty later page leaves the current list and views as they are; only an
                    // empty first page shows the empty-state layout.
                    if (cureentPage_ == 1) {
                        listview.setVisibility(View.GONE);
                        list_no_data_lay.setVisibility(View.VISIBLE);
                        list_no_data_imv
                                .setImageResource(R.drawable.list_no_data_img);
                        list_no_data_tv.setText("暂无该类型的服务订单");
                    }
                } else {
                    if (cureentPage_ == 1) {
                        // Clearing first keeps a refresh from duplicating rows that were already
                        // loaded.
                        list.clear();
                        if (resp.getData().size() > 0) {
                            list.addAll(resp.getData());
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (cureentPage_ > 1) {
                        if (resp.getData().size() > 0) {
                            list.addAll(resp.getData());
                            adapter.setData(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    listview.setVisibility(View.VISIBLE);
                    list_no_data_lay.setVisibility(View.GONE);
                }

                totalCount_ = resp.getTotal_count() + "";
                totalPageCount_ = resp.getTotal_page_count();
                // Example: page 2 of 3 keeps load-more on; page 3 of 3, or a total of 0 after an
                // empty first page, turns it off.
                if (cureentPage_ >= totalPageCount_) {
                    listview.setPullLoadEnable(false);// 不许加载更多
                } else {
                    listview.setPullLoadEnable(true);// 加载更多
                }
                break;

            case 7114:
                dismissProgressDialog();
                listview.stopRefresh();
                listview.stopLoadMore();
                // This message shows the empty-state layout whatever page was being loaded, hiding
                // any rows already shown.
                listview.setVisibility(View.GONE);
                list_no_data_lay.setVisibility(View.VISIBLE);
                list_no_data_imv.setImageResource(R.drawable.list_no_data_img);
                list_no_data_tv.setText("暂无该类型的服务订单");
                break;

            default:
                break;
        }
    }
}
