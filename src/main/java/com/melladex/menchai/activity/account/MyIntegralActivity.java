/*
 * Shows the user's point balance and a list of cards that can be bought with points, and sends the
 * exchange request when a card is picked. The stored user is read from the local database, and the
 * card list arrives on the base handler as message 7100. A pick arrives on the static handler_ as
 * message 8005 holding a list index. After an exchange reply (7096) the user is refreshed, and the
 * refresh reply (7015) reloads the balance and the card list through getData.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.IntegralAdapter;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CouponBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.MyTitleWriteView;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements MyTitleWriteView.LeftBtnListener,
		MyTitleWriteView.RightBtnListener {

	private Context context;

	private MyTitleWriteView mMyTitleView;

	private List<CouponBean> list;

	private IntegralAdapter adapter;

	private ListView lv;

	private TextView tv_integral;

	private final String TAG = "MyIntegralActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral);
		this.context = this;
		findViews();
		setListeners();
		// The dialog stays up until the card list request answers with 7100 or 7101.
		showProgressDialog();

		// The adapter and an empty list must exist before getData, so that a 7100 reply and an
		// early 8005 message both find them.
		adapter = new IntegralAdapter(context);
		list = new ArrayList<CouponBean>();
		getData();

		// handler_ is static, so code outside this instance can post 8005 messages to it. Its last
		// assignment wins when the activity is created again.
		handler_ = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 兑换
				case 8005:
					// msg.obj must be an Integer that is a valid index into list.
					position = (Integer) msg.obj;
					// The card's cost is stored as a string. A non-numeric value makes parseInt
					// throw.
					integer = Integer.parseInt(list.get(position)
							.getIntegral());
					userInteger = user.getIntegral();
					// An equal balance is enough. For example, 100 points against a cost of 100
					// sends the request, while 99 points shows the not-enough-points toast.
					if (userInteger >= integer) {
						PropertyApi.changeCardByIntegral(handler, context, ""
								+ user.getId(), list.get(position).getId(),
								list.get(position).getDays(), list
										.get(position).getMoney(), list.get(
										position).getIntegral(),
								URLS.CHANGECARD_BYINTEGRAL);
					} else {
						showToastMsg("积分不足");
					}

					break;
				}
			}
		};
	}

	/**
	 * Shared by getData, onResume and the handlers, which read its id, password and point balance.
	 */
	UserBean user;

	/**
	 * Reloads the user from the database so that the balance label and the 8005 check use the
	 * stored value, then requests every card.
	 */
	private void getData() {
		user = new UserDBUtils(context).getDbUserData();
		tv_integral.setText(user.getIntegral() + "");
		PropertyApi.getAllCard(handler, context, URLS.GET_ALLCARD);
	}

	@Override
	public void onRightBtnClick() {
		LinearLayout pop_headimg_layout = null;
		pop_headimg_layout = (LinearLayout) findViewById(R.id.pop_headimg_layout);
		showPop(context, mMyTitleView.iv_right, pop_headimg_layout);
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 刷新用户信息成功
		case 7015:
			getData();
			break;

		case 7100:
			dismissProgressDialog();
			// The whole list is replaced, and later 8005 positions index into this new list.
			list = (List<CouponBean>) msg.obj;
			if (list != null) {
				adapter.setData(list);
				lv.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		case 7101:
			dismissProgressDialog();
			break;
		case 7096:
			// Shows the server text, then refreshes the user so that the new balance comes back
			// through the 7015 case.
			showToastMsg(msg.obj.toString());
			UserApi.refreshUser(handler, context, user.getId() + "",
					user.getPassword(), URLS.REFRESH_USER);
			break;
		case 7097:
			showToastMsg(msg.obj.toString());
			break;

		}
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleWriteView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的积分");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);

		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTopTitleGround(R.drawable.top_title_write);

		tv_integral = (TextView) findViewById(R.id.tv_integral);

		lv = (ListView) findViewById(R.id.lv_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rereads the stored user each time the screen returns, so that the 8005 balance check
		// sees changes made elsewhere.
		user = new UserDBUtils(context).getDbUserData();
	}

	@Override
	protected void setListeners() {
	}

	/**
	 * position and integer hold the last selected index and its cost, and userInteger holds the
	 * balance it was compared with.
	 */
	int position, integer;

	public static Handler handler_ = null;

	int userInteger;
}
