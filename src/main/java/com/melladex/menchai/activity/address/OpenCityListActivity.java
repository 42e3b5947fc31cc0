package com.melladex.menchai.activity.address;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.bean.RegionBean;

import java.util.List;

/**
 * 城市选择: the cities the shop is open in, then the areas of the chosen city. The chosen area
 * opens CommunityListActivity ("id" = area id, "area", "cityId"), which hands the community on.
 * Extras: "status" "1" (from MyCommunityActivity) binds the community to the user (list type
 * "4") and keeps this screen open, since CommunityListActivity closes it after binding; any
 * other status picks the home community (list type "2") and closes this screen. A "cityId" extra
 * (with the city name as "district") skips the city list.
 */
public class OpenCityListActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView im_title_left;
	private TextView tv_title_shequ;
	private ListView personList;
	private List<RegionBean> cityList;
	private List<RegionBean> areaList;
	private String status;
	private String cityId;
	private String city;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		status = getIntent().getStringExtra("status");
		cityId = getIntent().getStringExtra("cityId");
		city = getIntent().getStringExtra("district");
		findViews();
		setListeners();
		showProgressDialog();
		if (cityId != null) {
			getAreaList();
		} else {
			tv_title_shequ.setText("选择城市");
			AddressApi.getAllOpenCity(handler, this, URLS.GETALL_OPENCITY);
		}
	}

	/**
	 * Region type "3" lists the areas under the city.
	 */
	private void getAreaList() {
		tv_title_shequ.setText(city);
		AddressApi.getArea(handler, this, "3", cityId, URLS.GET_AREA);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 7027 carries the open cities, 7028 the failure text.
		case 7027:
			dismissProgressDialog();
			cityList = (List<RegionBean>) msg.obj;
			if (cityList != null) {
				personList.setAdapter(new Region_Sheng_Activity.RegionAdapter(this, cityList));
			}
			break;
		case 7028:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		// 10001 carries the areas of the chosen city.
		case 10001:
			dismissProgressDialog();
			areaList = (List<RegionBean>) msg.obj;
			if (areaList != null) {
				personList.setAdapter(new Region_Sheng_Activity.RegionAdapter(this, areaList));
			}
			break;
		case 90002:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			break;
		}
	}

	@Override
	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);
		personList = (ListView) findViewById(R.id.list_view);
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				RegionBean regionBean = (RegionBean) arg0.getAdapter().getItem(arg2);
				if (areaList == null) {
					// A city was tapped: its areas replace the city list.
					cityId = regionBean.getRegionID();
					city = regionBean.getRegionName();
					showProgressDialog();
					getAreaList();
				} else {
					Bundle b = new Bundle();
					b.putString("id", regionBean.getRegionID());
					b.putString("area", regionBean.getRegionName());
					b.putString("cityId", cityId);
					if ("1".equals(status)) {
						b.putString("type", "4");
						jumpToPage(CommunityListActivity.class, b, false);
					} else {
						b.putString("type", "2");
						jumpToPage(CommunityListActivity.class, b, true);
					}
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;
		}
	}
}
