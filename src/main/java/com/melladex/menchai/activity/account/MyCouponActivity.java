/*
 * Lists the user's coupon cards, lets the user claim one by entering a code, and can hand a chosen
 * card back to the caller. Intent extras read in onCreate set the mode: type controls whether the
 * title buttons show and is passed to the list request, while isBack and back decide whether
 * tapping a card returns it. Requests go out through PropertyApi and UserApi, and their results
 * return to handleMsg, which fills the list or shows messages. The list field is the same instance
 * given to the adapter and is read by the item click listener.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.adapter.CouponAdapter;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CouponListResp;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.bean.UserCardBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleWriteView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyCouponActivity
 * @Description:我的优惠券
 */

public class MyCouponActivity extends BaseActivity implements MyTitleWriteView.LeftBtnListener,
		MyTitleWriteView.RightBtnListener {
	private Context context;
	private MyTitleWriteView mMyTitleView;
	private ListView listview;
	private CouponAdapter adapter;
	private List<UserCardBean> list;

	private Button tv_integral;

	UserBean user;
	private EditText et_yaoqingma;
	/**
	 * Prefixed onto the log line printed by getData.
	 */
	private final String TAG = "MyCouponActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		// Extras are read before findViews, which depends on type; they overwrite the field
		// defaults declared below, which are set when the object is constructed.
		isBack_ = getIntent().getBooleanExtra("isBack", false);
		back = getIntent().getBooleanExtra("back", false);
		user = new UserDBUtils(this).getDbUserData();
		// getStringExtra gives null when the extra is absent, and that null selects the
		// visible-buttons branch in findViews.
		type = getIntent().getStringExtra("type");
		findViews();
		setListeners();
		// context must be set before the adapter is built and getData sends its request.
		context = this;
		adapter = new CouponAdapter(context);
		list = new ArrayList<UserCardBean>();
		getData();
	}

	private String type = "";
	private boolean isBack_ = false;
	private boolean back = false;

	private void getData() {
		LogUtil.showPrint(TAG + "=" + type);
		// type is sent as is, so a null from the intent reaches the request unchanged.
		PropertyApi.getUserCardList(handler, context, user.getId() + "", type, URLS.GETUSER_CARDLIST);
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
		case 7092:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// After a success message the card list is reloaded and the stored user is refreshed
			// using its saved id and password.
			getData();
			UserApi.refreshUser(handler, context, user.getId() + "", user.getPassword(),
					URLS.REFRESH_USER);
			break;
		case 7093:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		case 7094:
			dismissProgressDialog();
			CouponListResp resp = (CouponListResp) msg.obj;
			// An empty or missing list leaves whatever is shown unchanged; the adapter is attached
			// to the ListView only here, so until a non-empty list arrives the view has no
			// adapter.
			if (resp.getUser_card_models() != null && resp.getUser_card_models().size() > 0) {
				list.clear();
				list.addAll(resp.getUser_card_models());
				adapter.setData(list);
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			break;
		case 7095:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		}

	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleWriteView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("我的优惠券");
		// Example: opened without a type extra, type is null and both title buttons show; any
		// non-null value, even an empty string, hides them.
		if (type == null) {
			mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
			mMyTitleView.setLeftBackGround(R.drawable.back_btn);
			mMyTitleView.setRightButtonVisibility(View.VISIBLE);
			mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		} else {
			mMyTitleView.setLeftButtonVisibility(View.GONE);
			mMyTitleView.setLeftBackGround(R.drawable.back_btn);
			mMyTitleView.setRightButtonVisibility(View.GONE);
			mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		}
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTopTitleGround(R.drawable.top_title_write);
		tv_integral = (Button) findViewById(R.id.tv_integral);
		et_yaoqingma = (EditText) findViewById(R.id.et_yaoqingma);
		listview = (ListView) findViewById(R.id.lv_list);
	}

	@Override
	protected void setListeners() {

		tv_integral.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blank input only shows a prompt; otherwise the entered code is sent, and the
				// progress dialog stays up until one of the handleMsg cases dismisses it.
				if (StringUtil.isNullOrEmpty(et_yaoqingma.getText().toString())) {
					showToastMsg("请填写邀请码");
				} else {
					showProgressDialog();
					PropertyApi.saveUserCard(handler, context, user.getId() + "", et_yaoqingma.getText().toString(),
							URLS.SAVEUSER_CARD);
				}

			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// isBack takes precedence: with isBack true the tapped card is returned with
				// result code 1002, with only back true it is returned with 1001, and with neither
				// set the tap does nothing.
				if (isBack_) {
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putSerializable("card", list.get(position));
					intent.putExtras(b);
					setResult(1002, intent);
					finish();
				} else {
					if (back) {
						Intent intent = new Intent();
						Bundle b = new Bundle();
						b.putSerializable("card", list.get(position));
						intent.putExtras(b);
						setResult(1001, intent);
						finish();
					}
				}
			}

		});
	}

}
