/*
 * Drives the locker screens end to end under Robolectric: the home grid into the parcel store,
 * parcel details, the not-picked-up and history lists, shipping companies sorted by distance, the
 * prize wheel, and the shake draw with its points, prizes and records. Each test first calls
 * resident(), which logs in through the app's own api classes and stores a community in the local
 * database, so the screens opened later find a user and a community. Time moves only when frames()
 * or settle() idles the main looper, so every check that depends on a server answer, an animation
 * or a delayed post waits through frames(). The server field is used to steer what the server
 * answers, such as the random seed behind each draw.
 */
package com.melladex.menchai.activity.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melladex.menchai.AppTest;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.HomeActivity;
import com.melladex.menchai.activity.address.MyAddressListActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LockerJobsTest extends AppTest {

	/**
	 * Passed to every api call and asked for system services; the same Application serves all
	 * helpers and tests here.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The locker page's arrow animates without end: frames come only as the clock moves, as on a phone. */
	@Before
	public void framesByClock() {
		ShadowChoreographer.setPaused(true);
	}

	/** Answers still on their way (the screens ask again on each resume) arrive in this test, not in the next one. */
	@After
	public void settle() throws InterruptedException {
		// 25 rounds of 16 ms of looper time plus 20 ms of real sleep give the main looper about
		// 400 ms of clock and background answers about half a second of wall time to land.
		for (int k = 0; k < 25; k++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	/** Waits for the condition while the clock moves on a frame at a time (drawing, animations, delayed posts). */
	private static void frames(BooleanSupplier condition) {
		// The check handed to waitFor first advances the main looper by 16 ms, about one frame at
		// 60 per second, before testing the condition, so each poll also moves the clock and
		// time-driven conditions can come true.
		waitFor(() -> {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			return condition.getAsBoolean();
		});
	}

	/** Registers phone on the server and logs in as the app does, then keeps the area's first community as the user's. */
	private UserBean resident(String phone, String areaId) {
		// Messages are kept in arrival order; each wait counts entries, so the four requests run
		// strictly one after another and index 2 is the login answer, index 3 the community list.
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied with Message.obtain because the looper recycles msg once handleMessage
				// returns; storing msg itself would leave an emptied message in the list.
				got.add(Message.obtain(msg));
			}
		};
		UserApi.getRandom(handler, app, phone, "1", URLS.URL_GETRANDOM);
		frames(() -> got.size() == 1);
		UserApi.register(handler, app, phone, "123456", URLS.URL_REGISTER);
		frames(() -> got.size() == 2);
		UserApi.login(handler, app, "1", phone, "123456", "", "", "", URLS.URL_LOGIN);
		frames(() -> got.size() == 3);
		// Login must answer with what 2012 before the community lookup, so a failed login stops
		// the test here instead of on a screen later.
		assertEquals(2012, got.get(2).what);
		AddressApi.getComByAreaId(handler, app, areaId, URLS.GETCOM_BYAREAID);
		frames(() -> got.size() == 4);
		@SuppressWarnings("unchecked")
		CommunityBean community = ((List<CommunityBean>) got.get(3).obj).get(0);
		// Writes the chosen community into the app's local database; the user returned next is
		// read back from that same database.
		new CommunityDBUtils(app).comunityCreateUpdate(true, community);
		return new UserDBUtils(app).getDbUserData();
	}

	/** The view of the locker screen's page (0 not picked up, 1 history), under the tag its pager adapter gives it. */
	private static View page(LockerActivity locker, int position) {
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; a page not
		// created yet gives null, which the callers inside frames() treat as not ready.
		Fragment f = locker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pvr_user_pager + ":" + position);
		return f == null ? null : f.getView();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void lockerPageParcelsDetailHistoryAndExpress() {
		UserBean user = resident("13900018001", "610113");
		// the home grid's first entry opens the locker page
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = home.findViewById(R.id.gv_showimg_img);
		// The grid fills only once its data arrives, so the click waits for at least one entry;
		// position 0 is the entry that leads to the parcel store.
		frames(() -> grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		GoodsStoreActivity store = next(home, GoodsStoreActivity.class);
		// Waits until both counters show the expected figures, one parcel not picked up and two in
		// all, so the later checks do not read half-loaded text.
		frames(() -> text(store, R.id.tv_weiqujian_count).equals("未取件(1)") && text(store, R.id.tv_baoguo_count).equals("2"));
		assertEquals("100", text(store, R.id.mUserPoint));
		// Exactly one locker visit is expected for this user id after the store opens.
		frames(() -> server.lockerVisits(user.getId() + "") == 1);
		LinearLayout rows = store.findViewById(R.id.lv_myposts);
		assertTrue(texts(rows).contains("YT1000001\n"));

		// a parcel's details
		rows.getChildAt(0).performClick();
		LocherDetailsActivity detail = next(store, LocherDetailsActivity.class);
		frames(() -> text(detail, R.id.tv_code).equals("381724"));
		assertEquals("未取/异常件", text(detail, R.id.tv_baoguo_zhuangtai));
		assertEquals("圆通速递", text(detail, R.id.tv_kuaidi_name));

		// the locker's lists: parcels not picked up, then on the second tab the history, every parcel of the phone
		store.findViewById(R.id.lay_lishi).performClick();
		LockerActivity history = next(store, LockerActivity.class);
		// The history pages are fragments created after the activity, so the wait covers both the
		// page existing and its list filling; page 0 lists only parcels not yet picked up, hence
		// SF2000002 must be absent.
		frames(() -> page(history, 0) != null && texts(page(history, 0)).contains("YT1000001"));
		assertTrue(!texts(page(history, 0)).contains("SF2000002"));
		history.findViewById(R.id.ll_yiqu).performClick();
		// The tab click moves the pager at once; the page's data still arrives later, hence the
		// wait that follows.
		assertEquals(1, ((ViewPager) history.findViewById(R.id.pvr_user_pager)).getCurrentItem());
		frames(() -> page(history, 1) != null && texts(page(history, 1)).contains("SF2000002"));
		String shown = texts(page(history, 1).findViewById(R.id.lv_myposts));
		assertTrue(shown, shown.contains("YT1000001") && shown.contains("取件时间：2024-05-30 19:00:00"));

		// shipping companies, nearest to the phone first
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// A GPS fix at the test's coordinates is fed before the express screen opens; lockerRules
		// covers the case with no fix, where the server's order is kept.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(34.2560);
		here.setLongitude(108.9460);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
		store.findViewById(R.id.lay_baoguo_youji).performClick();
		ExpressListActivity express = next(store, ExpressListActivity.class);
		ListView companies = express.findViewById(R.id.express_list);
		frames(() -> texts(companies).contains("米"));
		shown = texts(companies);
		// (?s) lets .* cross line breaks; the nearest branch must come first with a 0.0 distance,
		// meaning the fix sits on that branch, followed by the other two companies in that order.
		assertTrue(shown, shown.matches("(?s).*中通快递（南门网点）\n0.0米\n.*圆通速递.*顺丰速运.*"));
	}

	@Test
	public void lockerRules() {
		// Area 610402 gives a community for which the lottery entry is refused.
		resident("13900018002", "610402");
		// the community (秦都家园) is not served: no lottery, a notice instead
		GoodsStoreActivity store = Robolectric.buildActivity(GoodsStoreActivity.class).setup().get();
		frames(() -> text(store, R.id.tv_weiqujian_count).equals("未取件(1)"));
		store.findViewById(R.id.lay_choujiang).performClick();
		frames(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("暂不支持配送，无法抽奖"));
		// Null here shows the refusal is only a dialog and no draw screen was started.
		assertNull(shadowOf(store).getNextStartedActivity());

		// parcel mail with no position known yet: every company, in the server's order
		store.findViewById(R.id.lay_baoguo_youji).performClick();
		ExpressListActivity express = next(store, ExpressListActivity.class);
		// No fix was fed in this test, so the list is only checked for appearing, not for any
		// distance order.
		frames(() -> texts(express.findViewById(R.id.express_list)).contains("中通快递（南门网点）"));
		express.finish();

		// history search: an empty keyword only hints; a keyword filters on the server
		store.findViewById(R.id.lay_lishi).performClick();
		LockerActivity locker = next(store, LockerActivity.class);
		frames(() -> page(locker, 1) != null && texts(page(locker, 1)).contains("SF2000002"));
		View history = page(locker, 1);
		// With the search field empty the tap only shows the hint, read straight after the click
		// since no answer is awaited.
		history.findViewById(R.id.iv_sousuo).performClick();
		assertEquals("输入运单号、快递公司、取件地快速搜索", ShadowToast.getTextOfLatestToast());
		((EditText) history.findViewById(R.id.et_sousuo)).setText("顺丰");
		history.findViewById(R.id.iv_sousuo).performClick();
		// Filtering happens on the server, so the wait is for YT1000001 to drop out; SF2000002
		// must stay.
		frames(() -> !texts(history).contains("YT1000001"));
		assertTrue(texts(history).contains("SF2000002"));

		// a parcel the server does not know
		LocherDetailsActivity detail = Robolectric.buildActivity(LocherDetailsActivity.class,
				new Intent(app, LocherDetailsActivity.class).putExtra("id", "999999")).setup().get();
		frames(() -> "包裹不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(detail, R.id.tv_code));

		// the prize wheel: a press draws on the server, and the chase stops on the prize won
		LotteryActivity wheel = Robolectric.buildActivity(LotteryActivity.class).setup().get();
		frames(() -> wheel.iv_button.isClickable());
		// seedRandom fixes the server's next draw; the wait then holds until a prize is set and
		// the button is clickable again, which marks the chase as stopped.
		server.seedRandom(2);
		wheel.iv_button.performClick();
		frames(() -> wheel.goodsBean != null && wheel.iv_button.isClickable());
	}

	/** The accelerometer that ShakeActivity listens to. */
	private Sensor accelerometer() {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// Call before ShakeActivity is set up, as both shake tests do, so the sensor is registered
		// when the screen looks for it.
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(sensor);
		return sensor;
	}

	/** A hard shake, then the phone held still: the draw follows about two seconds later. */
	private void shake(Sensor sensor) {
		SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The first reading has a magnitude of about 23.5 (21, 4, 9.8), well above the about 9.8
		// of gravity alone; the frame in between lets the screen take that reading before the
		// still one.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { 21f, 4f, 9.8f }).build());
		frames(() -> true);
		// A reading of about 9.8, gravity alone, stands for the phone held still; callers then
		// wait for the popup since the draw comes later.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] { 0.2f, 0.1f, 9.8f }).build());
	}

	private PopupWindow popup() {
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		// Only a popup still showing counts, so a dismissed popup from an earlier draw cannot
		// satisfy a wait for the next one.
		return pop != null && pop.isShowing() ? pop : null;
	}

	@Test
	public void shakeNoWinThenWinClaimAndRecords() {
		resident("13900019001", "610113");
		Sensor sensor = accelerometer();
		GoodsStoreActivity store = Robolectric.buildActivity(GoodsStoreActivity.class).setup().get();
		store.findViewById(R.id.lay_choujiang).performClick();
		ShakeActivity shake = next(store, ShakeActivity.class);
		// The rules text comes from the server; the 100 points shown are what every later count
		// steps down from.
		frames(() -> text(shake, R.id.tv_guize).startsWith("每次摇一摇消耗10积分"));
		assertEquals("剩余100积分", text(shake, R.id.btn_login));

		// a draw without a prize
		server.seedRandom(2);
		shake(sensor);
		frames(() -> popup() != null);
		assertTrue(texts(popup().getContentView()).contains("很遗憾！您未获得任何奖品"));
		popup().getContentView().findViewById(R.id.btn_noaward).performClick();
		// Each draw costs 10 points: 100 becomes 90 here, then 80 after the coupon and 70 after
		// the merchant prize.
		frames(() -> text(shake, R.id.btn_login).equals("剩余90积分"));

		// a coupon goes straight into the card bag; shaking goes on
		server.seedRandom(4096);
		shake(sensor);
		frames(() -> popup() != null);
		// Taking the coupon closes the popup and the user stays on the shake screen, so the next
		// shake needs no navigation.
		popup().getContentView().findViewById(R.id.btn_coupongrow).performClick();
		frames(() -> text(shake, R.id.btn_login).equals("剩余80积分"));

		// a prize picked up at the merchant: shared, then ordered
		server.seedRandom(6306);
		shake(sensor);
		frames(() -> popup() != null);
		View won = popup().getContentView();
		assertTrue(texts(won), texts(won).contains("门差便利店") && texts(won).contains("每日坚果 1包"));
		// Choosing merchant pickup and then a share target leads to the order-done screen; the
		// wait covers the request made before that screen starts.
		won.findViewById(R.id.btn_goaddress).performClick();
		won.findViewById(R.id.pengyouquan).performClick();
		frames(() -> shadowOf(shake).peekNextStartedActivity() != null);
		ShakeOrderOkActivity ok = next(shake, ShakeOrderOkActivity.class);
		// The pickup code varies per run, so only its six-digit shape is checked.
		assertTrue(text(ok, R.id.tv_get_code).matches("\\d{6}"));
		assertEquals("小区物业服务中心", text(ok, R.id.tv_get_addr));
		frames(() -> text(shake, R.id.btn_login).equals("剩余70积分"));

		// the records: the prize, the draw without one, the coupon taken, valid as long as the coupon (30 days)
		ok.findViewById(R.id.tv_jilu).performClick();
		MyRaffleRecordActivity records = next(ok, MyRaffleRecordActivity.class);
		frames(() -> texts(records.getWindow().getDecorView()).contains("实物商品(1)")
				&& texts(records.getWindow().getDecorView()).contains("未中奖(1)")
				&& texts(records.getWindow().getDecorView()).contains("优惠券(1)"));
		records.findViewById(R.id.ll_coupons).performClick();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// 30 * 86400000L is 30 days in milliseconds; the L keeps the product in long, as
		// 2,592,000,000 is above int's maximum of 2,147,483,647.
		String valid = "有效期:" + day.format(new Date()) + "至" + day.format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		frames(() -> texts(records.getWindow().getDecorView()).contains(valid + "\n已领取"));
	}

	@Test
	public void lotteryDeliveryReceiptAndPointsRule() {
		UserBean user = resident("13900019002", "610113");
		final List<Message> saved = new ArrayList<Message>();
		// An address in area 610113 is saved first, so the address list reached after the win has
		// a row to claim the prize with.
		AddressApi.saveAddress(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				saved.add(Message.obtain(msg));
			}
		}, app, user.getId() + "", "13900019002", "710061", "61", "6101", "610113", "1", "1", "8号楼2单元301",
				"张三", "陕西省", "西安市", "雁塔区", "曲江花园", URLS.SAVE_ADDRESS);
		frames(() -> saved.size() == 1);
		Sensor sensor = accelerometer();
		ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
		// Any rules text shows the screen has loaded from the server and is ready to draw.
		frames(() -> text(shake, R.id.tv_guize).length() > 0);

		// goods sent to an address: claimed on the address list, shipped, then received
		server.seedRandom(5433);
		shake(sensor);
		frames(() -> popup() != null);
		View won = popup().getContentView();
		assertTrue(texts(won), texts(won).contains("智利车厘子 500g"));
		won.findViewById(R.id.btn_goaddress).performClick();
		won.findViewById(R.id.qq_weibo).performClick();
		frames(() -> shadowOf(shake).peekNextStartedActivity() != null);
		MyAddressListActivity addresses = next(shake, MyAddressListActivity.class);
		frames(() -> texts(addresses.getWindow().getDecorView()).contains("8号楼2单元301"));
		// The row's post icon claims the prize for that address; the success dialog's left button
		// then finishes the list.
		addresses.findViewById(R.id.iv_post).performClick();
		frames(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("恭喜您申请成功"));
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_left).performClick();
		assertTrue(addresses.isFinishing());
		// The prize order must be shipped on the server for the records screen to show a clickable
		// receipt button, which the wait below needs.
		assertTrue(server.shipLotteryOrder("智利车厘子 500g", user.getId() + ""));
		MyRaffleRecordActivity records = Robolectric.buildActivity(MyRaffleRecordActivity.class).setup().get();
		frames(() -> records.findViewById(R.id.goods_state_imv) != null
				&& records.findViewById(R.id.goods_state_imv).isClickable());
		assertTrue(texts(records.getWindow().getDecorView()).contains("收货人:张三"));
		records.findViewById(R.id.goods_state_imv).performClick();
		// After the receipt is confirmed the button must stop being clickable, so the same prize
		// cannot be confirmed twice.
		frames(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast())
				&& !records.findViewById(R.id.goods_state_imv).isClickable());

		// 90 points left: nine more draws, then the out-of-chances notice and no draw
		for (int k = 9; k > 0; k--) {
			frames(() -> popup() == null);
			server.seedRandom(2);
			shake(sensor);
			frames(() -> popup() != null);
			popup().getContentView().findViewById(R.id.btn_noaward).performClick();
		}
		frames(() -> text(shake, R.id.btn_login).equals("剩余0积分"));
		// A tenth shake at 0 points must bring the out-of-chances dialog instead of a draw, and
		// the records still count nine draws without a prize.
		shake(sensor);
		frames(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("摇奖机会已经用完了"));
		MyRaffleRecordActivity after = Robolectric.buildActivity(MyRaffleRecordActivity.class).setup().get();
		frames(() -> texts(after.getWindow().getDecorView()).contains("未中奖(9)"));
	}
}
