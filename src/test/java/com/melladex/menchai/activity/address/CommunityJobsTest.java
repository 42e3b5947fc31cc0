/*
 * Drives the community screens through Robolectric: the home tab's city and district chooser, the
 * nearby list that a GPS fix opens, community search, binding communities to a logged-in user, and
 * the region pickers of the address form. The nested Place shadow replaces Geocoder, so
 * getFromLocation answers from a static list. locatedIn fills that list and also sets the GPS fix
 * on the shadow LocationManager, and the @Before method empties it. Each test starts activities,
 * taps rows with pick and follows the intents the screens start with next, using waitFor wherever
 * a server answer has to arrive first. Tests that need a user first call loggedIn with a phone
 * number of their own.
 */
package com.melladex.menchai.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melladex.menchai.AppTest;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.HomeActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.activity.account.AcountActivity;
import com.melladex.menchai.activity.account.MyCommunityActivity;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.db.CommunityDBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The city and community choice, the user's own communities. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CommunityJobsTest.Place.class)
public class CommunityJobsTest extends AppTest {

	/**
	 * The device's geocoder: Robolectric's knows no places, here it names the city and district the
	 * test puts the device in.
	 */
	@Implements(Geocoder.class)
	public static class Place {
		/**
		 * Static because the shadow's methods read it from any Geocoder instance. nowhere empties
		 * it before each test, so an address added in one test is not seen by the next.
		 */
		static final List<Address> here = new ArrayList<Address>();

		@Implementation
		protected static boolean isPresent() {
			// Reports a geocoder as available whatever the platform would say.
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Latitude, longitude and maxResults are ignored: every query gets all registered
			// addresses. The result is a copy, so a caller that changes it leaves here as it was.
			return new ArrayList<Address>(here);
		}
	}

	@Before
	public void nowhere() {
		// Without this, the addresses from an earlier test would stay in the static list and a
		// test meant to have no location would get one.
		Place.here.clear();
	}

	/** The device stands at latitude, longitude in city and district, as its GPS and geocoder report. */
	private static void locatedIn(double latitude, double longitude, String city, String district) {
		// The address only carries city and district, because the shadow hands it out for any
		// coordinates.
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		address.setSubLocality(district);
		Place.here.add(address);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// The fix gets the current time, so it is not dated at time zero.
		location.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The provider is enabled and given the fix on the shadow, so asking LocationManager for
		// the GPS last known location returns this Location.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Waits until the screen's list shows name, then taps that row. */
	public static void pick(Activity a, String name) {
		ListView list = (ListView) a.findViewById(R.id.list_view);
		// The screen may have no adapter, or no matching row, until its request is answered, so
		// row is polled until it finds the name.
		waitFor(() -> row(list, name) >= 0);
		int position = row(list, name);
		// No row view is passed, and the position also serves as the id.
		list.performItemClick(null, position, position);
	}

	/**
	 * Returns the list position of the first row showing name, or -1 when the list has no adapter
	 * yet or no row matches.
	 */
	private static int row(ListView list, String name) {
		Adapter adapter = list.getAdapter();
		if (adapter == null) {
			return -1;
		}
		// The scan starts after the header views. A ListView with headers hands out an adapter
		// whose positions include them, so i is the same position performItemClick expects.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			// Each row view is built fresh through the adapter, so rows that are not laid out on
			// screen are checked too.
			View row = adapter.getView(i, null, list);
			// texts ends every text with a newline, as the exact-text assertions below show.
			// Matching name plus newline therefore skips a row whose text only begins with name.
			if (texts(row).contains(name + "\n")) {
				return i;
			}
		}
		return -1;
	}

	/** The community the home tab shows. */
	private static String shown(HomeActivity home) {
		return ((TextView) home.findViewById(R.id.tv_dizhi)).getText().toString();
	}

