/*
 * Drives the property office (notices, events, sign-up, complaints), the convenience service
 * bookings and each state of a service order through the activities themselves. Requests go to the
 * ShopServer held in the server field that AppTest provides. Most tests log in with login, store a
 * chosen community with chooseCommunity, and then reach a screen either through the home grid with
 * fromHome or by building it from an Intent with open. Orders are often booked and moved along
 * straight through ServiceApi with book and the server, so that only the screens under test need
 * to be driven. call makes each callback-based request synchronous by waiting for the one message
 * its handler receives. await waits for a screen that a server reply starts, then takes it the
 * same way next does.
 */
package com.melladex.menchai.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.menchai.AppTest;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.HomeActivity;
import com.melladex.menchai.activity.account.AcountActivity;
import com.melladex.menchai.activity.account.EventActivity;
import com.melladex.menchai.activity.account.LoginActivity;
import com.melladex.menchai.activity.account.MyComplaintActivity;
import com.melladex.menchai.activity.address.Region_Xian_Activity;
import com.melladex.menchai.activity.service.ConvenienceActivity;
import com.melladex.menchai.activity.service.ConvenienceDetailsActivity;
import com.melladex.menchai.activity.service.ConvenienceListActivity;
import com.melladex.menchai.activity.service.ConvenienceOriginActivity;
import com.melladex.menchai.activity.service.ConvenienceRegisterActivity;
import com.melladex.menchai.activity.service.ConvenienceSucessActivity;
import com.melladex.menchai.activity.service.DailySubscribeActivity;
import com.melladex.menchai.activity.service.FreightSubscribeActivity;
import com.melladex.menchai.activity.service.RemoveSubscribeActivity;
import com.melladex.menchai.activity.service.RepairSubscribeActivity;
import com.melladex.menchai.activity.service.UnlockSubscribeActivity;
import com.melladex.menchai.activity.serviceorder.CanceledOrderActivity;
import com.melladex.menchai.activity.serviceorder.PayActivity;
import com.melladex.menchai.activity.serviceorder.PayFailActivity;
import com.melladex.menchai.activity.serviceorder.PaySucessActivity;
import com.melladex.menchai.activity.serviceorder.ServiceActivity;
import com.melladex.menchai.activity.serviceorder.ServiceCommentActicity;
import com.melladex.menchai.activity.serviceorder.ServiceDetailsActivity;
import com.melladex.menchai.api.ServiceApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.ServiceListBean;
import com.melladex.menchai.bean.ServiceOrderBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.GsonUtil;
import com.melladex.menchai.widget.MyTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

