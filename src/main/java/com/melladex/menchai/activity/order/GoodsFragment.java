/*
 * Shows a grid of goods fetched for the stored user through GoodsApi.getCollectGoodsList, with
 * pull-to-refresh and an empty-state view. onCreateView binds views, builds the adapter and
 * requests data, and the reply arrives in handleMsg as 7045 (response object) or 7046. currentPage
 * decides whether a reply replaces goodList (page 1) or is appended to it. Tapping an item opens
 * GoodsDetailsActivity with that item's id.
 */
package com.melladex.menchai.activity.order;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.BaseFragment;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.adapter.GoodsListGridAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.youxiachai.onexlistview.XMultiColumnListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.maxwin.view.IXListViewRefreshListener;

public class GoodsFragment extends BaseFragment implements View.OnClickListener {
	XMultiColumnListView gridView;
	private View layoutView;
	private ImageView list_no_data_imv;
	private TextView list_no_data_tv;
	private View list_no_data_lay;
	GoodsListGridAdapter adapter;
	/**
	 * Accumulated items handed to the adapter; it is replaced with a fresh list on each first-page
	 * reply.
	 */
	List<GoodsBean> goodList = new ArrayList<GoodsBean>();
	/**
	 * Only affects how replies are merged and whether the empty view shows; getData does not send
	 * it.
	 */
	public int currentPage = 1;

	public static GoodsFragment newInstance(int type, Map<String, String> data) {
		GoodsFragment fragment = new GoodsFragment();
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_good_list, container,
				false);
		findViews(layoutView);
		setListeners();
		// The adapter must exist before getData, because the reply handler sets its data and
		// attaches it to the grid.
		adapter = new GoodsListGridAdapter(getActivity(),
				getActivity().getApplication(), layoutView
						.findViewById(R.id.layout1), 2);

		getData();
		return layoutView;
	}

	private void setListeners() {
		gridView.setPullRefreshEnable(new IXListViewRefreshListener() {
			@Override
			public void onRefresh() {
				onRefreshList();
			}
		});

		gridView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				Bundle b = new Bundle();
				// The id comes from the adapter's item at the tapped position, so it matches what
				// the grid is currently showing.
				b.putString("id", ((GoodsBean) ((Adapter) parent.getAdapter())
						.getItem(position)).getId());
				((BaseActivity) getActivity()).jumpToPage(
						GoodsDetailsActivity.class, b, false);
			}
		});

		// Tapping the empty-state image retries from the first page.
		list_no_data_imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefreshList();
			}
		});
	}

	// 获取控件资源
	protected void findViews(View view) {
		gridView = (XMultiColumnListView) view.findViewById(R.id.grid_view);
		list_no_data_lay = (RelativeLayout) view
				.findViewById(R.id.list_no_data_lay);
		list_no_data_imv = (ImageView) list_no_data_lay
				.findViewById(R.id.list_no_data_imv);
		list_no_data_tv = (TextView) list_no_data_lay
				.findViewById(R.id.list_no_data_tv);
	}

	// 点击回调
	@Override
	public void onClick(View v) {

	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7045:
			gridView.stopRefresh("");
			gridView.stopLoadMore();
			GoodsListResp resp = (GoodsListResp) msg.obj;
			if (resp != null) {
				if (resp.getData() != null && resp.getData().size() > 0) {
					// A first-page reply replaces the old items, so a refresh does not duplicate
					// what was already loaded.
					if (currentPage == 1) {
						goodList.clear();
						goodList = new ArrayList<GoodsBean>();
						goodList.addAll(resp.getData());
						gridView.setAdapter(adapter);
					} else {
						goodList.addAll(resp.getData());
					}
					adapter.setData(goodList);
					gridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					gridView.setVisibility(View.VISIBLE);
					list_no_data_lay.setVisibility(View.GONE);

					// Pull-to-load is switched off after every reply, whether or not the reply had
					// data.
					gridView.disablePullLoad();

				} else {

					// An empty or missing reply shows the empty view only on the first page; later
					// pages keep the items already shown.
					if (currentPage == 1) {
						gridView.setVisibility(View.GONE);
						list_no_data_lay.setVisibility(View.VISIBLE);
						list_no_data_imv
								.setImageResource(R.drawable.list_default_img);
						list_no_data_tv.setVisibility(View.GONE);
					}
				}
				gridView.disablePullLoad();
				adapter.notifyDataSetChanged();

			} else {
				if (currentPage == 1) {
					gridView.setVisibility(View.GONE);
					list_no_data_lay.setVisibility(View.VISIBLE);
					list_no_data_imv
							.setImageResource(R.drawable.list_default_img);
					list_no_data_tv.setVisibility(View.GONE);
				}
			}

			break;
		// Stops both refresh indicators, so the pull header does not keep spinning after this
		// message.
		case 7046:
			gridView.stopRefresh("");
			gridView.stopLoadMore();
			if (currentPage == 1) {
				gridView.setVisibility(View.GONE);
				list_no_data_lay.setVisibility(View.VISIBLE);
				list_no_data_imv.setImageResource(R.drawable.list_default_img);
				list_no_data_tv.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	public void getData() {
		// The request uses the id of the user stored in the local database.
		UserBean user = new UserDBUtils(getActivity()).getDbUserData();
		GoodsApi.getCollectGoodsList(handler, getActivity(), user.getId() + "",
				URLS.GOODS_LIST_COLLECT);
	}

	public void loadMore() {
		currentPage += 1;
		getData();
	}

	public void onRefreshList() {
		currentPage = 1;
		getData();
	}

}
