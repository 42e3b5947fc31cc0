/*
 * Shows a searchable, letter-indexed list of residential communities and either hands the tapped
 * one to the home screen or binds it to the logged-in user. onCreate reads the intent extras,
 * looks up the views and wires the listeners, and then getData picks which AddressApi request to
 * send based on the type extra. Replies arrive as Message codes in handleMsg, which adds pinyin to
 * result lists, sorts them by first pinyin letter and builds a new ListAdapter. Building that
 * adapter refills alphaIndexer, which the letter sidebar reads to jump the list.
 */
package com.melladex.menchai.activity.address;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.AppManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.BaseActivity;
import com.melladex.menchai.activity.HomeActivity;
import com.melladex.menchai.activity.account.MyCommunityActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.LocationUtil;
import com.melladex.menchai.util.LogUtil;
import com.melladex.menchai.util.StringUtil;
import com.melladex.menchai.widget.MyLetterListView;
import com.melladex.menchai.widget.MyLetterListView.OnTouchingLetterChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 小区 列表
 */
public class CommunityListActivity extends BaseActivity implements OnClickListener {
	private final String TAG = "CommunityListActivity";
	private ListView personList;
	LinearLayout ll_shequ, ll_bangding, ll_shequlist, ll_title;
	TextView tv_shequ;
	ImageView iv_rank;
	private TextView tv_title_shequ;
	private MyLetterListView letterListView;
	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	private String[] sections;// 存放存在的汉语拼音首字母
	private OverlayThread overlayThread;
	private BaseAdapter adapter;
	private EditText et_sousuo;
	private ImageView im_title_left, iv_sousuo;
	private View header_;
	/**
	 * seachCommunityBean_lists holds the latest list shown from a reply; homeCommunityBean_lists
	 * is only assigned in setData.
	 */
	private List<CommunityBean> seachCommunityBean_lists, homeCommunityBean_lists;
	private Context context;
	UserBean user;
	/**
	 * These intent extras are read once in onCreate. type selects the request branch in getData,
	 * and when it is "4" a list tap binds the community instead of returning it; cityId may be
	 * filled in later from loaded data before a search.
	 */
	private String id, cityId, district, area, com_2, type;
	private String comm = "";
	/**
	 * The user's own communities from reply 7068; the first entry supplies a city id for searches
	 * when the intent gave none.
	 */
	List<CommunityBean> allRegions;
	ListAdapter.TopViewHolder topViewHolder;
	private String temCity_;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shequ_list);
		context = this;
		overlayThread = new OverlayThread();
		id = getIntent().getStringExtra("id");
		cityId = getIntent().getStringExtra("cityId");
		district = getIntent().getStringExtra("district");
		area = getIntent().getStringExtra("area");
		com_2 = getIntent().getStringExtra("com");
		type = getIntent().getStringExtra("type");
		// Every reply code handled in handleMsg dismisses this dialog first.
		showProgressDialog();
		// findViews must run before setListeners and getData, since both use the views it assigns,
		// including the header rows.
		findViews();
		setListeners();
		getData();

	}

	private void getData() {

		// user is read here and reused later by the type "4" tap handler to bind a community to
		// this account.
		user = new UserDBUtils(context).getDbUserData();

		// Types 1, 2 and 4 hide the header's my-community and bind rows and load one area's
		// communities: type 1 looks them up by district name and id, while types 2 and 4 use the
		// area id. Any other type sends no request.
		if ("1".equals(type)) {
			ll_shequ.setVisibility(View.GONE);
			ll_bangding.setVisibility(View.GONE);
			tv_title_shequ.setText(district);
			AddressApi.getComByArea(handler, context, district, id, URLS.GETCOM_BYAREA);

		} else if ("2".equals(type)) {
			ll_shequ.setVisibility(View.GONE);
			ll_bangding.setVisibility(View.GONE);
			tv_title_shequ.setText(area);
			AddressApi.getComByAreaId(handler, context, id, URLS.GETCOM_BYAREAID);

		} else if ("3".equals(type)) {
			tv_title_shequ.setText(com_2);

			// Logged-in users first get their own communities. Both replies to that request (7068
			// and 7069) then ask for the area's list, so the main list still fills.
			if (user != null) { // 已经登录,显示我的小区和开通好否
				ll_shequ.setVisibility(View.VISIBLE);
				AddressApi.getAllCom(handler, context, user.getId() + "", URLS.GET_ALLCOM);
			} else { // 未登录,没有我的小区
				ll_shequ.setVisibility(View.GONE);
				ll_bangding.setVisibility(View.GONE);
				AddressApi.getComByAreaId(handler, context, id, URLS.GETCOM_BYAREAID);
			}
		} else if ("4".equals(type)) {// 绑定小区
			ll_shequ.setVisibility(View.GONE);
			ll_bangding.setVisibility(View.GONE);
			tv_title_shequ.setText(area);
			AddressApi.getComByAreaId(handler, context, id, URLS.GETCOM_BYAREAID);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_title_left:

			finish();

			break;
		case R.id.iv_sousuo:

			String name = et_sousuo.getText().toString();

			if (StringUtil.isNullOrEmpty(name)) {
				showToastMsg("请输入所要查询的小区");
				return;
			} else {

				// The search needs a city id. When none came in the intent, it is taken from the
				// first of the user's communities, and failing that from the first entry of the
				// last result. If both lists are empty, null is passed on.
				if (cityId == null) { // 当前定位的城市为null时
					if (allRegions != null && allRegions.size() > 0) {
						cityId = allRegions.get(0).getCity_id() + "";
					}
				}
				if (cityId == null) {
					if (seachCommunityBean_lists != null && seachCommunityBean_lists.size() > 0) {
						cityId = seachCommunityBean_lists.get(0).getCity_id() + "";
					}
				}
				AddressApi.getComByCity(handler, context, name, cityId, URLS.GETCOM_BYCITY);
			}
			break;

		case R.id.ll_title: // 切换城市
			// Switching city opens the city list and closes this screen, so a new choice starts a
			// fresh instance.
			jumpToPage(OpenCityListActivity.class);
			finish();
			break;
		}
	}

	@Override
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		case 10001:
			dismissProgressDialog();
			// 10001 redisplays homeCommunityBean_lists, sorted, when that list exists.
			if (homeCommunityBean_lists != null) {
				Collections.sort(homeCommunityBean_lists, comparator);
				setAdapter(homeCommunityBean_lists);
			}
			break;
		// 7020 re-sorts and redisplays the list already held, without new data; an empty list is
		// skipped.
		case 7020:
			dismissProgressDialog();

			if (seachCommunityBean_lists != null && seachCommunityBean_lists.size() > 0) {
				Collections.sort(seachCommunityBean_lists, comparator);
				setAdapter(seachCommunityBean_lists);

			}
			break;
		case 7064:
			dismissProgressDialog();
			// The list in msg.obj replaces the current one, gets pinyin and is sorted before
			// display. A null payload leaves the current adapter as it is.
			seachCommunityBean_lists = (List<CommunityBean>) msg.obj;
			if (seachCommunityBean_lists != null) {
				seachCommunityBean_lists = getCommunityPinYin(seachCommunityBean_lists);
				Collections.sort(seachCommunityBean_lists, comparator);
				setAdapter(seachCommunityBean_lists);
			}
			break;
		case 7065: // 系统提示
			dismissProgressDialog();

			showToastMsg(msg.obj.toString());
			break;
		case 7068:
			dismissProgressDialog();
			// 7068 carries the user's own communities. Each becomes a row added to the header's
			// ll_shequlist, and the last row hides its divider so the block ends without a rule.
			allRegions = (List<CommunityBean>) msg.obj;
			if (allRegions != null && allRegions.size() > 0) { // 请求成功
				ll_bangding.setVisibility(View.GONE);

				LayoutInflater inflater = getLayoutInflater();

				for (int i = 0; i < allRegions.size(); i++) {

					View layout = inflater.inflate(R.layout.item_city_list, null);
					View cate_lay = layout.findViewById(R.id.ll_list);
					View line = layout.findViewById(R.id.line);
					line.setVisibility(View.VISIBLE);
					TextView cateName = (TextView) layout.findViewById(R.id.tv_three_list);

					cateName.setText(allRegions.get(i).getCommunity_name());
					if (i == allRegions.size() - 1) {
						line.setVisibility(View.INVISIBLE);
					}
					// Copied to a final local so each row's listener keeps its own community.
					final CommunityBean community = allRegions.get(i);
					cate_lay.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							// Without a home-screen handler the tap does nothing and this screen
							// stays open.
							if (HomeActivity.homeHandler_ != null) {

								Message msg = HomeActivity.homeHandler_.obtainMessage(8004);
								msg.obj = community;
								msg.sendToTarget();
								finish();


							}
						}
					});
					ll_shequlist.addView(layout);
				}

			}
			// Whether or not rows were added, the area's list is requested next to fill the main
			// list.
			AddressApi.getComByAreaId(handler, context, id, URLS.GETCOM_BYAREAID);

			break;
		case 7069:
			dismissProgressDialog();
			// 7069 shows the bind prompt row, which opens the my-community screen, and still loads
			// the area list.
			ll_bangding.setVisibility(View.VISIBLE);
			AddressApi.getComByAreaId(handler, context, id, URLS.GETCOM_BYAREAID);
			break;
		case 7072: // 绑定成功
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			// Any exception while showing the success dialog is caught, leaving the toast as the
			// only feedback.
			try {
				showDialog();
			} catch (Exception e) {
			}
			break;
		case 7073:
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
			showDialogfail();
			break;
		case 7031:
			dismissProgressDialog();
			// Same handling as 7064: replace, add pinyin, sort and rebuild the adapter, skipping a
			// null payload.
			seachCommunityBean_lists = (List<CommunityBean>) msg.obj;
			if (seachCommunityBean_lists != null) {
				seachCommunityBean_lists = getCommunityPinYin(seachCommunityBean_lists);
				Collections.sort(seachCommunityBean_lists, comparator);
				setAdapter(seachCommunityBean_lists);
			}
			break;
		case 7032: // 系统提示
			dismissProgressDialog();
			showToastMsg(msg.obj.toString());
				break;
		}
	}

	private class LetterListViewListener implements OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// alphaIndexer is only built once the list adapter exists
			if (alphaIndexer != null && alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				personList.setSelection(position);
				// Removing the pending run before re-posting keeps a single delayed run, 1.5 s
				// after the last letter touched.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	private class OverlayThread implements Runnable {
		@Override
		public void run() {

		}
	}

	/**
	 * The failure dialog's first button only closes the dialog so another community can be picked.
	 * Its second button also finishes the open city list and this screen.
	 */
	private void showDialogfail() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_information);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button ok = (Button) window.findViewById(R.id.btn_queren);
		tv_title.setText("绑定失败！请不要重复绑定哦~");
		ok.setText("再次选择");
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				dlg.cancel();

			}
		});
		Button cancel = (Button) window.findViewById(R.id.btn_quxiao);
		cancel.setText("返回");
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
				AppManager.getAppManager().finishActivity(OpenCityListActivity.class);
				finish();
			}
		});
	}

	/**
	 * The success dialog's only button finishes the city list screen and this one.
	 */
	private void showDialog() {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_complaint);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		Button ok = (Button) window.findViewById(R.id.btn_queren);
		ok.setText("返回");
		tv_title.setText("恭喜您绑定成功");
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				AppManager.getAppManager().finishActivity(OpenCityListActivity.class);
				finish();
			}
		});
	}

	public void setData() {
		alphaIndexer = new HashMap<String, Integer>();
		homeCommunityBean_lists = new ArrayList<CommunityBean>();

		personList.setAdapter(adapter);
	}

	private void initOverlay() {

	}

	@Override
	protected void findViews() {
		// The header holds the my-community rows and the bind prompt and scrolls as the list's
		// first row.
		header_ = getLayoutInflater().inflate(R.layout.activity_shequ_listheader, null);

		im_title_left = (ImageView) findViewById(R.id.im_title_left);
		iv_sousuo = (ImageView) findViewById(R.id.iv_sousuo);
		tv_title_shequ = (TextView) findViewById(R.id.tv_title_shequ);

		personList = (ListView) findViewById(R.id.list_view);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);

		et_sousuo = (EditText) findViewById(R.id.et_sousuo);

		ll_shequ = (LinearLayout) header_.findViewById(R.id.ll_shequ);
		ll_shequlist = (LinearLayout) header_.findViewById(R.id.ll_shequlist);
		ll_bangding = (LinearLayout) header_.findViewById(R.id.ll_bangding);

		tv_shequ = (TextView) header_.findViewById(R.id.tv_shequ);

		iv_rank = (ImageView) header_.findViewById(R.id.iv_rank);

		letterListView = (MyLetterListView) findViewById(R.id.MyLetterListView01);
		// It is added before any setAdapter call, which older platform versions require for header
		// views.
		personList.addHeaderView(header_);

		// Any non-null guid extra hides the back arrow.
		String flag_ = getIntent().getStringExtra("guid");
		if (flag_ != null) {
			im_title_left.setVisibility(View.GONE);
		}

	}

	@Override
	protected void setListeners() {
		im_title_left.setOnClickListener(this);
		iv_sousuo.setOnClickListener(this);
		ll_title.setOnClickListener(this);
		ll_bangding.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jumpToPage(MyCommunityActivity.class);
				finish();
			}
		});

		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

		/*
		 * 点击小区
		 */
		personList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getAdapter() is the header-wrapping adapter that ListView builds, so
				// position counts the header row. Tapping the header yields null, which the check
				// below ignores.
				CommunityBean bean = (CommunityBean) ((Adapter) parent.getAdapter()).getItem(position);
				if (bean == null) {
					return;
				}
				// In bind mode the tap saves the community to the user's account, and the outcome
				// is handled in handleMsg. Other types post message 8004 with the bean to the home
				// screen and close this one.
				if ("4".equals(type)) {
					AddressApi.saveUserCom(handler, context, user.getId() + "", bean.getId() + "", URLS.SAVEUSER_COM);
				} else {
					if (HomeActivity.homeHandler_ != null) {

						Message msg = HomeActivity.homeHandler_.obtainMessage(8004);
						msg.obj = bean;
						msg.sendToTarget();
						finish();

					}
				}
			}
		});
	}

	private void getBaiduLocationResult() {

		// Reads the last location and, if there is one, logs its latitude and longitude.
		locationInfo_ = LocationUtil.getLocationInfo(baiDuLocationListener, this, lm);

		if (locationInfo_ != null) {

			String latitude;
			String longitude;
			latitude = locationInfo_.getLatitude();
			longitude = locationInfo_.getLongitude();
			locationInfo_.getCity();
			LogUtil.showLog(TAG, "latitude---------------------------" + latitude + "longitude----------------------------" + longitude);
		}
	}

	private void setAdapter(List<CommunityBean> list) {
		// A new adapter each time rebuilds alphaIndexer and sections for the new list.
		adapter = new ListAdapter(this, list);
		personList.setAdapter(adapter);
	}

	/**
	 * Orders communities by the first character of their pinyin only. Entries sharing that
	 * character keep their incoming order because Collections.sort is stable. getPinyi must be
	 * non-null and non-empty, or substring throws.
	 */
	Comparator comparator = new Comparator<CommunityBean>() {
		public int compare(final CommunityBean str1, final CommunityBean str2) {

			String a = str1.getPinyi().substring(0, 1);
			String b = str2.getPinyi().substring(0, 1);
			int flag = a.compareTo(b);
			if (flag == 0) {
				flag = a.compareTo(b);
			}
			return flag;
		}
	};

	public class ListAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<CommunityBean> list;
		final int VIEW_TYPE = 3;

		public ListAdapter(Context context, List<CommunityBean> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			// alphaIndexer maps each index letter to the first position where it appears, and
			// sections holds that letter at the same index with null elsewhere. Example: first
			// letters A, A, B give {A=0, B=2} and sections [A, null, B].
			alphaIndexer = new HashMap<String, Integer>();
			sections = new String[list.size()];

			for (int i = 0; i < list.size(); i++) {

				// 得到对应的汉语拼音首字母位置
				String currentStr = getAlpha(list.get(i).getPinyi());
				// Row 0 compares against a space, which getAlpha never returns, so the first row
				// always starts a section.
				String previewStr = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getPinyi()) : " ";
				if (!previewStr.equals(currentStr)) {
					String name = getAlpha(list.get(i).getPinyi());
					alphaIndexer.put(name, i);
					sections[i] = name;
				}

			}

		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {

			// Position 0 reports type 2, position 1 type 1 and the rest type 0, all within the
			// three types of getViewTypeCount. The list therefore recycles views for those
			// positions separately.
			if (position == 0)
				return 2;
			if (position == 1)
				return 1;
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item, null);
				holder = new ViewHolder();
				holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divide = (TextView) convertView.findViewById(R.id.divide);
				holder.send = (TextView) convertView.findViewById(R.id.send);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(list.get(position).getCommunity_name());
			// 当前拼音
			String currentStr = getAlpha(list.get(position).getPinyi());
			// A row shows a letter heading and hides its divider only when its letter differs from
			// the row above; otherwise it shows the divider. Rows under "#" are headed 热门城市
			// instead.
			String previewStr = (position - 1) >= 0 ? getAlpha(list.get(position - 1).getPinyi()) : " ";

			if (!previewStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);

				if (currentStr.equals("#")) {
					currentStr = "热门城市";
				}
				holder.divide.setVisibility(View.GONE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
				holder.divide.setVisibility(View.VISIBLE);
			}

			if (list.get(position).getIs_send() == 0) { // 小区是否已经开通，0:否 1：是
				holder.send.setVisibility(View.VISIBLE);
			} else {
				holder.send.setVisibility(View.GONE);
			}
			return convertView;
		}

		private class ViewHolder {
			TextView name;
			TextView alpha;
			TextView divide;
			TextView send;

		}

		private class ShViewHolder {
			EditText editText;

		}

		private class TopViewHolder {
			TextView name;
			TextView alpha;
		}

	}

	private String getAlpha(String str) {

		// Maps a pinyin string to its index letter: "-" gives "&", a blank string gives "#", a
		// leading ASCII letter gives that letter upper-cased, and anything else gives "#".
		// Example: "zhongshan" gives "Z" and "123" gives "#".
		if (str.equals("-")) {
			return "&";
		}

		if (str == null) {
			return "#";

		}

		if (str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().substring(0, 1).charAt(0);
		// 正则表达式，判断首字母是否为英文字母
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * Closes this screen whether or not the self extra is present.
	 */
	public void checkCity(String name) {

		String self = getIntent().getStringExtra("self");
		if (self == null) {
			finish();
		} else {
			finish();
		}

	}

}
