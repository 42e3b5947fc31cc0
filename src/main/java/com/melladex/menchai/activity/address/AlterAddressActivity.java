/*
 * Form for creating a delivery address or editing the AddressBean passed in as the "addr" extra;
 * whether addr is present decides the title, the prefill, and whether saveAddress or updateAddress
 * is called. Region and community are chosen on separate picker screens that post back to the
 * static homeHandler_ (what 8003 and 8004), so ids and names live in shared string fields until
 * save sends them. AddressApi replies reach handleMsg; a 7035 reply returns the edited address to
 * the caller with result code 12.
 */
package com.melladex.menchai.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyTitleView;

public class AlterAddressActivity extends BaseActivity implements MyTitleView.LeftBtnListener,MyTitleView.RightBtnListener{
	private MyTitleView mMyTitleView;
	EditText et_name,et_mobile,et_address;
	/**
	 * Static so picker activities can post selections without holding this instance; it is null
	 * whenever no instance is alive.
	 */
	public static Handler homeHandler_;
	TextView tv_area,tv_xiaoqu;
	LinearLayout ll_area,ll_xiaoqu;
	UserBean user;
	Context context;
	private AddressBean addr;
	Bundle regionBundle,communityBundle;
	/**
	 * Form state shared by onCreate, the picker handler, getData and the API calls; the three text
	 * inputs are copied into receiverName, phone and detailAddr only when saving.
	 */
	String userId,detailAddr,phone,receiverName,provinceId,cityId,areaId,community,
	city,area,province,isDefault,communityId,addressId,region_;
	/**
	 * Set to "true" in onCreate and nulled in onDestroy, so other code can tell whether this
	 * screen is open.
	 */
	public static String is_existl;//标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alteraddress);
		context = this;
		addr = (AddressBean) getIntent().getSerializableExtra("addr");
		if (addr != null) {
			addressId=addr.getId();
			userId = addr.getUser_id();
			phone = addr.getPhone();
			provinceId = addr.getProvince_id();
			cityId = addr.getCity_id();
			areaId = addr.getArea_id();
			communityId= addr.getCommunity_id();
			community = addr.getCommunity();
			city = addr.getCity();
			area = addr.getArea();
			province = addr.getProvince();
			receiverName = addr.getReceiver_name();
			detailAddr = addr.getDetail_addr();
			isDefault = addr.getIs_default();
		} else {
			// New address: the owner id comes from the locally stored user, and isDefault starts
			// as "0".
			user = new UserDBUtils(context).getDbUserData();
			userId = user.getId()+"";
			isDefault = "0";
		}
		// findViews must run before setData and before any picker message, because both write into
		// the views it looks up.
		findViews();
		setListeners();
		setData();
		is_existl="true";
		// Created on the UI thread, so posted selections run there and can update views directly;
		// returning false also lets the Handler's own handleMessage run.
		homeHandler_=new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 8003:
					regionBundle = (Bundle)msg.obj;
					region_ = regionBundle.getString("region_name");
					provinceId = regionBundle.getString("provinceId");
					cityId = regionBundle.getString("cityId");
					areaId = regionBundle.getString("areaId");
					area = regionBundle.getString("area");
					province = regionBundle.getString("province");
					city = regionBundle.getString("city");
					tv_area.setText(region_);
					// A new region invalidates the earlier community, so its id and name are
					// cleared and the label reset; saving is then refused until a community is
					// picked again.
					communityId = null;
					community = null;
					tv_xiaoqu.setText("所在小区");
					break;

				case 8004:
					communityBundle = (Bundle)msg.obj;
					communityId = communityBundle.getString("communityId");
					community = communityBundle.getString("community");
   					tv_xiaoqu.setText(community);
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	private void getData(){
		// Only the text inputs are read here; region and community fields are already set by the
		// prefill or the picker handler.
		receiverName = et_name.getText().toString();
		phone = et_mobile.getText().toString();
		detailAddr = et_address.getText().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(AlterAddressActivity.class);
		homeHandler_=null;
		is_existl=null;
	}
	private void setData() {
		if (addr!=null) {
			et_name.setText(receiverName);
			et_mobile.setText(phone);
			// The names are joined with no separator, e.g. "A" + "B" + "C" shows as "ABC".
			tv_area.setText(province+city+area);
			tv_xiaoqu.setText(community);
			et_address.setText(detailAddr);
		}else {
			et_name.setHint("收货人姓名");
			et_mobile.setHint("手机号码");
			et_address.setHint("详细地址");
			tv_area.setText("省、市、县");
			tv_xiaoqu.setText("所在小区");
		}
		
	}

