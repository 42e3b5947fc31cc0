/*
 * Shows the user's head image, name and phone, and sends taps to the screens or the picker that
 * change them. onResume reloads the user from the local database, shows it, and asks UserApi for
 * the server copy, which arrives in handleMsg as code 7015 and is shown again. A head tap opens a
 * popup whose camera and album buttons report back to this onClick. The chosen picture reaches
 * saveFile, is Base64-encoded and sent with EditProfile, and the success code 7002 starts another
 * refresh. The user field must be set before setData or any request, since all of them read it.
 */
package com.melladex.menchai.activity.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.address.MyAddressListActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.popwin.HeadImgPopupWindow;
import com.melladex.menchai.util.FileUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;

/**
 * 个人信息: the stored user's head image, nickname and phone. The head image is changed through
 * HeadImgPopupWindow (camera or album), the nickname and real name in EditNameActivity, and the
 * addresses are managed in MyAddressListActivity.
 */
public class MyInformationActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, View.OnClickListener {

	private Context context;
	private MyTitleView mMyTitleView;
	/**
	 * Tappable rows, each bound to this activity's onClick in setListeners.
	 */
	private LinearLayout ll_head, ll_name, ll_realname, ll_address;
	private ImageView iv_head;
	private TextView tv_name, tv_phone;
	/**
	 * Created on the first head tap and reused after that.
	 */
	private HeadImgPopupWindow imgPop;
	/**
	 * Assigned in onResume from the database and replaced by the server copy on code 7015. The id
	 * and password sent with each request come from it.
	 */
	private UserBean user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_information);
		context = this;
		findViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows the stored user at once, then the server copy, so edits made in EditNameActivity
		// appear on return.
		user = new UserDBUtils(context).getDbUserData();
		setData();
		UserApi.refreshUser(handler, context, user.getId() + "",
				user.getPassword(), URLS.REFRESH_USER);
	}

	private void setData() {
		// An empty or missing head image URL falls back to the default drawable instead of leaving
		// the old image in place.
		if (!StringUtil.isNullOrEmpty(user.getHead_img()))
			ImageLoader.getInstance().displayImage(user.getHead_img(), iv_head);
		else
			iv_head.setImageResource(R.drawable.default_head_img);
		tv_name.setText(user.getUser_name());
		tv_phone.setText(user.getPhone());
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// The new head image was saved: the user is fetched again to show it.
		case 7002:
			dismissProgressDialog();
			if (msg.obj != null)
				showToastMsg(msg.obj.toString());
			UserApi.refreshUser(handler, context, user.getId() + "",
					user.getPassword(), URLS.REFRESH_USER);
			break;
		case 7003:
			dismissProgressDialog();
			if (msg.obj != null)
				showToastMsg(msg.obj.toString());
			break;
		case 7015:
			dismissProgressDialog();
			// The server copy replaces the field, so later requests use its id and password.
			user = (UserBean) msg.obj;
			setData();
			break;
		case 7016:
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
		mMyTitleView.setTitle("个人信息");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.GONE);

		ll_head = (LinearLayout) findViewById(R.id.ll_head);
		ll_name = (LinearLayout) findViewById(R.id.ll_name);
		ll_realname = (LinearLayout) findViewById(R.id.ll_realname);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
	}

	@Override
	protected void setListeners() {
		ll_head.setOnClickListener(this);
		ll_name.setOnClickListener(this);
		ll_realname.setOnClickListener(this);
		ll_address.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Created on every click, but only the two name rows fill it; "type" tells
		// EditNameActivity which field to edit.
		Bundle b = new Bundle();
		switch (v.getId()) {
		case R.id.ll_head:
			if (imgPop == null)
				imgPop = new HeadImgPopupWindow(this, this);
			View layout = findViewById(R.id.information_layout);
			imgPop.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// The two buttons of HeadImgPopupWindow; the picture comes back through saveFile.
		case R.id.paizhao:
			imgPop.dismiss();
			OpenCamera();
			break;
		case R.id.xiangce:
			imgPop.dismiss();
			OpenAlbum();
			break;
		case R.id.ll_name:
			b.putString("type", "name");
			jumpToPage(EditNameActivity.class, b, false);
			break;
		case R.id.ll_realname:
			b.putString("type", "realname");
			jumpToPage(EditNameActivity.class, b, false);
			break;
		case R.id.ll_address:
			jumpToPage(MyAddressListActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Uploads the picked picture as the new head image.
	 */
	@Override
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		// A null bitmap sends nothing and shows no progress dialog.
		if (bm != null) {
			String img = FileUtil.Bitmap2StrByBase64(bm);
			// The head image is the seventh field after the user id.
			UserApi.EditProfile(handler, context, user.getId() + "", "", "", "",
					"", "", "", img, "", "", URLS.UPDATA_USER);
			// Shown after the request is started; handleMsg dismisses it on code 7002 or 7003.
			showProgressDialog("玩命上传中...", null);
		}
	}
}
