/*
 * First step of the region picker: loads the provinces with AddressApi and lists them. The reply
 * reaches handleMsg as 10001 with the list, or 90002 with an error text. A tap stores the province
 * name in a static AppApplication field and opens Region_City_Activity with the province id and
 * name. The package-visible RegionAdapter here also serves Region_City_Activity and
 * OpenCityListActivity.
 */
package com.melladex.menchai.activity.address;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.AppApplication;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.bean.RegionBean;

import java.util.List;

/**
 * 选择省份: the first of the three region pickers. The chosen province goes on to
 * Region_City_Activity as "provinceId" and "province"; Region_Xian_Activity closes all three.
 */
public class Region_Sheng_Activity extends BaseActivity implements
		View.OnClickListener {

	private ImageView im_title_left;
	private TextView tv_title_shequ;
	private ListView personList;
	private List<RegionBean> allRegionBean_lists;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		findViews();
		setListeners();
		showProgressDialog();
		// Region type "1" lists the provinces, which have no parent region.
		AddressApi.getArea(handler, this, "1", "", URLS.GET_AREA);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 10001 carries the province list; a null list leaves the screen empty.
		case 10001:
			dismissProgressDialog();
			allRegionBean_lists = (List<RegionBean>) msg.obj;
			if (allRegionBean_lists != null) {
				personList.setAdapter(new RegionAdapter(this, allRegionBean_lists));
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
		// The title is fixed here, unlike the later steps, which show the parent region's name.
		tv_title_shequ.setText("选择省份");
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				RegionBean regionBean = (RegionBean) arg0.getAdapter().getItem(arg2);
				// The province name starts the display name that Region_Xian_Activity builds.
				AppApplication.check_sheng_ = regionBean.getRegionName();
				Bundle b = new Bundle();
				b.putString("provinceId", regionBean.getRegionID());
				b.putString("province", regionBean.getRegionName());
				jumpToPage(Region_City_Activity.class, b, false);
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

	/**
	 * One row per region, showing its name.
	 */
	static class RegionAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<RegionBean> list;

		/**
		 * Keeps the caller's list as given; every caller shown checks it for null before building
		 * the adapter.
		 */
		RegionAdapter(Context context, List<RegionBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position doubles as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is given. The alpha view is hidden once at
			// inflation and stays hidden on reuse.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_check_item, null);
				convertView.findViewById(R.id.alpha).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getRegionName());
			return convertView;
		}
	}
}
