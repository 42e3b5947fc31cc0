/*
 * Lists community notices page by page in a pull-to-refresh list, ten per request, for the
 * community stored in the local database. currentPage is the shared state: onRefresh resets it to
 * 1, onLoadMore increments it, and getData sends its current value. handleMsg then replaces the
 * list on page 1 or appends to it on later pages. Tapping an item opens NoticeDetailsActivity with
 * that notice as the "notice" extra.
 */
package com.melladex.menchai.activity.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.NoticeListAdapter;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.CummuityNoticeBean;
import com.melladex.menchai.bean.CummuityNoticeListResp;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeListActivity extends BaseActivity implements MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener, XListView.IXListViewListener {
    NoticeListAdapter adapter;
    XListView lv_myposts;

    private MyTitleView mMyTitleView;
    private Context context;
    /**
     * The single backing list given to the adapter; it accumulates pages and is cleared only when
     * page 1 arrives.
     */
    private List<CummuityNoticeBean> listCummunityNotice;
    /**
     * 1-based page number of the most recent request.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning);
        context = this;
        findViews();
        setListeners();
        adapter = new NoticeListAdapter(context);
        lv_myposts.setAdapter(adapter);
        listCummunityNotice = new ArrayList<>();
        // Load-more stays off until the first response reports more pages than the current one.
        lv_myposts.setPullLoadEnable(false);
        lv_myposts.setPullRefreshEnable(true);
        getData();
    }

    @Override
    public void onRightBtnClick() {
        LinearLayout pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
        showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
    }

    @Override
    public void onLeftBtnClick() {
        finish();
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case 7060:
                lv_myposts.stopLoadMore();
                lv_myposts.stopRefresh();
                CummuityNoticeListResp noticeResp = (CummuityNoticeListResp) msg.obj;
                if (noticeResp != null) {
                    // An empty or missing data list leaves the shown rows as they are, but the
                    // load-more switch below is still updated.
                    if (noticeResp.getData() != null && noticeResp.getData().size() > 0) {
                        // Page 1 replaces the list, so a pull-to-refresh drops the old rows
                        // instead of duplicating them.
                        if (currentPage == 1) {
                            listCummunityNotice.clear();
                        }
                        listCummunityNotice.addAll(noticeResp.getData());
                        adapter.setData(listCummunityNotice);
                        adapter.notifyDataSetChanged();
                    }
                    // Example: with total_page_count 3, load-more stays on after page 2 and is
                    // turned off after page 3, so no further pull is offered past the last page.
                    if (noticeResp.getTotal_page_count() > currentPage) {
                        lv_myposts.setPullLoadEnable(true);
                    } else {
                        lv_myposts.setPullLoadEnable(false);
                    }
                }
                break;
            // This stops the refresh and load-more indicators and keeps the data; a failed later
            // page is asked for again by the next load-more.
            case 7061:
                lv_myposts.stopLoadMore();
                lv_myposts.stopRefresh();
                // Rolls back onLoadMore's increment; a failed page 1 leaves currentPage at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findViews() {
        mMyTitleView = (MyTitleView) this.findViewById(R.id.top_title);
        mMyTitleView.setVisibility(View.VISIBLE);
        mMyTitleView.setTitle("社区公告");
        mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
        mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightButtonVisibility(View.VISIBLE);
        mMyTitleView.setRightBackGround(R.drawable.top_right_wright);
        mMyTitleView.setRightBtnListener(this);
        mMyTitleView.setLeftBtnListener(this);

        lv_myposts = (XListView) findViewById(R.id.lv_myposts);

    }

    @Override
    protected void setListeners() {
        lv_myposts.setXListViewListener(this);
        lv_myposts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // the list header occupies position 0
                b.putSerializable("notice", (Serializable) listCummunityNotice.get(position - 1));
                jumpToPage(NoticeDetailsActivity.class, b, false);
            }
        });

    }

    public void getData() {
        // The community id comes from the locally stored community. Page and size are sent as
        // strings; for example, page 2 becomes "2" with size "10".
        CommunityBean com = new CommunityDBUtils(this).getDbCommunityData();
        PropertyApi.getAreaNotice(handler, context, com.getId() + "", currentPage + "", "10", URLS.GET_AREA_NOTICE);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; the 7061 case in handleMsg decrements it again.
        currentPage++;
        getData();
    }
}