/**
 * The property office, the convenience services and the service orders,
 * through the real screens against the stand-in shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class PropertyJobsTest extends AppTest {

	/**
	 * A full run: notices, an event sign-up, a complaint with a picture, and both appearing again
	 * on the account screen.
	 */
	@Test
	public void propertyNoticesComplaintAndEventSignUp() {
		login("13900150001");
		chooseCommunity();
		// From the end of the home grid, 1 is the property entry.
		PropertyActivity property = fromHome(1);
		// The notice list on the property screen shows two notices once the server has answered.
		waitFor(() -> property.lv_myposts.getCount() == 2);
		assertTrue(texts(property.lv_myposts).contains("小区停水通知"));
		property.more_notice.performClick();
		NoticeListActivity notices = next(property, NoticeListActivity.class);
		waitFor(() -> texts(notices.lv_myposts).contains("曲江花园业主大会"));
		click(notices.lv_myposts, 3);
		assertTrue(texts(root(next(notices, NoticeDetailsActivity.class))).contains("曲江花园业主大会"));

		property.iv_huodong.performClick();
		CommunityActivity events = next(property, CommunityActivity.class);
		AdapterView<?> all = events.findViewById(R.id.lv_myposts);
		waitFor(() -> texts(all).contains("端午包粽子活动"));
		click(all, 1);
		CommunityDeatilsActivity details = next(events, CommunityDeatilsActivity.class);
		// The event is loaded asynchronously, and the sign-up button's text depends on it.
		waitFor(() -> details.event != null);
		assertEquals("立即报名", details.btn_baoming.getText().toString());
		((MyTitleView) details.findViewById(R.id.top_title)).iv_right.performClick();
		// The title's right icon creates pop, which holds the collect button.
		waitFor(() -> details.pop != null);
		details.pop.getContentView().findViewById(R.id.iv_collect).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		details.btn_baoming.performClick();
		ApplyActivity apply = next(details, ApplyActivity.class);
		apply.et_name.setText("王芳");
		apply.et_nianling.setText("35");
		apply.et_phone.setText("13900150001");
		apply.ll_xingbie.performClick();
		// The gender choice is a popup, and picking in it fills tv_xingbie.
		latestPopup().getContentView().findViewById(R.id.girl).performClick();
		waitFor(() -> "女".equals(apply.tv_xingbie.getText().toString()));
		apply.btn_login.performClick();
		// A complete sign-up closes the form and opens the success screen.
		waitFor(() -> apply.isFinishing());
		next(apply, ApplySucessActivity.class);
		// The account screen's event entry lists the event the user has just signed up for.
		AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
		account.findViewById(R.id.ll_account_huodong).performClick();
		EventActivity mine = next(account, EventActivity.class);
		waitFor(() -> texts(mine.findViewById(R.id.lv_myposts)).contains("端午包粽子活动"));

		ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
		complaint.ll_leixing.performClick();
		// The complaint type is also chosen in a popup.
		latestPopup().getContentView().findViewById(R.id.btn_maintain).performClick();
		complaint.et_adress.setText("3号楼2单元501");
		complaint.et_describe.setText("楼道灯不亮");
		complaint.iv_img1.performClick();
		// Choosing the album starts an activity for a result, which pictureFromAlbum then answers.
		latestPopup().getContentView().findViewById(R.id.xiangce).performClick();
		pictureFromAlbum(complaint);
		complaint.btn_login.performClick();
		// Sending asks for confirmation in an alert dialog before anything is posted.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_queren).performClick();
		waitFor(() -> complaint.isFinishing());
		ComplainSucessActivity done = next(complaint, ComplainSucessActivity.class);
		done.findViewById(R.id.btn_dadianhua).performClick();
		// The call button on the success screen opens a popup and keeps the screen open.
		assertTrue(latestPopup().isShowing() && !done.isFinishing());
		account.findViewById(R.id.ll_account_tousu).performClick();
		MyComplaintActivity complaints = next(account, MyComplaintActivity.class);
		waitFor(() -> texts(complaints.findViewById(R.id.lv_myposts)).contains("楼道灯不亮"));
	}

	@Test
	public void signUpFollowsTheEventsStateAndComplaintsNeedEveryField() {
		// Without a logged-in user, the event details screen sends the user to LoginActivity
		// first.
		CommunityDeatilsActivity guest = open(CommunityDeatilsActivity.class, "eventId", "2");
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
		login("13900150002");
		chooseCommunity();
		CommunityDeatilsActivity ended = open(CommunityDeatilsActivity.class, "eventId", "3");
		waitFor(() -> "活动已结束".equals(ended.btn_baoming.getText().toString()));
		// An ended event shows a closed state and its button no longer takes clicks.
		assertTrue(!ended.btn_baoming.isClickable());

		CommunityDeatilsActivity open = open(CommunityDeatilsActivity.class, "eventId", "2");
		waitFor(() -> open.event != null);
		assertEquals("立即报名", open.btn_baoming.getText().toString());
		// Each tap on collect toggles the state, so three taps answer collected, uncollected,
		// collected.
		for (String answer : new String[] { "收藏成功", "已取消收藏", "收藏成功" }) {
			((MyTitleView) open.findViewById(R.id.top_title)).iv_right.performClick();
			waitFor(() -> open.pop != null && open.pop.isShowing());
			open.pop.getContentView().findViewById(R.id.iv_collect).performClick();
			waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
			// Dismissing the popup makes the next pass wait until the popup is shown again, not
			// just until it exists.
			open.pop.dismiss();
		}
		open.btn_baoming.performClick();
		ApplyActivity apply = next(open, ApplyActivity.class);
		apply.btn_login.performClick();
		// The form checks the name first, then the gender, and shows a toast for the first field
		// that is missing.
		assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
		apply.et_name.setText("李强");
		apply.btn_login.performClick();
		assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
		apply.tv_xingbie.setText("男");
		apply.et_nianling.setText("40");
		apply.et_phone.setText("13900150002");
		apply.btn_login.performClick();
		waitFor(() -> apply.isFinishing());
		// Rebuilt from the same intent to send the same sign-up a second time.
		ApplyActivity again = Robolectric.buildActivity(ApplyActivity.class, apply.getIntent()).setup().get();
		again.et_name.setText("李强");
		again.tv_xingbie.setText("男");
		again.et_nianling.setText("40");
		again.et_phone.setText("13900150002");
		again.btn_login.performClick();
		waitFor(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
		// A repeated sign-up is refused by the server and the form stays open.
		assertTrue(!again.isFinishing());
		CommunityDeatilsActivity applied = open(CommunityDeatilsActivity.class, "eventId", "2");
		waitFor(() -> "已报名".equals(applied.btn_baoming.getText().toString()));
		// Once the user has signed up, the details screen shows the signed-up state and the button
		// no longer takes clicks.
		assertTrue(!applied.btn_baoming.isClickable());

		ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
		// The complaint checks type, then address, then description, each refusal shown as a
		// toast.
		complaint.btn_login.performClick();
		assertEquals("请选择投诉类型", ShadowToast.getTextOfLatestToast());
		complaint.tv_leixing.setText("日常问题");
		complaint.btn_login.performClick();
		assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
		complaint.et_adress.setText("1号楼");
		complaint.btn_login.performClick();
		assertEquals("请简要介绍此次投诉内容", ShadowToast.getTextOfLatestToast());
		// None of the refusals got as far as the confirmation dialog.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aComplaintWithNoUserSendsNothingAndLeavesTheButtonUsable() {
		// No login happens in this test, so the complaint is confirmed with no user stored.
		ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class).setup().get();
		complaint.tv_leixing.setText("日常问题");
		complaint.et_adress.setText("1号楼");
		complaint.et_describe.setText("楼道灯不亮");
		complaint.btn_login.performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_queren).performClick();
		// After confirming, the send button can still be pressed.
		assertTrue(complaint.btn_login.isClickable());
	}

	@Test
	public void convenienceRepairBooking() {
		login("13900160001");
		chooseCommunity();
		// From the end of the home grid, 2 is the convenience entry.
		ConvenienceActivity hub = fromHome(2);
		hub.findViewById(R.id.iv_shuidian).performClick();
		// The service list is started only after a server reply, so await waits for its intent.
		ConvenienceListActivity repairs = await(hub, ConvenienceListActivity.class);
		AdapterView<?> list = repairs.findViewById(R.id.lv_myposts);
		assertTrue(texts(list).contains("水电维修"));
		click(list, 1);
		ConvenienceDetailsActivity details = await(repairs, ConvenienceDetailsActivity.class);
		details.findViewById(R.id.btn_lijiyuyue).performClick();
		RepairSubscribeActivity booking = next(details, RepairSubscribeActivity.class);
		pickTime(booking, R.id.ll_yuyue_shijian);
		pickPlace(booking, R.id.ll_yuyue_qidian, "5号楼301");
		((EditText) booking.findViewById(R.id.tv_beizhu)).setText("厨房水管漏水");
		booking.findViewById(R.id.iv_img1).performClick();
		latestPopup().getContentView().findViewById(R.id.xiangce).performClick();
		pictureFromAlbum(booking);
		booking.findViewById(R.id.btn_lijiyuyue).performClick();
		// Booking leads to ConvenienceRegisterActivity, which sends a code to the phone.
		ConvenienceRegisterActivity register = next(booking, ConvenienceRegisterActivity.class);
		waitFor(() -> "验证码已发送,请注意查收".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) register.findViewById(R.id.et_phone)).setText(ShopServer.smsCodeFor("13900160001"));
		register.findViewById(R.id.btn_xiayibu).performClick();
		// A correct code lets the server save the order, and the success screen follows its reply.
		ConvenienceSucessActivity done = await(register, ConvenienceSucessActivity.class);
		done.findViewById(R.id.btn_dadianhua).performClick();
		ServiceDetailsActivity order = next(done, ServiceDetailsActivity.class);
		// The new order starts in the dispatching state and shows the remark and place entered on
		// the booking screen.
		waitFor(() -> "客服派单中".equals(status(order)));
		assertTrue(texts(root(order)).contains("厨房水管漏水"));
		assertTrue(texts(root(order)).contains("5号楼301"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void bookingWithoutTimeOrPlaceIsRefused() {
		login("13900160002");
		chooseCommunity();
		// Each row holds the booking screen, its id extra, its sub_type extra and the toast it
		// shows when a time is chosen but no place.
		Object[][] screens = { { DailySubscribeActivity.class, "301", "richangbaojie", "请选择服务地点" },
				{ RemoveSubscribeActivity.class, "101", "banjia", "请选择搬家出发地" },
				{ FreightSubscribeActivity.class, "102", "huoyun", "请选择出发地" },
				{ RepairSubscribeActivity.class, "401", "shuidianweixiu", "请选择服务地点" } };
		// For each screen, the first press has no time and the second has a time but no place;
		// neither starts another screen.
		for (Object[] screen : screens) {
			Intent intent = new Intent(app(), (Class<?>) screen[0]).putExtra("id", (String) screen[1])
					.putExtra("sub_type", (String) screen[2]);
			Activity booking = Robolectric.buildActivity((Class<? extends Activity>) screen[0], intent).setup().get();
			booking.findViewById(R.id.btn_lijiyuyue).performClick();
			assertEquals("请选择上门服务时间", ShadowToast.getTextOfLatestToast());
			pickTime(booking, R.id.ll_yuyue_shijian);
			booking.findViewById(R.id.btn_lijiyuyue).performClick();
			assertEquals(screen[3], ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(booking).getNextStartedActivity());
		}
		// the unlock screen asks for no time, but for its place
		Activity unlock = Robolectric.buildActivity(UnlockSubscribeActivity.class, new Intent(app(),
				UnlockSubscribeActivity.class).putExtra("id", "201").putExtra("sub_type", "kaisuo")).setup().get();
		// The unlock screen has no time check, so its first refusal is the missing place.
		unlock.findViewById(R.id.btn_lijiyuyue).performClick();
		assertEquals("请选择开锁地点", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(unlock).getNextStartedActivity());
		// with its place and no time chosen, it books for now
		pickPlace(unlock, R.id.ll_yuyue_qidian, "6号楼");
		((EditText) unlock.findViewById(R.id.tv_beizhu)).setText("门锁打不开");
		unlock.findViewById(R.id.btn_lijiyuyue).performClick();
		// The left button of the confirmation dialog goes ahead, and the started intent carries
		// the order as JSON.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_left).performClick();
		String json = shadowOf(unlock).getNextStartedActivity().getStringExtra("json");
		// The JSON's bookTime begins with today's date in yyyy-MM-dd form, because no time was
		// picked.
		assertTrue(json, json.contains("\"bookTime\":\"" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

		// the server refuses what a screen would let through without a time or a place
		assertEquals("请填写联系电话和预约时间", refusal("13900160002", "", "1号楼"));
		// With a time but an empty place, the server gives its own refusal text.
		assertEquals("请选择服务地点", refusal("13900160002", "2099-1-5 10:00", ""));
	}

	@Test
	public void serviceOrderFinishedPaidAndAssessed() {
		login("13900170001");
		chooseCommunity();
		// The order is booked through the API, so only the order screens are driven here.
		String id = book("13900170001", "401", "2099-1-5 10:00", "7号楼101");
		// Dispatching moves the order to the in-progress state that the details screen checks for.
		server.dispatchServiceOrder(id);
		AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
		account.findViewById(R.id.ll_account_jinxingzhong).performClick();
		ServiceActivity orders = next(account, ServiceActivity.class);
		// The orders screen may hold more than one list, so the visible one that shows this
		// order's place is looked up.
		waitFor(() -> listShowing(root(orders), "7号楼101") != null);
		click(listShowing(root(orders), "7号楼101"), 1);
		ServiceDetailsActivity details = next(orders, ServiceDetailsActivity.class);
		waitFor(() -> "服务进行中".equals(status(details)));
		details.findViewById(R.id.btn_wancheng).performClick();
		// The left button confirms that the service is finished, after which a server reply opens
		// PayActivity.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_left).performClick();
		PayActivity pay = await(details, PayActivity.class);
		((EditText) pay.findViewById(R.id.et_fuwufei)).setText("80");
		pay.findViewById(R.id.ll_xianxia).performClick();
		pay.findViewById(R.id.btn_queren).performClick();
		PaySucessActivity paid = await(pay, PaySucessActivity.class);
		// Paying closes the order details and the order list as well.
		assertTrue(details.isFinishing() && orders.isFinishing());
		paid.findViewById(R.id.service_comment_imv).performClick();
		ServiceCommentActicity comment = next(paid, ServiceCommentActicity.class);
		waitFor(() -> texts(root(comment)).contains("水电维修"));
		((RatingBar) comment.findViewById(R.id.rate_fuwu)).setRating(5);
		comment.findViewById(R.id.btn_tijiao).performClick();
		waitFor(() -> comment.isFinishing());
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		ServiceDetailsActivity after = open(ServiceDetailsActivity.class, "id", id);
		// After payment and assessment the order reads as paid, with the amount shown to two
		// decimals: 80 becomes 80.00元.
		waitFor(() -> "已付款".equals(status(after)));
		assertTrue(texts(root(after)).contains("80.00元"));
	}

	@Test
	public void eachServiceOrderStateShowsItsOwnActions() {
		login("13900170002");
		chooseCommunity();
		// Four orders are booked, and each is then moved into a different state through the server
		// or the API.
		String dispatching = book("13900170002", "201", "2099-1-5 10:00", "1号楼");
		String going = book("13900170002", "301", "2099-1-5 11:00", "2号楼");
		String done = book("13900170002", "501", "2099-1-5 12:00", "3号楼");
		String cancelled = book("13900170002", "601", "2099-1-5 13:00", "4号楼");
		server.dispatchServiceOrder(going);
		server.dispatchServiceOrder(done);
		// updateOrder on the dispatched order answers with 7127.
		assertEquals(7127, call(h -> ServiceApi.updateOrder(h, app(), done, URLS.UPDATE_ORDER)).what);
		assertTrue(server.cancelServiceOrder(cancelled));
		// The same call on the order never dispatched answers with 7128 instead, so that order
		// keeps its first state.
		assertEquals(7128, call(h -> ServiceApi.updateOrder(h, app(), dispatching, URLS.UPDATE_ORDER)).what);

		ServiceDetailsActivity one = open(ServiceDetailsActivity.class, "id", dispatching);
		waitFor(() -> "客服派单中".equals(status(one)));
		// While dispatching, the state row is hidden, and btn_queren offers cancelling by calling
		// the service desk.
		assertEquals(View.GONE, one.findViewById(R.id.ll_zhuangtai).getVisibility());
		assertTrue(texts(root(one)).contains("联系客服取消订单"));
		one.findViewById(R.id.btn_queren).performClick();
		// The cancel button starts a phone call rather than cancelling through the server.
		assertEquals(Intent.ACTION_CALL, shadowOf(one).getNextStartedActivity().getAction());

		ServiceDetailsActivity two = open(ServiceDetailsActivity.class, "id", going);
		waitFor(() -> "服务进行中".equals(status(two)));
		assertEquals(View.VISIBLE, two.findViewById(R.id.btn_wancheng).getVisibility());
		assertEquals(View.VISIBLE, two.findViewById(R.id.btn_lianxikefu).getVisibility());
		// In progress, the finish and contact buttons show and the confirm button is gone.
		assertEquals(View.GONE, two.findViewById(R.id.btn_queren).getVisibility());

		ServiceDetailsActivity three = open(ServiceDetailsActivity.class, "id", done);
		waitFor(() -> "订单已完成".equals(status(three)));
		assertTrue(texts(root(three)).contains("进行付款"));
		three.findViewById(R.id.btn_queren).performClick();
		PayActivity pay = next(three, PayActivity.class);
		// An empty amount is refused before any payment method is tried.
		pay.findViewById(R.id.btn_queren).performClick();
		assertEquals("请输入要支付的服务的具体金额", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.et_fuwufei)).setText("50");
		pay.findViewById(R.id.ll_zhifubao).performClick();
		pay.findViewById(R.id.btn_queren).performClick();
		// This payment path ends on the failure screen, and the order stays in the finished state.
		await(pay, PayFailActivity.class);
		ServiceDetailsActivity unpaid = open(ServiceDetailsActivity.class, "id", done);
		waitFor(() -> "订单已完成".equals(status(unpaid)));

		// Payment is then recorded through the API, putting the order in the paid state.
		assertEquals(7127, call(h -> ServiceApi.payServiceOrder(h, app(), done, "4", "50", "", "", URLS.PAYSERVICE_ORDER)).what);
		ServiceDetailsActivity four = open(ServiceDetailsActivity.class, "id", done);
		waitFor(() -> "已付款".equals(status(four)));
		assertEquals(View.VISIBLE, four.findViewById(R.id.btn_wancheng).getVisibility());
		// Once paid and not yet assessed, the contact button is invisible but still takes up its
		// space, and the finish button stays visible.
		assertEquals(View.INVISIBLE, four.findViewById(R.id.btn_lianxikefu).getVisibility());
		assertEquals(7131, call(h -> ServiceApi.assessOrder(h, app(), "", done, "1", "4", URLS.ASSESS_ORDER)).what);
		// Assessing the same order a second time answers with 7132 instead of 7131.
		assertEquals(7132, call(h -> ServiceApi.assessOrder(h, app(), "", done, "1", "4", URLS.ASSESS_ORDER)).what);
		ServiceDetailsActivity assessed = open(ServiceDetailsActivity.class, "id", done);
		waitFor(() -> "已付款".equals(status(assessed)));
		assertEquals(View.GONE, assessed.findViewById(R.id.ll_zhuangtai).getVisibility());
		// After assessment, both the state row and the confirm button are gone.
		assertEquals(View.GONE, assessed.findViewById(R.id.btn_queren).getVisibility());

		AcountActivity account = Robolectric.buildActivity(AcountActivity.class).setup().get();
		account.findViewById(R.id.ll_account_yiquxiao).performClick();
		CanceledOrderActivity cancels = next(account, CanceledOrderActivity.class);
		waitFor(() -> texts(root(cancels)).contains("4号楼"));
		// Only the order cancelled on the server is listed. The one whose update was answered with
		// 7128 is not.
		assertTrue(!texts(root(cancels)).contains("1号楼"));
		click(cancels.findViewById(R.id.lv_myposts), 1);
		ServiceDetailsActivity five = next(cancels, ServiceDetailsActivity.class);
		waitFor(() -> "订单已取消".equals(status(five)));
		// A cancelled order hides its time and state row.
		assertEquals(View.GONE, five.findViewById(R.id.ll_shijianzhuangtai).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	/** Registers phone on the server and logs it in with UserApi, as LoginActivity does. */
	static void login(String phone) {
		// Each step asserts its own message code, so a failure points at the request that went
		// wrong. The password is the same for every phone.
		assertEquals(6543, call(h -> UserApi.getRandom(h, app(), phone, "1", URLS.URL_GETRANDOM)).what);
		assertEquals(3023, call(h -> UserApi.register(h, app(), phone, "secret1", URLS.URL_REGISTERUSER)).what);
		assertEquals(2012, call(h -> UserApi.login(h, app(), "1", phone, "secret1", "", "", "", URLS.URL_LOGIN)).what);
	}

	/** Keeps 曲江花园 (seed community 1) as the chosen community, as the home tab does. */
	static void chooseCommunity() {
		// The bean is filled with the fields the community screens read and written through
		// CommunityDBUtils, so screens built afterwards find a chosen community.
		CommunityBean c = new CommunityBean();
		c.setId(1);
		c.setCommunity_name("曲江花园");
		c.setArea("雁塔区");
		c.setArea_id("610113");
		c.setCity_id("6101");
		c.setCity("西安市");
		c.setProvince_id("61");
		c.setProvince("陕西省");
		c.setKefu_number("029-88880001");
		new CommunityDBUtils(app()).comunityCreateUpdate(true, c);
	}

	/** Opens the home tab's entry fromEnd places before the end of its category grid (1 property, 2 convenience). */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T fromHome(int fromEnd) {
		// A fresh home screen is built each time. Its grid fills only after the categories load,
		// hence the wait for more than three entries.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AdapterView<?> grid = home.findViewById(R.id.gv_showimg_img);
		waitFor(() -> grid.getCount() > 3);
		// The position is counted back from the end: with 6 entries and fromEnd 2, position 4 is
		// clicked.
		click(grid, grid.getCount() - fromEnd);
		Intent intent = shadowOf(home).getNextStartedActivity();
		try {
			// Robolectric only records the started intent, so the activity it names is built and
			// set up here with that same intent.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Books a service order through ServiceApi, as ConvenienceRegisterActivity does; its id. */
	static String book(String phone, String categoryId, String bookTime, String place) {
		Message answer = saveOrder(phone, categoryId, bookTime, place);
		// 7111 is the code of a saved order; its obj is the saved ServiceListBean, whose id is
		// returned.
		assertEquals(7111, answer.what);
		return ((ServiceListBean) answer.obj).getId();
	}

	/** The text the server refuses a booking with. */
	static String refusal(String phone, String bookTime, String place) {
		Message answer = saveOrder(phone, "401", bookTime, place);
		// 7112 is the code of a refused booking; its obj is the refusal text.
		assertEquals(7112, answer.what);
		return (String) answer.obj;
	}

	static Message saveOrder(String phone, String categoryId, String bookTime, String place) {
		ServiceOrderBean order = new ServiceOrderBean();
		// The user id comes from the stored user, so login has to run before this is called.
		order.setUserId(new UserDBUtils(app()).getDbUserData().getId() + "");
		order.setCategoryId(categoryId);
		order.setBookTime(bookTime);
		order.setStartLocation(place);
		order.setPhone(phone);
		String json = GsonUtil.getJson(order);
		return call(h -> ServiceApi.saveOrder(h, app(), json, URLS.SAVE_ORDER));
	}

	/** Sends one request with a handler of its own and returns the message it answers with. */
	static Message call(Consumer<Handler> request) {
		List<Message> got = new ArrayList<Message>();
		request.accept(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies the message, because the Looper recycles the original once
				// handleMessage returns.
				got.add(Message.obtain(msg));
			}
		});
		// Exactly one reply is expected for each request.
		waitFor(() -> got.size() == 1);
		return got.get(0);
	}

	static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts a screen as an Intent with one extra would. */
	static <T extends Activity> T open(Class<T> screen, String key, String value) {
		// The screen is built and taken through setup with a single string extra, the way a screen
		// that starts it would pass one.
		return Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra(key, value)).setup().get();
	}

	/** The state a ServiceDetailsActivity shows for its order. */
	static String status(ServiceDetailsActivity details) {
		return ((TextView) details.findViewById(R.id.tv_dingdanzhuangtai)).getText().toString();
	}

	/** The first list under view whose rows show text. */
	static AdapterView<?> listShowing(View view, String text) {
		// The tree is searched depth first. An AdapterView counts only when it is visible and its
		// rows show the text; otherwise its children are searched like any ViewGroup.
		if (view instanceof AdapterView && view.getVisibility() == View.VISIBLE && texts(view).contains(text)) {
			return (AdapterView<?>) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView<?> found = listShowing(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until the screen last asked for is expected (an answer from the server starts it), then starts it as next does. */
	static <T extends Activity> T await(Activity from, Class<T> expected) {
		waitFor(() -> {
			// peek leaves the intent in place, so next can still take it once the wait ends.
			Intent last = shadowOf(from).peekNextStartedActivity();
			return last != null && last.getComponent() != null
					&& last.getComponent().getClassName().equals(expected.getName());
		});
		return next(from, expected);
	}

	/** Picks the last offered day and its first hour in the booking's time popup. */
	static void pickTime(Activity booking, int row) {
		booking.findViewById(row).performClick();
		View popup = latestPopup().getContentView();
		// Day row 3 and hour row 0 of the popup are chosen, then the confirm icon closes it.
		click(popup.findViewById(R.id.lv_day), 3);
		click(popup.findViewById(R.id.lv_hour), 0);
		popup.findViewById(R.id.iv_yuyue_queding).performClick();
		// The prompt text disappears once the chosen time replaces it on the booking screen.
		waitFor(() -> !texts(root(booking)).contains("请选择上门服务时间"));
	}

	/** Picks an area of the community's city and a detailed address in ConvenienceOriginActivity. */
	static void pickPlace(Activity booking, int row, String detail) {
		booking.findViewById(row).performClick();
		// The place row starts ConvenienceOriginActivity for a result, and that request is built
		// here from its intent.
		ShadowActivity.IntentForResult asked = nextForResult(booking);
		ConvenienceOriginActivity origin = Robolectric.buildActivity(ConvenienceOriginActivity.class, asked.intent)
				.setup().get();
		origin.findViewById(R.id.ll_shengshi).performClick();
		Region_Xian_Activity region = next(origin, Region_Xian_Activity.class);
		AdapterView<?> areas = region.findViewById(R.id.list_view);
		waitFor(() -> areas.getCount() > 0);
		// The first area of the community's city is chosen, and the screen's province, city and
		// county prompt goes away once it has one.
		click(areas, 0);
		waitFor(() -> !texts(root(origin)).contains("省、市、县"));
		((EditText) origin.findViewById(R.id.et_xiangxi)).setText(detail);
		// The save control is found by its visible text.
		withText(root(origin), "保存").performClick();
		assertTrue(origin.isFinishing());
		// The origin screen's result code and intent are handed back to the booking screen, as the
		// system would deliver them.
		shadowOf(booking).receiveResult(asked.intent, shadowOf(origin).getResultCode(),
				shadowOf(origin).getResultIntent());
	}

	/** Answers the album the screen opened with a picture. */
	static void pictureFromAlbum(Activity screen) {
		// The screen asked for the album with a result, and it gets back RESULT_OK and a 40 by 30
		// bitmap in the data extra.
		Intent album = nextForResult(screen).intent;
		shadowOf(screen).receiveResult(album, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
	}

	/** The visible view showing exactly text. */
	static View withText(View view, String text) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Only an exact match of the whole text counts, not a part of it.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void click(View list, int position) {
		((AdapterView<?>) list).performItemClick(null, position, 0);
	}

	static PopupWindow latestPopup() {
		// The popup window most recently shown anywhere in the app.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static View root(Activity activity) {
		// The decor view, so searches also cover the title bar and everything else in the window.
		return activity.getWindow().getDecorView();
	}
}
