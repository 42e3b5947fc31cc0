/*
 * Lists the county-level regions of one city and hands the chosen one back to the address screens.
 * onCreate reads the province and city names and ids from the intent. hotRegionBeanInit then asks
 * AddressApi for type "3" regions under cityId. The reply arrives in handleMsg as message 10001,
 * where the list gets pinyin, is sorted by first letter, is stored in AppApplication and is
 * wrapped in a ListAdapter whose constructor rebuilds the shared alphaIndexer and sections read by
 * the letter listener. A tap builds a Bundle of names and ids, closes the three region-picking
 * screens and posts message 8003 to whichever receiving handlers exist.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.AppApplication;
import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.service.ConvenienceOriginActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.bean.RegionBean;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.widget.MyLetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择省、市、县
 */
public class Region_Xian_Activity extends BaseActivity implements
		View.OnClickListener {
	private String TAG = "Region_Xian_ListActivity";
	private ImageView im_title_left;
	private TextView tv_title_shequ;
	/**
	 * Holds the section letter at each index where the first pinyin letter changes and null at
	 * every other index; the ListAdapter constructor sizes and fills it.
	 */
	private String[] sections;
	/**
	 * Maps a section letter to the first list index that carries it, so a touched letter can
	 * scroll the list there; it is replaced each time a ListAdapter is built.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private ListView personList;
	private List<RegionBean> allRegionBean_lists;
	private String province;
	private String city;
	private String cityId;
	private String provinceId;

	private BaseAdapter adapter;
	private OverlayThread overlayThread; // Overlay

	ListAdapter.TopViewHolder topViewHolder;

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		// Only the 10001 reply to the area request is handled, and it is the only place that
		// dismisses the progress dialog shown in onCreate, so if no reply comes the dialog stays
		// up.
		case 10001:
			dismissProgressDialog();
			allRegionBean_lists = (List<RegionBean>) msg.obj;
			if (allRegionBean_lists != null) {
				// Pinyin must be filled in before sorting, because the comparator reads the first
				// character of getPinyi and an empty value would throw
				// StringIndexOutOfBoundsException.
				allRegionBean_lists = getRegionPinYin(allRegionBean_lists);
				// Collections.sort is stable, so regions that share a first letter keep the order
				// in which the server sent them.
				Collections.sort(allRegionBean_lists, comparator);
				AppApplication.allRegionBean_lists= allRegionBean_lists;
				setAdapter(allRegionBean_lists);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		showProgressDialog();
		personList = (ListView) findViewById(R.id.list_view);
		alphaIndexer = new HashMap<String, Integer>();
		allRegionBean_lists = new ArrayList<RegionBean>();
		// adapter is still null at this point; the real adapter is attached in setAdapter once the
		// data arrives.
		personList.setAdapter(adapter);
		cityId = getIntent().getStringExtra("cityId");
		provinceId=getIntent().getStringExtra("provinceId");
		province=getIntent().getStringExtra("province");
		// The city name arrives under the key region_name; it is shown in the title and passed on
		// as city.
		city=getIntent().getStringExtra("region_name");
		findViews();
		setListeners();
		initOverlay();

		// 热门城市初始化
		showProgressDialog();

		hotRegionBeanInit();
	}

	protected void findViews() {
		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);
		personList = (ListView) findViewById(R.id.list_view);

	}

	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
				Bundle regionBundle = new Bundle();
				RegionBean regionBean = (RegionBean) arg0.getAdapter()
						.getItem(arg2);
				// The full name is province plus city plus region, so check_sheng_ "A省",
				// check_city_ "B市" and region "C县" give "A省B市C县". It has to be built before the
				// check_ fields are cleared below.
				String region_ = AppApplication.check_sheng_
						+ AppApplication.check_city_
						+ regionBean.getRegionName();
				regionBundle.putString("region_name", region_);
				regionBundle.putString("provinceId", provinceId);
				regionBundle.putString("cityId", cityId);
				
				regionBundle.putString("area", regionBean.getRegionName());
				regionBundle.putString("province", province); 
				regionBundle.putString("city", city); 
				regionBundle.putString("areaId", regionBean.getRegionID());
				LogUtil.showPrint("region_"+region_);
				
				
				
				// Closes this screen and the city and province pickers tracked by AppManager
				// before any result is posted.
				AppManager.getAppManager().finishActivity(
						Region_Xian_Activity.class);
				AppManager.getAppManager().finishActivity(
						Region_City_Activity.class);
				AppManager.getAppManager().finishActivity(
						Region_Sheng_Activity.class);
				// When AlterAddressActivity is open and listening, the result goes to it as
				// message 8003 and the saved province, county and city fields are reset. If only
				// its handler exists, the bundle is passed by opening that screen instead, and the
				// check_ fields stay as they are.
				if (AlterAddressActivity.is_existl != null
						&& AlterAddressActivity.homeHandler_ != null) {
					AppApplication.getInstance().check_sheng_ = "";
					AppApplication.getInstance().check_xiang_ = "";
					AppApplication.getInstance().check_city_ = "";
					Message msg = AlterAddressActivity.homeHandler_
							.obtainMessage(8003);
					msg.obj = regionBundle;
					msg.sendToTarget();
					finish();
				} else if (AlterAddressActivity.homeHandler_ != null) {
					jumpToPage(AlterAddressActivity.class, regionBundle, true);
				}
				
				//选择服务列表跳转
				if (ConvenienceOriginActivity.homeHandler_!= null) {
					Message msg = ConvenienceOriginActivity.homeHandler_
							.obtainMessage(8003);
					msg.obj = regionBundle;
					msg.sendToTarget();
					finish();
				}

			}
		});
	}

	public void hotRegionBeanInit() {
		alphaIndexer = new HashMap<String, Integer>();
		allRegionBean_lists = new ArrayList<RegionBean>();
		personList.setAdapter(adapter);

		// Records the city as the current pick and shows it as the title. The area request is sent
		// only when a city name was passed, and it uses cityId as the parent.
		AppApplication.check_city_ = city;
		tv_title_shequ.setText(AppApplication.check_city_);
		if (city != null) {
			getSchoolLists("3", cityId);
		}

	}

	private void setAdapter(List<RegionBean> list) {
		adapter = new ListAdapter(this, list);
		personList.setAdapter(adapter);
	}

	private void initOverlay() {

	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// Scrolls to the first row of the touched letter; a letter with no rows does nothing.
			// Removing before posting keeps only one pending overlayThread run, 1.5 seconds after
			// the last touch.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	private class OverlayThread implements Runnable {
		public void run() {

		}
	}

	/**
	 * Orders regions by the first character of their pinyin only, compared case-sensitively. For
	 * example, "beilin" against "anding" compares "b" with "a" and puts anding first, and any
	 * uppercase letter sorts before any lowercase one.
	 */
	Comparator comparator = new Comparator<RegionBean>() {
		@Override
		public int compare(RegionBean regionBean, RegionBean regionBean2) {
			String first = regionBean.getPinyi().substring(0, 1), sec = regionBean2
					.getPinyi().substring(0, 1);
			int flag = first.compareTo(sec);
			if (flag == 0) {
				flag = first.compareTo(sec);
			}
			return flag;
		}
	};

	/**
	 * Returns the section key for a pinyin string. "-" gives "&" and a blank string gives "#".
	 * Otherwise the result is the upper-cased first non-space character if it is an ASCII letter,
	 * else "#". For example, " xian" gives "X" and "3ab" gives "#".
	 */
	private String getAlpha(String str) {
		String result = "#";
		if (str.equals("-")) {
			result = "&";
			return result;
		}
		if (str == null) {
			return result;
		}

		if (str.trim().length() == 0) {
			return result;
		}
		char c = str.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			result = (c + "").toUpperCase();
		}

		return result;
	}

	public class ListAdapter extends BaseAdapter {

		private LayoutInflater inflater; // 动态布局映射
		private List<RegionBean> list;
		/**
		 * Must be larger than the highest value getItemViewType returns, which is 2.
		 */
		final int VIEW_TYPE = 3;

		public ListAdapter(Context context, List<RegionBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			// Rebuilds the activity's alphaIndexer and sections from this list, so both always
			// describe the adapter built last. With first letters A, A, B, the loop maps A to 0
			// and B to 2, sets sections[0] to "A" and sections[2] to "B", and leaves sections[1]
			// null.
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {
				// 当前汉语拼音首字母
				String currentStr = getAlpha(list.get(i).getPinyi());
				// 上一个汉语拼音首字母，如果不存在为" "
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1)
						.getPinyi()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyi());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}
			}

		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Gives the first row type 2, the second row type 1 and every other row type 0, so the
		 * list recycles views separately for each group, although getView inflates the same layout
		 * for all three.
		 */
		public int getItemViewType(int position) {
			if (position == 0) {
				return 2;
			} else if (position == 1) {
				return 1;
			} else {
				return 0;
			}
		}

		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final RegionBean regionBean = list.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_check_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(regionBean.getRegionName());
			// 当前汉语拼音首字母
			String currentStr = getAlpha(list.get(position).getPinyi());
			// 上一个汉语拼音首字母，如果不存在为" "
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(
					position - 1).getPinyi()) : " ";
			// The letter label starts hidden on every row, including recycled ones. At a section
			// start its text is set to the letter, or to 热门城市 when the letter is "#". The divider
			// is shown either way.
			holder.alpha.setVisibility(View.GONE);
			if (!previewStr.equals(currentStr)) {
				if (currentStr.equals("#")) {
					currentStr = "热门城市";
				}
				holder.divide.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.divide.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView name, alpha, divide;
		}

		private class TopViewHolder {
			TextView name, alpha;
		}

		private class ShViewHolder {
			EditText editText;
		}

	}

	/**
	 * Requests the regions of regionType under region_id and passes the activity's handler, so the
	 * reply can reach handleMsg.
	 */
	private void getSchoolLists(String regionType, String region_id) {
		AddressApi.getArea(handler, this, regionType, region_id, URLS.GET_AREA);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:
			finish();
			break;
		}
	}

}
