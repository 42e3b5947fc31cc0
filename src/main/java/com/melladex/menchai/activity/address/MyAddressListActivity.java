/*
 * Lists the signed-in user's delivery addresses; what happens after that depends on the intent
 * extras. A row tap either returns the address to the caller or opens ManageAddressActivity. With
 * type 1, the confirm button submits a lottery order to the default address. onCreate reads
 * isBack, type, good and the stored user before findViews, which branches on type. onResume then
 * reloads the list through getData. Every AddressApi and LockerApi reply, plus the 8001 and 8002
 * messages that carry a position or a bean, goes through the shared handler to handleMsg.
 * handleMsg redraws the list, shows toasts, or turns those messages into update or delete
 * requests.
 */
package com.melladex.menchai.activity.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.AddressListAdapter;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.LockerApi;
import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.bean.LotteryGoodsBean;
import com.melladex.menchai.bean.LotteryOrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.melladex.menchai.widget.XListView;

import java.util.List;

public class MyAddressListActivity extends BaseActivity implements MyTitleView.LeftBtnListener,
		MyTitleView.RightBtnListener, XListView.IXListViewListener {
	private final String TAG = "MyAddressListActivity";
	private XListView lv;
	private MyTitleView mMyTitleView;
	private Context context;
	private List<AddressBean> data;
	private AddressListAdapter adapter;
	private ImageView iv_noaddress;
	/**
	 * Being static, it holds the screen width in pixels from the most recently created instance.
	 */
	public static int deviceWidth;
	Button iv_post;

	private UserBean user;

	/**
	 * When true, a tapped row is returned to the caller through checkAddr instead of opening its
	 * detail screen.
	 */
	private boolean isBack_ = false;

	private int type = 0;// 0-无抽奖， 1-有抽奖

	/**
	 * The default address found in the last loaded list; the confirm button builds the order from
	 * it.
	 */
	private AddressBean toModifyAddr_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddresslist);
		context = this;
		isBack_ = getIntent().getBooleanExtra("isBack", false);

		// Read before findViews, which chooses the title, the right button and the confirm text
		// from it.
		type = getIntent().getIntExtra("type", 0);
		good = (LotteryGoodsBean) getIntent().getSerializableExtra("good");
		UserDBUtils udb = new UserDBUtils(context);
		user = udb.getDbUserData();

		findViews();
		setListeners();

		showProgressDialog();
		// The adapter gets the handler and isBack_, so it works with the same message loop and
		// mode.
		adapter = new AddressListAdapter(context, handler, isBack_);
		lv.setAdapter(adapter);
		// Only pull-to-refresh is enabled; onLoadMore does nothing.
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);
		deviceWidth = getResources().getDisplayMetrics().widthPixels;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads every time the screen returns, for example after the detail or edit
		// screen closes.
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void getData() {
		AddressApi.getAddressList(handler, context, user.getId() + "", URLS.GET_ADDRESSLIST);
	}

	/**
	 * 删除收货地址
	 */
	public void deleteData(String aid) {
		AddressApi.address_delete(handler, this, aid, URLS.DELETE_ADDRESS);
	}

	/**
	 * 修改
	 *
	 * @param addr
	 * @param type 是否设置成默认地址
	 */
	public void upData(AddressBean addr, String type) {
		// Sends the same request as the default button in ManageAddressActivity. The type argument
		// does not enter the call.
		AddressApi.updateAddress(handler, context, addr.getId(), addr.getUser_id(), "", "", "", "", "", "", "1", "", "",
				"", "", "", "", URLS.UPDATE_ADDRESS);
	}

	@Override
	public void onBackPressed() {
		// In lottery mode, back asks for confirmation through showDialog instead of closing at
		// once.
		if (type == 1) {
			showDialog();
		} else { 
			if (isBack_) {
				finish();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 7035:
			getData();
			break;
		case 7036:
			showToastMsg("设置默认收货地址失败");

			break;
		case 7037:
			getData();

			break;
		case 7038:
			showToastMsg(msg.obj.toString());

			break;
		case 7041:
			dismissProgressDialog();
			lv.stopRefresh();
			data = (List<AddressBean>) msg.obj;
			// Cleared on every reload, so a list without a default row leaves no address selected.
			toModifyAddr_ = null;
			// An empty or missing list hides the list view and leaves the adapter's earlier rows
			// in place.
			if (data == null || data.size() == 0) {
				Log.e(TAG, "data == null");
				lv.setVisibility(View.GONE);

			} else {
				// If several rows carry "1", the last one wins. If none does, toModifyAddr_ stays
				// null and the confirm button only shows a toast.
				for (int i = 0; i < data.size(); i++) {
					AddressBean address = data.get(i);
					if ("1".equals(address.getIs_default())) {
						toModifyAddr_ = address;
					}
				}

				lv.setVisibility(View.VISIBLE);
				adapter.setData(data);
				adapter.notifyDataSetChanged();
			}
			break;
		case 7042:
			lv.stopRefresh();
			dismissProgressDialog();
			break;

		case 8001:

			// The size check skips stale positions; for example, position 3 against 3 rows sends
			// nothing. arg1 becomes the type string for upData.
			int position = (Integer) msg.obj;
			int isDefault = msg.arg1;
			if (data.size() > position) {
				AddressBean ad = data.get(position);
				upData(ad, isDefault + "");
			}
			break;

		case 8002:
			AddressBean bean = (AddressBean) msg.obj;
			if (bean != null) {
				deleteData(bean.getId());
			}
			break;
		case 7107:
			dismissProgressDialog();
			// Re-enables the confirm button that the submit click disabled.
			findViewById(R.id.iv_post).setClickable(true);
			showDialogOK();
			break;
		case 7108:
			dismissProgressDialog();
			findViewById(R.id.iv_post).setClickable(true);
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	/**
	 * Returns the bean under "addr" with result code 11 and closes.
	 */
	public void checkAddr(AddressBean bean) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("addr", bean);
		intent.putExtras(b);
		setResult(11, intent);
		finish();
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);

		mMyTitleView.setLeftBtnListener(this);
		if (type == 1) {
			mMyTitleView.setTitle("抽奖");
		} else {
			mMyTitleView.setTitle("管理收货地址");
		}

		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);

		iv_post = (Button) findViewById(R.id.iv_post);
		if (type == 1) {
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
			mMyTitleView.setRightText("新增收货地址");
			mMyTitleView.setRightBtnListener(this);
			iv_post.setText("确认选取");
		} else {
			mMyTitleView.setRightButtonVisibility(View.GONE);
		}

		isBack_ = getIntent().getBooleanExtra("isBack", false);

		lv = (XListView) findViewById(R.id.lv);

	}

	@Override
	protected void setListeners() {
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isBack_) {
					// Row positions are offset by one, so position 1 maps to data.get(0).
					checkAddr(data.get(position - 1));
				} else {
					AddressBean addr = (AddressBean) data.get(position - 1);
					Intent intent = new Intent(context, ManageAddressActivity.class);
					intent.putExtra("addr", addr);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.iv_post).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					// A missing default address and an address whose is_send is 0 are both
					// rejected before any order is built.
					if (toModifyAddr_ == null) {
						showToastMsg("请先选择收货地址！");
					} else {
						if (toModifyAddr_.getIs_send() == 0) {
							showToastMsg("对不起该收货地址暂不支持配送，请选择其他收货地址");
						} else {
							LotteryOrderBean order = new LotteryOrderBean();
							order.setUserId(user.getId() + "");
							order.setCityId(toModifyAddr_.getCity_id());
							order.setCommunityId(toModifyAddr_.getCommunity_id());
							// The full address is joined without separators, in the same order as
							// the detail screen plus community and detail.
							order.setReceiveAddr(
									toModifyAddr_.getProvince() + toModifyAddr_.getCity() + toModifyAddr_.getArea()
											+ toModifyAddr_.getCommunity() + toModifyAddr_.getDetail_addr());
							order.setReceiveName(toModifyAddr_.getReceiver_name());
							order.setReceivePhone(toModifyAddr_.getPhone());

							order.setGoodName(good.getName());
							order.setGoodCode(good.getCode());
							order.setType(good.getType());

							String orders = GsonUtil.getJson(order);

							showProgressDialog();
							// Stays unclickable until the 7107 or 7108 reply re-enables it, which
							// blocks a second submission while one is pending.
							findViewById(R.id.iv_post).setClickable(false);
							LockerApi.orderSubmit(handler, context, orders, URLS.ADD_CHOUJIANG_ORDER);
						}
					}
				} else {
					Intent intent = new Intent(context, AlterAddressActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		// Opens the edit screen with no extra, unlike the detail screen, which passes "addr".
		jumpToPage(AlterAddressActivity.class);
	}

	@Override
	public void onLeftBtnClick() {
		if (type == 1) {
			showDialog();
		} else {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {
	}

	LotteryGoodsBean good;

	/**
	 * Non-cancelable: the left button closes the dialog and the activity, and the right button
	 * only closes the dialog.
	 */
	public void showDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(MyAddressListActivity.this).setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("您抽取的商品还未提交，确定要退出？");
		Button left = (Button) window.findViewById(R.id.btn_left);
		left.setText("确定");
		Button right = (Button) window.findViewById(R.id.btn_right);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				finish();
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
	 * The right-hand layout is hidden, so the left button, which dismisses and finishes, is the
	 * only visible exit.
	 */
	public void showDialogOK() {
		final AlertDialog dlg = new AlertDialog.Builder(MyAddressListActivity.this).setCancelable(false).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_delete_order);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("恭喜您申请成功， 我们会尽快为您发货！");
		Button left = (Button) window.findViewById(R.id.btn_left);
		left.setText("确定");
		Button right = (Button) window.findViewById(R.id.btn_right);
		window.findViewById(R.id.lay_right).setVisibility(View.GONE);

		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				finish();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}
}
