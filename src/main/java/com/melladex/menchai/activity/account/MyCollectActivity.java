/*
 * Lists the goods the stored user has collected, loaded from the server, and lets the user open
 * one or remove it from the collection. onCreate reads the user from the local database and sets
 * up the views. onResume then asks GoodsApi for the list, and the reply reaches handleMsg on the
 * activity's handler as a message code. Uncollecting goes through a confirm dialog that sends the
 * goods id, the user id and the stored community's area id, and a successful reply starts a fresh
 * load. The user field is read in onCreate before any request, because every request sends its id.
 */
package com.melladex.menchai.activity.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.shopping.GoodsDetailsActivity;
import com.melladex.menchai.adapter.GoodsListAdapter;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.MyTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the goods the user collected. A tap opens the goods, a long press offers to remove it
 * from the collection.
 */
public class MyCollectActivity extends BaseActivity implements MyTitleView.LeftBtnListener {

	/**
	 * Set to the activity itself in onCreate and used for the database helpers, the adapter and
	 * the dialog.
	 */
	private Context context;
	private MyTitleView mMyTitleView;
	private ListView lv_collect;
	private TextView tv_no_data;
	private GoodsListAdapter adapter;
	/**
	 * Replaced rather than cleared on each loaded list, so the adapter is handed a new list object
	 * every time.
	 */
	private List<GoodsBean> goodList = new ArrayList<GoodsBean>();
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collect);
		context = this;
		// Read once here, before the first getData in onResume, because both requests send this
		// user's id.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every resume, so goods uncollected on the details screen drop out.
		getData();
	}

	private void getData() {
		// handleMsg closes this dialog when the success or failure code of the request arrives.
		showProgressDialog();
		GoodsApi.getCollectGoodsList(handler, context, user.getId() + "",
				URLS.GOODS_LIST_COLLECT);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7045:
			dismissProgressDialog();
			GoodsListResp resp = (GoodsListResp) msg.obj;
			// A new list is built, so a null response or null data ends as an empty list. For
			// example, a reply with no data shows no rows and makes tv_no_data visible.
			goodList = new ArrayList<GoodsBean>();
			if (resp != null && resp.getData() != null) {
				goodList.addAll(resp.getData());
			}
			adapter.setData(goodList);
			adapter.notifyDataSetChanged();
			// Zero goods shows the empty-state text, and one or more hides it.
			tv_no_data.setVisibility(goodList.size() == 0 ? View.VISIBLE : View.GONE);
			break;
		case 7046:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		// Uncollected: the list is loaded again.
		case 7049:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			getData();
			break;
		case 7050:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的收藏");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		lv_collect = (ListView) findViewById(R.id.lv_collect);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		adapter = new GoodsListAdapter(context);
		lv_collect.setAdapter(adapter);
	}

	@Override
	protected void setListeners() {
		lv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the adapter, which holds goodList as last set in handleMsg.
				GoodsBean good = (GoodsBean) parent.getAdapter().getItem(position);
				Bundle b = new Bundle();
				b.putString("id", good.getId());
				jumpToPage(GoodsDetailsActivity.class, b, false);
			}
		});
		lv_collect.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showDisCollectDialog((GoodsBean) parent.getAdapter().getItem(position));
				// Returning true consumes the long press, so the tap handler does not also open
				// the goods.
				return true;
			}
		});
	}

	private void showDisCollectDialog(final GoodsBean good) {
		new AlertDialog.Builder(context)
				.setMessage("确定取消收藏该商品？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Without a stored community the area id is sent as an empty string.
						String areaId = "";
						// The community is read when the user confirms, so it is the one stored at
						// that moment, not when the screen opened.
						CommunityBean comm = new CommunityDBUtils(context).getDbCommunityData();
						if (comm != null) {
							areaId = comm.getArea_id() + "";
						}
						showProgressDialog();
						GoodsApi.goodsDisCollect(handler, context, good.getId(),
								user.getId() + "", areaId, URLS.GOODS_DELETE_COLLECT);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}
}
