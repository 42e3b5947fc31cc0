/*
 * Shows one delivery address passed in the "addr" intent extra and lets the user mark it as the
 * default, delete it, or open AlterAddressActivity to edit it. onCreate reads the bean before
 * findViews and setListeners, so setData and both click handlers work on the same addr field. Each
 * request goes through AddressApi with the shared handler, and the result comes back as a message
 * to handleMsg. handleMsg shows a toast and then either hides ll_xinzeng or closes the screen.
 * After an edit, onActivityResult swaps in the returned bean and redraws.
 */
package com.melladex.menchai.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.widget.MyTitleView;

public class ManageAddressActivity extends BaseActivity implements
		MyTitleView.LeftBtnListener, MyTitleView.RightBtnListener {
	private Context context;
	private MyTitleView mMyTitleView;
	Button iv_post;
	TextView tv_name, tv_mobile, tv_area,tv_xiaoqu, tv_address;
	LinearLayout ll_shanchu ,ll_xinzeng;
	
	/**
	 * The address on screen. It is set from the intent, replaced after an edit, and read by every
	 * request this screen sends.
	 */
	private AddressBean addr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressdetails);
		context = this;
		// The caller must supply this extra, because setData reads it directly right after the
		// views are found.
		addr = (AddressBean) getIntent().getSerializableExtra("addr");
		findViews();
		setListeners();
		
		setData();
	}

	private void setData() {
		tv_name.setText(addr.getReceiver_name());
		tv_mobile.setText(addr.getPhone());
		// Province, city and area are joined with no separator, so "A" + "B" + "C" shows as "ABC".
		tv_area.setText(addr.getProvince()+addr.getCity()+addr.getArea());
		tv_xiaoqu.setText(addr.getCommunity());
		tv_address.setText(addr.getDetail_addr());
		
		// Only the exact string "0" keeps the button and relabels it. Any other value, including
		// null, takes the else branch and hides ll_xinzeng.
		if("0".equals(addr.getIs_default())){
			iv_post.setText("设置成默认收货地址");
		}else{
			ll_xinzeng.setVisibility(View.INVISIBLE);
		}
		
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setTitle("收货地址");
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		mMyTitleView.setRightText("修改");
		iv_post = (Button) findViewById(R.id.iv_post);
		ll_shanchu = (LinearLayout) findViewById(R.id.ll_shanchu);
		ll_xinzeng = (LinearLayout) findViewById(R.id.ll_xinzeng);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_mobile= (TextView) findViewById(R.id.tv_mobile);
		tv_area= (TextView) findViewById(R.id.tv_area);
		tv_xiaoqu = (TextView) findViewById(R.id.tv_xiaoqu);
		tv_address= (TextView) findViewById(R.id.tv_address);

	}

	@Override
	protected void setListeners() {
		iv_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the id and user id with only the slot holding "1" filled and every other
				// field empty. The reply arrives in handleMsg.
				AddressApi.updateAddress(handler, context, addr.getId(),
						addr.getUser_id(), "", "", "", "", "", "", 
						"1", "", "", "", "", 
						"", "", URLS.UPDATE_ADDRESS);
			}
		});
		ll_shanchu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressApi.address_delete(handler, context, addr.getId(), URLS.DELETE_ADDRESS);
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		Intent intent = new Intent(context, AlterAddressActivity.class);
		intent.putExtra("addr", addr);
		// The edit screen gets the current bean under the same "addr" key, and request code 12 is
		// used.
		startActivityForResult(intent, 12);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The branch keys on the result code, not the request code, so only a result of 12 reloads
		// addr from the returned extras and redraws it through setData.
		switch (resultCode) {

		case 12:
			addr = (AddressBean) data.getExtras().getSerializable("addr");
			setData();
			break;

		}
	}
	@Override
	public void onLeftBtnClick() {
		finish();
	}

	@Override
	protected void handleMsg(Message msg) {
		// On 7035, ll_xinzeng is hidden just as setData hides it for a non-"0" address. On 7037,
		// the screen closes after its toast.
		switch (msg.what) {
		case 7035:
			showToastMsg("设置默认收货地址成功");
			ll_xinzeng.setVisibility(View.INVISIBLE);
			break;
		case 7036:
			showToastMsg("设置默认收货地址失败");
			break;
		case 7037:
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case 7038:
			showToastMsg(msg.obj.toString());
			break;


		}
	}

}