	/** A new user registered and logged in through UserApi and the server, as the account screens do. */
	private static void loggedIn(String phone) {
		// Collects the what code of every message the shared handler gets, so each step can wait
		// for its own code.
		List<Integer> replies = new ArrayList<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(msg.what);
			}
		};
		Context context = RuntimeEnvironment.getApplication();
		UserApi.getRandom(handler, context, phone, "1", URLS.URL_GETRANDOM);
		// register is sent only once message code 6543 has arrived. The calls are chained this
		// way, each waiting for the code of the one before.
		waitFor(() -> replies.contains(6543));
		UserApi.register(handler, context, phone, "abc123", URLS.URL_REGISTERUSER);
		waitFor(() -> replies.contains(3023));
		UserApi.login(handler, context, "1", phone, "abc123", "", "", "", URLS.URL_LOGIN);
		waitFor(() -> replies.contains(2012));
	}

	/** The dialog's button, found by id in the latest dialog shown. */
	private static void pressInDialog(int id) {
		// Clicks the view with that id in whichever dialog ShadowDialog saw shown last.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void chooseTheHomeCommunityByCityAndArea() {
		// No location is set in this test, so the home tab has no fix when it starts.
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		assertEquals("定位失败,请选择所在小区", ShadowToast.getTextOfLatestToast());
		OpenCityListActivity cities = next(home, OpenCityListActivity.class);
		pick(cities, "西安市");
		pick(cities, "雁塔区");
		// Picking a district in the chooser opened from the home tab closes the city list and
		// starts the community list.
		assertTrue(cities.isFinishing());
		CommunityListActivity communities = next(cities, CommunityListActivity.class);
		// the list's heading is no community: a tap on it chooses nothing
		ListView list = (ListView) communities.findViewById(R.id.list_view);
		// More than one entry means the heading and at least one community are present before
		// position 0 is tapped.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		list.performItemClick(null, 0, 0);
		assertFalse(communities.isFinishing());
		pick(communities, "高新家园");
		assertTrue(communities.isFinishing());
		waitFor(() -> "高新家园".equals(shown(home)));
		// The chosen community is kept in the local database together with its district.
		assertEquals("雁塔区", new CommunityDBUtils(home).getDbCommunityData().getArea());
		// back on the tabs, home resumes and loads the categories of the community
		GridView categories = home.findViewById(R.id.gv_showimg_img);
		waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() > 0);

		// The title's left area opens the community list again, for the district already chosen.
		home.findViewById(R.id.ll_title_left).performClick();
		CommunityListActivity change = next(home, CommunityListActivity.class);
		assertTrue(texts(change.getWindow().getDecorView()).contains("雁塔区"));
		pick(change, "曲江花园");
		waitFor(() -> "曲江花园".equals(shown(home)));
		// Choosing again replaces the stored community rather than keeping the first one.
		assertEquals("曲江花园", new CommunityDBUtils(home).getDbCommunityData().getCommunity_name());
	}

	@Test
	public void bindTheUsersCommunityThenRemoveIt() {
		loggedIn("13800000011");
		// The controller is kept so the account screen can be paused and resumed later to reload
		// its summary.
		ActivityController<AcountActivity> accountScreen = Robolectric.buildActivity(AcountActivity.class).setup();
		AcountActivity account = accountScreen.get();
		account.findViewById(R.id.ll_account_shequ).performClick();
		ActivityController<MyCommunityActivity> mineScreen = Robolectric.buildActivity(MyCommunityActivity.class,
				shadowOf(account).getNextStartedActivity()).setup();
		MyCommunityActivity mine = mineScreen.get();
		View noCommunity = mine.findViewById(R.id.ll_noimg);
		// The add card shows once the screen has learnt the user has no community yet.
		waitFor(() -> texts(noCommunity).contains("添加社区"));
		// each resume reloads: the add card is built again, not added once more
		ViewGroup cards = (ViewGroup) noCommunity;
		// The last child is remembered, so the wait after the pause and resume can tell a rebuilt
		// card from the same one.
		View card = cards.getChildAt(cards.getChildCount() - 1);
		mineScreen.pause().resume();
		waitFor(() -> cards.getChildAt(cards.getChildCount() - 1) != card);
		// Exactly one add text, with its newline, means the reload replaced the card instead of
		// appending a second one.
		assertEquals("添加社区\n", texts(noCommunity));
		GridView grid = (GridView) mine.findViewById(R.id.gv_showimg_img);

		// the grid's own add cell, with no community yet
		grid.performItemClick(null, 0, 0);
		OpenCityListActivity cities = next(mine, OpenCityListActivity.class);
		pick(cities, "西安市");
		pick(cities, "碑林区");
		// Opened from the user's communities, the city list stays open after a district is picked.
		// This differs from the home tab's chooser in the first test.
		assertFalse(cities.isFinishing());
		CommunityListActivity communities = next(cities, CommunityListActivity.class);
		pick(communities, "南门小区");
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("恭喜您绑定成功"));
		pressInDialog(R.id.btn_queren);
		// Confirming the success dialog closes both the community list and the city list.
		assertTrue(communities.isFinishing() && cities.isFinishing());

		mineScreen.pause().resume();
		// Two cells: the bound community followed by the add cell.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("南门小区"));
		accountScreen.pause().resume();
		waitFor(() -> texts(account.findViewById(R.id.tv_account_shequ)).equals("您已绑定1个社区\n"));

		// Tapping the bound community asks for confirmation before removing it.
		grid.performItemClick(null, 0, 0);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否删除该小区？"));
		pressInDialog(R.id.btn_queren);
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		accountScreen.pause().resume();
		// Once the community is removed, the account summary becomes empty rather than reading
		// zero communities.
		waitFor(() -> texts(account.findViewById(R.id.tv_account_shequ)).isEmpty());
	}

	@Test
	public void chooseANearbyCommunityFromTheLocation() {
		// The geocoder names an open city, so the home tab skips the city list and goes straight
		// to the community list of that district.
		locatedIn(34.21, 108.95, "西安市", "雁塔区");
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		// The community list starts only after the location lookup and the server reply, so the
		// test waits for the intent.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		CommunityListActivity nearby = next(home, CommunityListActivity.class);
		assertTrue(texts(nearby.getWindow().getDecorView()).contains("雁塔区"));
		pick(nearby, "曲江花园");
		waitFor(() -> "曲江花园".equals(shown(home)));
		// The row picked is stored with id 1.
		assertEquals(1, new CommunityDBUtils(home).getDbCommunityData().getId());
	}

	/** Binds 未央新城 to the user as MyCommunityActivity's add entry does (the city list with status "1"). */
	private static void bindWeiyangXincheng(Activity from) {
		// The status extra is the one the add entry of MyCommunityActivity passes, which makes the
		// community list bind rather than only choose.
		Intent intent = new Intent(from, OpenCityListActivity.class).putExtra("status", "1");
		OpenCityListActivity cities = Robolectric.buildActivity(OpenCityListActivity.class, intent).setup().get();
		pick(cities, "西安市");
		pick(cities, "未央区");
		// The community list is started by the city list, so it is followed from there.
		pick(next(cities, CommunityListActivity.class), "未央新城");
	}

	@Test
	public void closedCitiesUnknownCommunitiesAndASecondBindingAreRefused() {
		// The geocoder names a city the server has not opened, so the home tab shows a toast and
		// opens the city list instead of a community list.
		locatedIn(34.33, 108.71, "咸阳市", "秦都区");
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
		waitFor(() -> "您所在的城市暂未开通，请选择已开通的城市".equals(ShadowToast.getTextOfLatestToast()));
		OpenCityListActivity cities = next(home, OpenCityListActivity.class);
		pick(cities, "北京市");
		pick(cities, "海淀区");
		CommunityListActivity communities = next(cities, CommunityListActivity.class);
		pick(communities, "中关村小区");
		waitFor(() -> "中关村小区".equals(shown(home)));

		home.findViewById(R.id.ll_title_left).performClick();
		CommunityListActivity search = next(home, CommunityListActivity.class);
		// Searching with an empty field is refused locally with a toast.
		search.findViewById(R.id.iv_sousuo).performClick();
		assertEquals("请输入所要查询的小区", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.et_sousuo)).setText("曲江");
		search.findViewById(R.id.iv_sousuo).performClick();
		// A term that matches nothing in the current district is answered with a not-found toast.
		waitFor(() -> "没有找到该小区".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) search.findViewById(R.id.et_sousuo)).setText("望京");
		search.findViewById(R.id.iv_sousuo).performClick();
		// A matching search replaces the list rows, so pick finds the result there.
		pick(search, "望京花园");
		waitFor(() -> "望京花园".equals(shown(home)));

		loggedIn("13800000012");
		bindWeiyangXincheng(home);
		waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		// A second binding of the same community is refused with both a toast and a dialog.
		bindWeiyangXincheng(home);
		waitFor(() -> "您已绑定该小区".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("绑定失败！请不要重复绑定哦~"));

		// logged in, the chooser offers the user's own community first
		home.findViewById(R.id.ll_title_left).performClick();
		CommunityListActivity mine = next(home, CommunityListActivity.class);
		// The user's bound community shows in its own section inside the list view, found by id
		// rather than by list position.
		LinearLayout bound = (LinearLayout) ((ListView) mine.findViewById(R.id.list_view)).findViewById(R.id.ll_shequlist);
		waitFor(() -> texts(bound).equals("未央新城\n"));
		// The tap goes to the inner row, which handles the click itself.
		bound.findViewById(R.id.ll_list).performClick();
		waitFor(() -> "未央新城".equals(shown(home)));
	}

	@Test
	public void pickTheRegionAndCommunityOfANewAddress() {
		loggedIn("13800000013");
		AlterAddressActivity address = Robolectric.buildActivity(AlterAddressActivity.class).setup().get();
		// Before a region is chosen, the community row only shows a toast and starts nothing.
		address.findViewById(R.id.ll_xiaoqu).performClick();
		assertEquals("请先选择省、市、县", ShadowToast.getTextOfLatestToast());
		address.findViewById(R.id.ll_area).performClick();
		Region_Sheng_Activity provinces = next(address, Region_Sheng_Activity.class);
		pick(provinces, "陕西省");
		Region_City_Activity cities = next(provinces, Region_City_Activity.class);
		pick(cities, "西安市");
		Region_Xian_Activity areas = next(cities, Region_Xian_Activity.class);
		pick(areas, "碑林区");
		// Picking the district closes the province, city and district screens together.
		assertTrue(areas.isFinishing() && cities.isFinishing() && provinces.isFinishing());
		// The area field shows province, city and district joined with no separator.
		waitFor(() -> "陕西省西安市碑林区".equals(((TextView) address.findViewById(R.id.tv_area)).getText().toString()));

		address.findViewById(R.id.ll_xiaoqu).performClick();
		Region_Community_Activity communities = next(address, Region_Community_Activity.class);
		pick(communities, "南门小区");
		assertTrue(communities.isFinishing());
		// The community list returns its choice to the form, which shows it in the community
		// field.
		waitFor(() -> "南门小区".equals(((TextView) address.findViewById(R.id.tv_xiaoqu)).getText().toString()));
	}
}
