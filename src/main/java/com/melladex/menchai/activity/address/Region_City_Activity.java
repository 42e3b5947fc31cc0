/*
 * Second step of the region picker: loads the cities of the given province with AddressApi and
 * lists them with Region_Sheng_Activity's RegionAdapter. The reply reaches handleMsg as 10001 with
 * the list, or 90002 with an error text. A tap forwards the province and the chosen city to
 * Region_Xian_Activity.
 */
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
 * 选择城市: the cities of the province passed as "provinceId" and "province". The chosen city
 * goes on to Region_Xian_Activity with the extras it reads: "provinceId", "province", "cityId"
 * and the city name as "region_name".
 */
public class Region_City_Activity extends BaseActivity implements
		View.OnClickListener {

	private ImageView im_title_left;
	private TextView tv_title_shequ;
	private ListView personList;
	private List<RegionBean> allRegionBean_lists;
	private String provinceId;
	private String province;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		// Read before findViews, because findViews puts the province name in the title.
		provinceId = getIntent().getStringExtra("provinceId");
		province = getIntent().getStringExtra("province");
		findViews();
		setListeners();
		showProgressDialog();
		// Region type "2" lists the cities under the province.
		AddressApi.getArea(handler, this, "2", provinceId, URLS.GET_AREA);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 10001 carries the city list; a null list leaves the screen empty.
		case 10001:
			dismissProgressDialog();
			allRegionBean_lists = (List<RegionBean>) msg.obj;
			if (allRegionBean_lists != null) {
				personList.setAdapter(new Region_Sheng_Activity.RegionAdapter(this,
						allRegionBean_lists));
			}
			break;
		// On failure the error text is shown and the list stays as it was.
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
		tv_title_shequ.setText(province);
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				RegionBean regionBean = (RegionBean) arg0.getAdapter().getItem(arg2);
				Bundle b = new Bundle();
				// The province extras are passed on unchanged, so the next step still has them.
				b.putString("provinceId", provinceId);
				b.putString("province", province);
				b.putString("cityId", regionBean.getRegionID());
				b.putString("region_name", regionBean.getRegionName());
				jumpToPage(Region_Xian_Activity.class, b, false);
			}
		});
	}

	/**
	 * Only the title's back arrow is bound to this listener, and it closes just this screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;
		}
	}
}