	@Override
	protected void findViews() {
		mMyTitleView = (MyTitleView) findViewById(R.id.top_title);
		mMyTitleView.setVisibility(View.VISIBLE);
		mMyTitleView.setLeftBtnListener(this);
		mMyTitleView.setRightBtnListener(this);
		mMyTitleView.setLeftButtonVisibility(View.VISIBLE);
		mMyTitleView.setLeftBackGround(R.drawable.top_left_wright);
		mMyTitleView.setRightButtonVisibility(View.VISIBLE);
		if (addr != null) {
			mMyTitleView.setTitle("修改收货地址");
		} else {
			mMyTitleView.setTitle("新建收货地址");
		}
		mMyTitleView.setRightText("保存");
		et_name = (EditText)findViewById(R.id.et_name);
		et_mobile = (EditText)findViewById(R.id.et_mobile);
		tv_area = (TextView)findViewById(R.id.tv_area);
		tv_xiaoqu= (TextView)findViewById(R.id.tv_xiaoqu);
		et_address = (EditText)findViewById(R.id.et_address);
		ll_area = (LinearLayout)findViewById(R.id.ll_area);
		ll_xiaoqu = (LinearLayout)findViewById(R.id.ll_xiaoqu);
	}

	@Override
	protected void setListeners() {
		ll_area.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jumpToPage(Region_Sheng_Activity.class);
			}
		});
		ll_xiaoqu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The community picker requires a region first; cityId is set either by the edit
				// prefill or by an 8003 message. The picker is given areaId and area.
				if (cityId!=null) {
					Bundle b=new Bundle();
					b.putString("areaId", areaId);
					b.putString("area", area);
					jumpToPage(Region_Community_Activity.class,b,false);
				}else {
					showToastMsg("请先选择省、市、县");
				}
				
			}
		});
	}

	@Override
	public void onRightBtnClick() {
		getData();
		// Checks run in this order and stop at the first empty value, so each attempt shows at
		// most one toast.
		if (StringUtil.isNullOrEmpty(area)) {
			showToastMsg("请选择省、市、县");
			return;
		}else if (StringUtil.isNullOrEmpty(detailAddr)) {
			showToastMsg("请填写详细的收货地址");
			return;
		}else if (StringUtil.isNullOrEmpty(phone)) {
			showToastMsg("请填写收货人手机号");
			return;
		}else if (StringUtil.isNullOrEmpty(receiverName)) {
			showToastMsg("请填写收货人姓名");
			return;
		}else if (StringUtil.isNullOrEmpty(community)) {
			showToastMsg("请选择小区");
			return;
		}else {
			showProgressDialog();
			// Edit mode also sends addressId; both calls otherwise take the same fields and post
			// their reply to handler.
			if (addr != null) {
				AddressApi.updateAddress(handler, context, addressId, userId,
						phone, "", provinceId, cityId, areaId, communityId,
						isDefault, detailAddr, receiverName, province, city,
						area, community, URLS.UPDATE_ADDRESS);
			} else {
				AddressApi.saveAddress(handler, context, userId, phone, "",
						provinceId, cityId, areaId, communityId, isDefault,
						detailAddr, receiverName, province, city, area,
						community, URLS.SAVE_ADDRESS);
			}
		}
	}

	@Override
	public void onLeftBtnClick() {
		finish();
	}
	public void checkAddr(AddressBean bean) {
		Intent intent = new Intent();
		Bundle b = new Bundle();
		b.putSerializable("addr", bean);
		intent.putExtras(b);
		// The caller receives result code 12 with the bean under "addr"; finish follows so that
		// result is delivered.
		setResult(12, intent);
		finish();
	}
	@Override
	protected void handleMsg(Message msg) {
		// Dismissed for every reply, whether success or failure.
		dismissProgressDialog();
		switch (msg.what) {
		// 7033 only shows a toast and closes, without setting a result, unlike 7035.
		case 7033:
			showToastMsg(msg.obj.toString());
			finish();
			break;
		case 7034:
			showToastMsg(msg.obj.toString());
			break;
		case 7035:// 修改成功，把修改后的地址回传
			// Edited values come from the current form state, while create time, id, is_default
			// and post code are copied from the original addr, so addr must be non-null here.
			AddressBean bean = new AddressBean();
			bean.setArea(area);
			bean.setArea_id(areaId);
			bean.setCity(city);
			bean.setCity_id(cityId);
			bean.setCommunity(community);
			bean.setPhone(phone);
			bean.setProvince(province);
			bean.setReceiver_name(receiverName);
			bean.setDetail_addr(detailAddr);
			bean.setCommunity_id(communityId);
			
			bean.setCreate_time(addr.getCreate_time());
			bean.setDetail_addr(detailAddr);
			bean.setId(addr.getId());
			bean.setIs_default(addr.getIs_default());
			bean.setPost_code(addr.getPost_code());
			bean.setProvince_id(provinceId);
			bean.setUser_id(userId);
			checkAddr(bean);
			break;
		case 7036:
			showToastMsg(msg.obj.toString());
			break;
		default:
			break;
		}
	}
	
	
}
