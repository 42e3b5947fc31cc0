/*
 * Last step when choosing a community for an address: loads the communities of the given area with
 * AddressApi and lists them in a private adapter. The reply reaches handleMsg as 7031 with the
 * list, or 7032 with an error text. A tap posts the choice straight to the handler held in
 * AlterAddressActivity's static field instead of returning a result, then closes this screen.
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

import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.bean.CommunityBean;

import java.util.List;

/**
 * 选择小区: the communities of the area passed as "areaId" and "area". The choice goes to the
 * open AlterAddressActivity as message 8004 with a Bundle holding "communityId" and "community".
 */
public class Region_Community_Activity extends BaseActivity implements
		View.OnClickListener {

	private ImageView im_title_left;
	private TextView tv_title_shequ;
	private ListView personList;
	private List<CommunityBean> communityList;
	private String areaId;
	private String area;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		areaId = getIntent().getStringExtra("areaId");
		area = getIntent().getStringExtra("area");
		findViews();
		setListeners();
		showProgressDialog();
		AddressApi.getComByAreaId(handler, this, areaId, URLS.GETCOM_BYAREAID);
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// 7031 carries the communities of the area, 7032 the failure text.
		case 7031:
			dismissProgressDialog();
			communityList = (List<CommunityBean>) msg.obj;
			if (communityList != null) {
				personList.setAdapter(new CommunityAdapter(this, communityList));
			}
			break;
		case 7032:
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
		tv_title_shequ.setText(area);
	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				CommunityBean bean = (CommunityBean) arg0.getAdapter().getItem(arg2);
				// If the static handler is null, nothing is sent, but the screen still closes.
				if (AlterAddressActivity.homeHandler_ != null) {
					Bundle communityBundle = new Bundle();
					// The id is turned into a string so the receiver reads both values with
					// getString.
					communityBundle.putString("communityId", bean.getId() + "");
					communityBundle.putString("community", bean.getCommunity_name());
					// The message is obtained from the target handler, so sendToTarget delivers it
					// to that handler.
					Message msg = AlterAddressActivity.homeHandler_.obtainMessage(8004);
					msg.obj = communityBundle;
					msg.sendToTarget();
				}
				// Runs whether or not the message was sent, returning to the screen below.
				finish();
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
	 * One row per community, showing its name.
	 */
	private static class CommunityAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<CommunityBean> list;

		CommunityAdapter(Context context, List<CommunityBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// The list is not null here, because handleMsg builds the adapter only after its null
			// check.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position is used instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_check_item, null);
				// Done only when a row is inflated; recycled rows come from this adapter and
				// already have the view hidden.
				convertView.findViewById(R.id.alpha).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(list.get(position)
					.getCommunity_name());
			return convertView;
		}
	}
}
