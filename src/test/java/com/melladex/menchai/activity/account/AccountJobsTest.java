/*
 * Drives the account, points, coupon and recharge, address, map and "more" screens through
 * Robolectric against the server the URLS constants point to. login first calls getRandom and
 * registers the phone only when that answers 6543, so a phone is registered at most once a JVM and
 * can be logged in again later to read fresh data. Each API call gets its own list through keeper,
 * and the test waits on the list's size or its last message. Screens started for a result are
 * built by hand from the Intent they were started with, and their result is handed back with
 * receiveResult. The view helpers find rows and buttons by the text they show.
 */
package com.melladex.menchai.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.melladex.menchai.AppTest;
import com.melladex.menchai.PreferencesManager;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.MoreActivity;
import com.melladex.menchai.activity.TWActivity;
import com.melladex.menchai.activity.TabsActivity;
import com.melladex.menchai.activity.address.AlterAddressActivity;
import com.melladex.menchai.activity.address.ManageAddressActivity;
import com.melladex.menchai.activity.address.MyAddressListActivity;
import com.melladex.menchai.activity.address.Region_City_Activity;
import com.melladex.menchai.activity.address.Region_Community_Activity;
import com.melladex.menchai.activity.address.Region_Sheng_Activity;
import com.melladex.menchai.activity.address.Region_Xian_Activity;
import com.melladex.menchai.activity.home.ApplySucessActivity;
import com.melladex.menchai.activity.map.AddressActivity;
import com.melladex.menchai.activity.more.AboutActivity;
import com.melladex.menchai.activity.more.AlterPWActivity;
import com.melladex.menchai.activity.more.AlterPWDActivity;
import com.melladex.menchai.activity.more.AlterPhoneActivity;
import com.melladex.menchai.activity.more.MyAccountActivity;
import com.melladex.menchai.activity.more.VerifyPhoneActivity;
import com.melladex.menchai.activity.order.AddOrderActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.AddressBean;
import com.melladex.menchai.bean.EventBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/** The account, coupons and recharge, addresses, and the "more" screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTest {

	/**
	 * Every login without a password uses this one; the "more" test changes 13900020001 to xyz789
	 * and logs in with that afterwards.
	 */
	private static final String PWD = "abc123";

	/** A handler that keeps (copies of) the messages the api classes send it. */
	private static Handler keeper(List<Message> into) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the Looper recycles the dispatched message after
				// handleMessage returns.
				into.add(Message.obtain(msg));
			}
		};
	}

	/** Registers phone on the server (once a JVM) and logs it in as the app's stored user. */
	private static UserBean login(String phone) {
		return login(phone, PWD);
	}

	private static UserBean login(String phone, String password) {
		List<Message> got = new ArrayList<Message>();
		Handler h = keeper(got);
		Context ctx = RuntimeEnvironment.getApplication();
		UserApi.getRandom(h, ctx, phone, "1", URLS.URL_GETRANDOM);
		waitFor(() -> got.size() == 1);
		// getRandom answers 6543 for a phone the server does not know yet, so only then is it
		// registered; otherwise the list holds one message when login starts.
		if (got.get(0).what == 6543) {
			UserApi.register(h, ctx, phone, password, URLS.URL_REGISTERUSER);
			waitFor(() -> got.size() == 2);
		}
		UserApi.login(h, ctx, "1", phone, password, "", "", "", URLS.URL_LOGIN);
		// Waits for the last message to be 2012, the answer of a successful login, whether the
		// list held one or two messages before.
		waitFor(() -> got.size() > 0 && got.get(got.size() - 1).what == 2012);
		return new UserDBUtils(ctx).getDbUserData();
	}

	/** The app's tabs, with the tab at index chosen as the user chooses it; its screen. */
	private static Activity tab(int index) {
		TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
		// Unlike the tab at start, index 0 is tapped here too, and the check that follows fails
		// when the tap did not change the tab.
		tabs.getTabHost().getTabWidget().getChildTabViewAt(index).performClick();
		assertEquals(index, tabs.getTabHost().getCurrentTab());
		return tabs.getCurrentActivity();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks the visible text view showing text (the title bar's right button, a dialog's item). */
	private static void clickText(View root, String text) {
		View v = find(root, text);
		if (v == null) {
			// The error lists every text under root, so a failure shows what the screen held
			// instead.
			throw new AssertionError("no view shows " + text + " in:\n" + texts(root));
		}
		v.performClick();
	}

	private static View find(View view, String text) {
		// Views that are not visible are skipped along with their children, so a hidden button
		// with the same text is never matched.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// contentEquals compares with the shown CharSequence whatever its type, and only a
		// whole-text match counts.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for the list to show a row whose item's text is name and taps it. */
	private static void pick(Activity a, int listId, String name) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		waitFor(() -> position(list, name) >= 0);
		int p = position(list, name);
		list.performItemClick(null, p, p);
	}

	private static int position(AdapterView<?> list, String name) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// A null adapter gives -1 rather than failing, so pick keeps waiting until the list has
		// one.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, (ViewGroup) list);
			if (row != null && texts(row).contains(name)) {
				return i;
			}
		}
		return -1;
	}

	private static List<AddressBean> shown(MyAddressListActivity a) {
		AdapterView<?> lv = (AdapterView<?>) a.findViewById(R.id.lv);
		List<AddressBean> out = new ArrayList<AddressBean>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object item = lv.getAdapter().getItem(i);
			// Position 0 of this list holds something other than an AddressBean, which is why taps
			// use position k + 1 for address k.
			if (item instanceof AddressBean) {
				out.add((AddressBean) item);
			}
		}
		return out;
	}

	// ---------------------------------------------------------------- account and profile

	/** Answers the camera request the screen made last with a small picture. */
	private static void takePicture(Activity a) {
		// The 8 by 8 bitmap goes back in the "data" extra, where a camera puts its small picture.
		Intent camera = nextForResult(a).intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void accountShowsUserAndCountsChangesBackgroundHeadNameAndUncollects() {
		UserBean user = login("13900012001");
		List<Message> got = new ArrayList<Message>();
		Handler h = keeper(got);
		// Goods 101 is collected through the API first, so the account screen counts one collected
		// goods.
		GoodsApi.goodsCollect(h, RuntimeEnvironment.getApplication(), "101", user.getId() + "", "610113",
				URLS.GOODS_COLLECT);
		waitFor(() -> !got.isEmpty());

		AcountActivity account = (AcountActivity) tab(3);
		View screen = account.getWindow().getDecorView();
		waitFor(() -> texts(screen).contains("用户2001"));
		assertTrue(texts(screen).contains("您有100积分尚未兑换"));
		assertTrue(texts(screen).contains("您收藏1件商品,0个活动"));
		assertTrue(texts(screen).contains("账户余额：¥0.00"));

		// the background: a new picture from the camera goes to the server as the home image
		click(account, R.id.fl_bac);
		// Item 0 of the background dialog is the camera, which takePicture then answers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		takePicture(account);
		waitFor(() -> !StringUtil.isNullOrEmpty(new UserDBUtils(account).getDbUserData().getHome_image()));
		// The background goes up as the home image only, and the head image stays empty.
		assertEquals("", new UserDBUtils(account).getDbUserData().getHead_img());

		click(account, R.id.iv_account_img);
		MyInformationActivity info = next(account, MyInformationActivity.class);
		waitFor(() -> texts(info.getWindow().getDecorView()).contains("13900012001"));
		// the head image: a picture from the popup goes as the head image, the background stays
		String home = new UserDBUtils(account).getDbUserData().getHome_image();
		click(info, R.id.ll_head);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.paizhao).performClick();
		takePicture(info);
		waitFor(() -> !StringUtil.isNullOrEmpty(new UserDBUtils(account).getDbUserData().getHead_img()));
		assertEquals(home, new UserDBUtils(account).getDbUserData().getHome_image());

		click(info, R.id.ll_name);
		EditNameActivity name = next(info, EditNameActivity.class);
		click(name, R.id.btn_queren);
		// An empty name is refused on the screen before anything is sent.
		assertEquals("昵称不能为空", toast());
		type(name, R.id.et_name, "小王");
		click(name, R.id.btn_queren);
		waitFor(name::isFinishing);
		assertEquals("小王", new UserDBUtils(account).getDbUserData().getUser_name());

		click(account, R.id.ll_account_shoucang);
		MyCollectActivity collect = next(account, MyCollectActivity.class);
		ListView lv = (ListView) collect.findViewById(R.id.lv_collect);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertTrue(texts(lv.getAdapter().getView(0, null, lv)).contains("智利车厘子"));
		// The long-click listener is called directly with a null view; the dialog's positive
		// button then confirms the uncollect.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> collect.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getAdapter().getCount());
	}

	// ---------------------------------------------------------------- coupons, points, recharge

	@Test
	public void pointsBuyACouponThatIsChosenForARechargeWhichStaysUnpaid() {
		login("13900013001");
		AcountActivity account = (AcountActivity) tab(3);
		click(account, R.id.ll_account_jifen);
		MyIntegralActivity points = next(account, MyIntegralActivity.class);
		ListView cards = (ListView) points.findViewById(R.id.lv_list);
		// The screen shows three coupons to exchange and 100 points.
		waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);
		assertEquals("100", ((TextView) points.findViewById(R.id.tv_integral)).getText().toString());
		cards.getAdapter().getView(1, null, cards).findViewById(R.id.iv_duihuan).performClick(); // 5元, 50 points
		// The 5元 coupon costs 50, so 100 points fall to 50.
		waitFor(() -> "50".equals(((TextView) points.findViewById(R.id.tv_integral)).getText().toString()));
		assertEquals("兑换成功", toast());
		cards.getAdapter().getView(2, null, cards).findViewById(R.id.iv_duihuan).performClick(); // 10元, 100 points
		// The 10元 coupon needs 100 points and only 50 are left, so it is refused.
		waitFor(() -> "积分不足".equals(toast()));

		click(account, R.id.ll_account_kaquanbao);
		MyCouponActivity coupons = next(account, MyCouponActivity.class);
		ListView mine = (ListView) coupons.findViewById(R.id.lv_list);
		waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
		type(coupons, R.id.et_yaoqingma, "MC3YUAN");
		// tv_integral is the button that redeems the typed code, adding a second coupon to the one
		// just bought with points.
		click(coupons, R.id.tv_integral);
		waitFor(() -> mine.getAdapter().getCount() == 2);
		assertEquals("领取成功", toast());

		click(account, R.id.ll_account_chongzhi);
		RechargeActivity recharge = next(account, RechargeActivity.class);
		GridView amounts = (GridView) recharge.findViewById(R.id.gv_numbers);
		waitFor(() -> amounts.getAdapter().getCount() == 4);
		assertEquals("50元", ((TextView) recharge.findViewById(R.id.tv_price)).getText().toString());
		waitFor(() -> amounts.getChildCount() == 4);
		// Index 3 is the last of the four amounts, so its bottom being within the grid's height
		// means no row is cut off.
		assertTrue(amounts.getChildAt(3).getBottom() <= amounts.getHeight()); // the last row shows whole
		// a prepaid card adds its money to the balance
		click(recharge, R.id.lay_chuzhika);
		type(recharge, R.id.et_cart_num, "MC50-0001");
		click(recharge, R.id.btn_post);
		// The card's 50 shows as the new balance once the server has taken it.
		waitFor(() -> "¥50.00".equals(((TextView) recharge.findViewById(R.id.tv_yue)).getText().toString()));
		// online: 210 for 200, with the 5元 coupon chosen, paid with Alipay, which answers unpaid
		click(recharge, R.id.lay_zaixian);
		// Position 2 is the 200元 amount.
		amounts.performItemClick(null, 2, 2);
		assertEquals("200元", ((TextView) recharge.findViewById(R.id.tv_price)).getText().toString());
		click(recharge, R.id.btn_post);
		AddOrderActivity pay = next(recharge, AddOrderActivity.class);
		assertTrue(texts(pay.getWindow().getDecorView()).contains("200元"));
		click(pay, R.id.lay_youhuiquan);
		// The coupon chooser was started for a result, so it is built from that Intent, and its
		// result is handed back to pay by hand.
		Intent toChoose = nextForResult(pay).intent;
		MyCouponActivity choose = Robolectric.buildActivity(MyCouponActivity.class, toChoose).setup().get();
		ListView usable = (ListView) choose.findViewById(R.id.lv_list);
		waitFor(() -> usable.getAdapter() != null && usable.getAdapter().getCount() == 2);
		int five = position(usable, "5元优惠券");
		usable.performItemClick(null, five, five);
		// Tapping a coupon in the chooser finishes it at once.
		assertTrue(choose.isFinishing());
		shadowOf(pay).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		assertTrue(texts(pay.getWindow().getDecorView()).contains("5元优惠券"));
		// paying before a way is chosen does nothing, and leaves the button to be pressed again
		click(pay, R.id.btn_post);
		assertTrue(pay.findViewById(R.id.btn_post).isClickable());
		click(pay, R.id.rb_zhifubao);
		click(pay, R.id.btn_post);
		waitFor(() -> "用户中途取消".equals(toast()));
		assertFalse(pay.isFinishing());
		// A fresh login reads the balance from the server: still the card's 50.00, so the unpaid
		// recharge added nothing.
		assertEquals("50.00", login("13900013001").getMoney());
	}

	// ---------------------------------------------------------------- addresses

	@Test
	public void addressIsAddedWithRegionStepsThenMadeDefaultEditedAndDeleted() {
		login("13900014001");
		MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
		click(info, R.id.ll_address);
		Intent toList = shadowOf(info).getNextStartedActivity();
		// The controller is kept so that pause and resume can make the list load again from the
		// server.
		ActivityController<MyAddressListActivity> listCtl = Robolectric.buildActivity(MyAddressListActivity.class, toList)
				.setup();
		MyAddressListActivity list = listCtl.get();
		// The list view is gone while the user has no address.
		waitFor(() -> list.findViewById(R.id.lv).getVisibility() == View.GONE);

		click(list, R.id.iv_post);
		AlterAddressActivity alter = next(list, AlterAddressActivity.class);
		click(alter, R.id.ll_xiaoqu);
		// A community can only be chosen once a province, city and county are.
		assertEquals("请先选择省、市、县", toast());
		click(alter, R.id.ll_area);
		Region_Sheng_Activity sheng = next(alter, Region_Sheng_Activity.class);
		pick(sheng, R.id.list_view, "陕西省");
		Region_City_Activity city = next(sheng, Region_City_Activity.class);
		pick(city, R.id.list_view, "西安市");
		Region_Xian_Activity xian = next(city, Region_Xian_Activity.class);
		pick(xian, R.id.list_view, "雁塔区");
		TextView area = (TextView) alter.findViewById(R.id.tv_area);
		waitFor(() -> "陕西省西安市雁塔区".equals(area.getText().toString()));
		// Picking the county finishes all three region screens and writes the whole area back to
		// the address screen.
		assertTrue(xian.isFinishing() && city.isFinishing() && sheng.isFinishing());
		click(alter, R.id.ll_xiaoqu);
		Region_Community_Activity com = next(alter, Region_Community_Activity.class);
		pick(com, R.id.list_view, "曲江花园");
		waitFor(() -> "曲江花园".equals(((TextView) alter.findViewById(R.id.tv_xiaoqu)).getText().toString()));

		type(alter, R.id.et_mobile, "13900014001");
		type(alter, R.id.et_address, "3号楼2单元501");
		clickText(alter.getWindow().getDecorView(), "保存");
		// The name is checked before the phone, so the first save is refused for the name though
		// the phone is filled in.
		assertEquals("请填写收货人姓名", toast());
		type(alter, R.id.et_name, "张三");
		type(alter, R.id.et_mobile, "");
		clickText(alter.getWindow().getDecorView(), "保存");
		assertEquals("请填写收货人手机号", toast());
		type(alter, R.id.et_mobile, "13900014001");
		clickText(alter.getWindow().getDecorView(), "保存");
		waitFor(alter::isFinishing);
		assertEquals("保存成功", toast());

		listCtl.pause().resume();
		waitFor(() -> shown(list).size() == 1);
		AddressBean saved = shown(list).get(0);
		assertEquals("陕西省西安市雁塔区曲江花园",
				saved.getProvince() + saved.getCity() + saved.getArea() + saved.getCommunity());
		// The first saved address is not made the default.
		assertEquals("0", saved.getIs_default());

		// the row opens the address; it is made default there, edited, and deleted
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.lv);
		// Position 1 holds the only address, since position 0 is not an AddressBean.
		lv.performItemClick(null, 1, 1);
		ManageAddressActivity manage = next(list, ManageAddressActivity.class);
		assertTrue(texts(manage.getWindow().getDecorView()).contains("3号楼2单元501"));
		click(manage, R.id.iv_post);
		waitFor(() -> "设置默认收货地址成功".equals(toast()));
		// Once the address is the default, ll_xinzeng turns invisible.
		assertEquals(View.INVISIBLE, manage.findViewById(R.id.ll_xinzeng).getVisibility());

		clickText(manage.getWindow().getDecorView(), "修改");
		// The editor is built from the started Intent so that its result can be handed back to
		// manage by hand.
		Intent toEdit = shadowOf(manage).getNextStartedActivity();
		AlterAddressActivity edit = Robolectric.buildActivity(AlterAddressActivity.class, toEdit).setup().get();
		assertEquals("张三", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
		type(edit, R.id.et_address, "5号楼1单元101");
		// another area drops the community of the old one, which is then chosen anew
		click(edit, R.id.ll_area);
		Region_Sheng_Activity sheng2 = next(edit, Region_Sheng_Activity.class);
		pick(sheng2, R.id.list_view, "陕西省");
		Region_City_Activity city2 = next(sheng2, Region_City_Activity.class);
		pick(city2, R.id.list_view, "西安市");
		pick(next(city2, Region_Xian_Activity.class), R.id.list_view, "碑林区");
		// Picking a new county clears the community, and tv_xiaoqu shows 所在小区 again.
		waitFor(() -> "所在小区".equals(((TextView) edit.findViewById(R.id.tv_xiaoqu)).getText().toString()));
		clickText(edit.getWindow().getDecorView(), "保存");
		// With the community cleared, the save is refused until one is chosen.
		assertEquals("请选择小区", toast());
		click(edit, R.id.ll_xiaoqu);
		pick(next(edit, Region_Community_Activity.class), R.id.list_view, "南门小区");
		waitFor(() -> "南门小区".equals(((TextView) edit.findViewById(R.id.tv_xiaoqu)).getText().toString()));
		clickText(edit.getWindow().getDecorView(), "保存");
		waitFor(edit::isFinishing);
		shadowOf(manage).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// The edited address reaches the manage screen only through the result handed back.
		assertTrue(texts(manage.getWindow().getDecorView()).contains("5号楼1单元101"));

		click(manage, R.id.ll_shanchu);
		waitFor(manage::isFinishing);
		assertEquals("删除成功", toast());
		listCtl.pause().resume();
		// Deleting the only address leaves the list empty again, so its view is gone.
		waitFor(() -> list.findViewById(R.id.lv).getVisibility() == View.GONE);
	}

	@Test
	public void oneDefaultAddressWhichTheListMovesAndDeletingItPassesOn() {
		login("13900014002");
		Context ctx = RuntimeEnvironment.getApplication();
		String userId = new UserDBUtils(ctx).getDbUserData().getId() + "";
		List<Message> got = new ArrayList<Message>();
		Handler h = keeper(got);
		for (String name : new String[] { "甲", "乙", "丙" }) {
			AddressApi.saveAddress(h, ctx, userId, "13900014002", "", "61", "6101", "610113", "1", "0", name + "家",
					name, "", "", "", "", URLS.SAVE_ADDRESS);
		}
		// The three saves are sent without waiting in between, and the wait is for all three
		// replies.
		waitFor(() -> got.size() == 3);
		ActivityController<MyAddressListActivity> ctl = Robolectric.buildActivity(MyAddressListActivity.class).setup();
		MyAddressListActivity list = ctl.get();
		waitFor(() -> shown(list).size() == 3);
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(R.id.lv);
		ListAdapter rows = (ListAdapter) lv.getAdapter();

		// the check mark of a row makes it the default, and only it
		for (int k : new int[] { 1, 2 }) {
			// Row k + 1 holds address k, and its check mark makes that address the default.
			rows.getView(k + 1, null, lv).findViewById(R.id.cb).performClick();
			waitFor(() -> "1".equals(shown(list).get(k).getIs_default()));
			// Exactly one address is the default after each check, so the previous default gives
			// it up.
			assertEquals(1, shown(list).stream().filter(a -> "1".equals(a.getIs_default())).count());
		}

		// deleting the default (its swipe menu) makes another one the default
		rows.getView(3, null, lv).findViewById(R.id.ll_menu).performClick();
		waitFor(() -> shown(list).size() == 2);
		// One of the two remaining addresses is made the default in place of the deleted one.
		assertEquals(1, shown(list).stream().filter(a -> "1".equals(a.getIs_default())).count());
	}

	@Test
	public void mapPlacesTheEventTheUserSignedUpFor() {
		UserBean user = login("13900014003");
		List<Message> got = new ArrayList<Message>();
		Handler h = keeper(got);
		// Event 1 is read for the user and handed to the success screen as the signup would hand
		// it.
		PropertyApi.getActivityInfo(h, RuntimeEnvironment.getApplication(), "1", user.getId() + "", URLS.GET_ACTIVITYINFO);
		waitFor(() -> !got.isEmpty());
		// the success screen after signing up (ApplyActivity hands it the event) leads to the map
		Intent signedUp = new Intent(RuntimeEnvironment.getApplication(), ApplySucessActivity.class)
				.putExtra("event", (EventBean) got.get(0).obj);
		ApplySucessActivity done = Robolectric.buildActivity(ApplySucessActivity.class, signedUp).setup().get();
		click(done, R.id.btn_dadianhua);
		AddressActivity map = next(done, AddressActivity.class);
		assertEquals("小区会所", ((TextView) map.findViewById(R.id.tv_didian)).getText().toString());
		BaiduMap baidu = ((MapView) map.findViewById(R.id.map_view)).getMap();
		// The map holds exactly one marker, for the event's place.
		assertEquals(1, baidu.getMarkers().size());
		LatLng place = baidu.getMarkers().get(0).getPosition();
		// GPS coordinates 34.2050, 108.9800 become Baidu's, a few hundred metres off
		assertEquals(34.2050, place.latitude, 0.01);
		assertEquals(108.9800, place.longitude, 0.02);
		// The marker is near but not at the GPS coordinates, which shows they were converted.
		assertFalse(place.latitude == 34.2050 && place.longitude == 108.9800);
		// The map is centred on the marker.
		assertEquals(place, baidu.getMapStatus().target);
	}

	// ---------------------------------------------------------------- more

	@Test
	public void moreShowsHelpAndAboutAndChangesMessageSettingPasswordAndPhone() throws Exception {
		login("13900020001");
		MoreActivity more = (MoreActivity) tab(4);
		assertEquals(View.VISIBLE, more.findViewById(R.id.ll_zhanghu).getVisibility());
		boolean shown = PreferencesManager.getInstance().isShowMessage();
		click(more, R.id.iv_xiaoxi);
		// Each tap on the message icon flips the stored setting.
		assertEquals(!shown, PreferencesManager.getInstance().isShowMessage());

		click(more, R.id.ll_bangzhu);
		TWActivity help = next(more, TWActivity.class);
		assertEquals(URLS.USER_GARD, shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
		// The same URL is fetched over HTTP to check that the server serves the help page itself.
		HttpURLConnection page = (HttpURLConnection) new URL(URLS.USER_GARD).openConnection();
		assertEquals(200, page.getResponseCode());
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("帮助中心"));
		click(more, R.id.ll_guanyu);
		assertTrue(texts(next(more, AboutActivity.class).getWindow().getDecorView()).contains("关于我们"));

		click(more, R.id.ll_zhanghu);
		MyAccountActivity account = next(more, MyAccountActivity.class);
		// The account screen shows the phone with its middle digits hidden.
		assertTrue(texts(account.getWindow().getDecorView()).contains("139******01"));
		click(account, R.id.ll_zhanghu);
		AlterPWActivity check = next(account, AlterPWActivity.class);
		type(check, R.id.et_phone, "13900020001");
		click(check, R.id.btn_next);
		AlterPWDActivity pwd = next(check, AlterPWDActivity.class);
		type(pwd, R.id.et_mima, PWD);
		type(pwd, R.id.et_chongfu, "xyz789");
		click(pwd, R.id.btn_queren);
		waitFor(pwd::isFinishing);
		assertEquals("密码修改成功", toast());
		// Saving the new password finishes the phone check screen as well.
		assertTrue(check.isFinishing());
		// The stored user's password changes only once the server accepts the change.
		assertEquals("xyz789", new UserDBUtils(more).getDbUserData().getPassword());

		click(account, R.id.ll_qingchu);
		AlterPhoneActivity phone = next(account, AlterPhoneActivity.class);
		type(phone, R.id.et_yuan, "13900020001");
		type(phone, R.id.et_xin, "13900020002");
		click(phone, R.id.btn_next);
		VerifyPhoneActivity verify = next(phone, VerifyPhoneActivity.class);
		// The code is sent for the new phone after the verify screen opens, so the test waits
		// until the server holds it.
		waitFor(() -> ShopServer.smsCodeFor("13900020002") != null);
		type(verify, R.id.et_yanzhengma, ShopServer.smsCodeFor("13900020002"));
		// the screen takes the code once the server's answer with it has arrived
		waitFor(() -> {
			ShadowToast.reset();
			click(verify, R.id.btn_next);
			// A tap is accepted only once no refusal toast follows, so the toast is cleared before
			// each try.
			return toast() == null;
		});
		waitFor(verify::isFinishing);
		// Verifying the new phone finishes the phone screen too.
		assertTrue(phone.isFinishing());
		// the account now logs in with the new phone and the new password
		assertEquals("13900020002", login("13900020002", "xyz789").getPhone());
	}

	@Test
	public void passwordAndPhoneChangesAreRefusedAsTheScreensAndServerSay() {
		// 13900020006 is registered first so it is a phone with an account below; 13900020003 is
		// logged in last and is the stored user.
		login("13900020006");
		login("13900020003");
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		click(account, R.id.ll_zhanghu);
		AlterPWActivity check = next(account, AlterPWActivity.class);
		type(check, R.id.et_phone, "13900020004");
		click(check, R.id.btn_next);
		assertEquals("请填写正确的手机号码", toast());
		// A phone other than the user's is refused on the screen and starts nothing.
		assertEquals(null, shadowOf(check).getNextStartedActivity());
		type(check, R.id.et_phone, "13900020003");
		click(check, R.id.btn_next);
		AlterPWDActivity pwd = next(check, AlterPWDActivity.class);
		click(pwd, R.id.btn_queren);
		// Empty fields are refused in order: the old password first, then the new one.
		assertEquals("请输入您的密码", toast());
		type(pwd, R.id.et_mima, PWD);
		click(pwd, R.id.btn_queren);
		assertEquals("请输入您的新密码", toast());
		type(pwd, R.id.et_mima, "wrong1");
		type(pwd, R.id.et_chongfu, "xyz789");
		click(pwd, R.id.btn_queren);
		// A wrong old password is refused by the server, so its toast is waited for.
		waitFor(() -> "原密码错误".equals(toast()));
		type(pwd, R.id.et_mima, PWD);
		type(pwd, R.id.et_chongfu, "xyz");
		click(pwd, R.id.btn_queren);
		// A new password shorter than six characters is refused as well, and the screen stays
		// open.
		waitFor(() -> "密码至少6位".equals(toast()));
		assertFalse(pwd.isFinishing());
		// None of the refusals changed the stored password.
		assertEquals(PWD, new UserDBUtils(account).getDbUserData().getPassword());

		click(account, R.id.ll_qingchu);
		AlterPhoneActivity phone = next(account, AlterPhoneActivity.class);
		type(phone, R.id.et_yuan, "13900020004");
		type(phone, R.id.et_xin, "13900020005");
		click(phone, R.id.btn_next);
		// The old phone must be the user's own.
		assertEquals("原手机号不正确", toast());
		type(phone, R.id.et_yuan, "13900020003");
		type(phone, R.id.et_xin, "1390002");
		click(phone, R.id.btn_next);
		// The seven-digit new phone is refused on the screen.
		assertEquals("请填写正确的新手机号", toast());
		// a phone that has an account gets no code
		String registerCode = ShopServer.smsCodeFor("13900020006");
		type(phone, R.id.et_xin, "13900020006");
		click(phone, R.id.btn_next);
		next(phone, VerifyPhoneActivity.class);
		waitFor(() -> "该手机号已注册".equals(toast()));
		// The verify screen still opens, but the server refuses the phone and its code stays the
		// one from before.
		assertEquals(registerCode, ShopServer.smsCodeFor("13900020006"));
	}
}
