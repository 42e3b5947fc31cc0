/*
 * Shows the communities bound to the current user in a grid and lets the user delete one or open
 * the city list to add another. onCreate wires the views and adapter and shows a progress dialog,
 * then onResume requests the community list, so the grid reloads each time the screen comes back
 * to the foreground. Results arrive as handler messages in handleMsg, which fills the adapter,
 * adds an add card, or reloads after a change. The list field is shared between handleMsg and the
 * grid click listener, which uses its size to tell a community cell from any cell past its end.
 */
package com.melladex.menchai.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.address.OpenCityListActivity;
import com.melladex.menchai.adapter.ShowComImageAdapter;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.widget.MyTitleWriteView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyCommunityActivity
 * @Description:绑定小区
 */

@SuppressLint("ResourceAsColor")
public class MyCommunityActivity extends BaseActivity implements MyTitleWriteView.LeftBtnListener,
		MyTitleWriteView.RightBtnListener {
	private Context context;
	private MyTitleWriteView mMyTitleView;
	private UserBean user;
	protected LayoutInflater mInfater;
	ShowComImageAdapter adapter;
	/**
	 * Replaced wholesale by the list message in handleMsg; it starts empty so the click listener
	 * can call size() before any data arrives.
	 */
	private List<CommunityBean> list = new ArrayList<CommunityBean>();
	GridView gv_showimg_img;
	LinearLayout ll_noimg;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindingcom);
		context = this;
		// The stored user is read once here; its id is sent with every list request made by
		// getData.
		user = new UserDBUtils(context).getDbUserData();
		findViews();
		setListeners();
		adapter = new ShowComImageAdapter(context);
		gv_showimg_img.setAdapter(adapter);
		// No request is sent in onCreate; the dialog stays up until handleMsg dismisses it after
		// the first list or card message following onResume.
		showProgressDialog();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume, not only in onCreate, picks up communities added in
		// OpenCityListActivity once the user returns.
		getData();
	}

	private void getData() {
		AddressApi.getAllCom(handler, context, user.getId() + "", URLS.GET_ALLCOM);
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleWriteView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("绑定我的社区");

		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.back_btn);

		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightBackGround(R.drawable.top_right_red);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		gv_showimg_img = (GridView) findViewById(R.id.gv_showimg_img);
		ll_noimg = (LinearLayout) findViewById(R.id.ll_noimg);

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
		case 7068:
			dismissProgressDialog();
			// The field itself is replaced, so later grid clicks index the same data the adapter
			// now shows.
			list = (List<CommunityBean>) msg.obj;
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			break;
		case 7161:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}

			// Both cases show the optional message text and then reload the list so the grid
			// reflects the change.
			getData();
			break;
		case 7162:
			if (msg.obj != null) {
				showToastMsg(msg.obj.toString());
			}

			getData();
			break;
		case 7069:
			dismissProgressDialog();
			// Any card added by an earlier message is removed first; without this, each repeat of
			// this message would stack another card in the layout.
			View oldCard = ll_noimg.findViewWithTag("addCommunityCard");
			if (oldCard != null) {
				ll_noimg.removeView(oldCard);
			}
			mInfater = LayoutInflater.from(context);
			View view = mInfater.inflate(R.layout.item_showimg_img, null);
			ImageView mImageView = (ImageView) view.findViewById(R.id.iv_myimage_img);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_goods_item);
			TextView name = (TextView) view.findViewById(R.id.name);
			mImageView.setImageResource(R.drawable.add);
			name.setText("添加社区");
			mImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// OpenCityListActivity gets status "1", the same value the grid click listener
					// sends for the same action.
					b.putString("status", "1");
					jumpToPage(OpenCityListActivity.class, b, false);
				}
			});
			// This tag must match the one searched for above, or old cards are never found and
			// removed.
			view.setTag("addCommunityCard");
			ll_noimg.addView(view);
			break;
		}
	}

	@Override
	protected void setListeners() {

		gv_showimg_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: with three communities, positions 0 to 2 ask to delete that community,
				// while position 3 or higher opens the city list instead.
				if (position >= list.size()) {
					Bundle b = new Bundle();
					b.putString("status", "1");
					jumpToPage(OpenCityListActivity.class, b, false);
				} else {
					showDialog(list.get(position).getId() + "");
				}
			}
		});

	}

	private void showDialog(final String id) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() comes before setContentView on the window so the dialog_information layout
		// replaces the dialog's default content; the buttons are then looked up through that same
		// window.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_information);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button ok = (Button) window.findViewById(R.id.btn_queren);
		ok.setText("确定");
		tv_title.setText("是否删除该小区？");

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The user is reread from the database at click time, and the removal result comes
				// back later through handler.
				UserBean user = new UserDBUtils(MyCommunityActivity.this).getDbUserData();
				PropertyApi.removeUserCommunity(handler, context, user.getId() + "", id, URLS.REMOVE_COMMUNITY);
				dlg.dismiss();
			}
		});

		Button cancel = (Button) window.findViewById(R.id.btn_quxiao);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancelling only closes the dialog; no request is sent.
				dlg.cancel();
			}
		});
	}

}
