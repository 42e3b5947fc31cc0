/*
 * Walks the shop's order jobs through the real screens: buying from the cart or buy-now,
 * confirming with a coupon and a delivery way, the cashier, order details, receipt and comment,
 * returns, complaints and invoices. The helpers set up state through the app's own api classes:
 * call() sends one request and waits for its Message, resident() makes a logged-in user with a
 * community and a saved address, and placeOrder() and receivedOrder() move an order along its
 * states, with the server field shipping it in between. Screens are then built with intents shaped
 * like the ones the app's screens send, and results are checked both on screen and by reading the
 * order back through order().
 */
package com.melladex.menchai.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melladex.menchai.AppTest;
import com.melladex.menchai.R;
import com.melladex.menchai.URLS;
import com.melladex.menchai.activity.ShoppingCartActivity;
import com.melladex.menchai.activity.TWActivity;
import com.melladex.menchai.activity.account.MyCouponActivity;
import com.melladex.menchai.activity.shopping.GoodsCommentActivity;
import com.melladex.menchai.alipay.wx.WeiXinPayActivity;
import com.melladex.menchai.api.AddressApi;
import com.melladex.menchai.api.GoodsApi;
import com.melladex.menchai.api.PropertyApi;
import com.melladex.menchai.api.UserApi;
import com.melladex.menchai.bean.CommunityBean;
import com.melladex.menchai.bean.GoodsBean;
import com.melladex.menchai.bean.GoodsCommentListResp;
import com.melladex.menchai.bean.GoodsListResp;
import com.melladex.menchai.bean.OrderAddBean;
import com.melladex.menchai.bean.OrderAddGoodBean;
import com.melladex.menchai.bean.OrderBean;
import com.melladex.menchai.bean.UserBean;
import com.melladex.menchai.bean.WuliuBean;
import com.melladex.menchai.db.CommunityDBUtils;
import com.melladex.menchai.db.UserDBUtils;
import com.melladex.menchai.util.GsonUtil;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Placing and paying an order, my orders, returns, exchanges, invoice and complaint,
 * through the screens against the stand-in shop server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppTest {

	/** Cart -> confirm order (pickup, coupon) -> cashier -> cash on delivery -> order detail. */
	@Test
	public void placeOrderFromCartAndPayOnDelivery() {
		UserBean user = resident("13900009101");
		addToCart(user, "104", 2); // 2 x 15.80
		// Gives the user the coupon picked below; it takes 5 off, turning 31.6 into 26.6.
		coupon(user, "MC5YUAN");
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		ListView goods = cart.findViewById(R.id.lv_goods);
		// One cart line is expected, goods 104 with quantity 2.
		waitFor(() -> goods.getAdapter().getCount() == 1);
		// All lines are checked before buying; then the delivery-way popup is opened and pickup
		// chosen in it.
		cart.findViewById(R.id.tv_check_all).performClick();
		cart.findViewById(R.id.iv_post_order_type).performClick();
		PopupWindow ways = latestPopup();
		ways.getContentView().findViewById(R.id.iv_chuanyue).performClick(); // pickup
		// An empty wait placed so the pickup choice is applied before the buy button is pressed.
		waitFor(() -> true);
		cart.findViewById(R.id.btn_goumai).performClick();

		AddOrderActivity confirm = next(cart, AddOrderActivity.class);
		// The receiver name comes from the address resident() saved; waiting on it means the form
		// has loaded.
		waitFor(() -> text(confirm, R.id.tv_receivername).equals("张三"));
		assertEquals("自提点提货", text(confirm, R.id.tv_songhuofangshi));
		// 2 x 15.80 = 31.6, with no delivery fee for pickup.
		assertEquals("31.6元", text(confirm, R.id.tv_price));
		confirm.findViewById(R.id.lay_youhuiquan).performClick();
		pickCoupon(confirm, 0);
		// 31.6 - 5 = 26.6 once the coupon is applied.
		assertEquals("26.6元", text(confirm, R.id.tv_price));
		confirm.findViewById(R.id.btn_post).performClick();

		waitFor(() -> confirm.isFinishing());
		// Submitting finishes the confirm screen and starts AddOrderActivity again, this time as
		// the cashier for the new order.
		AddOrderActivity cashier = next(confirm, AddOrderActivity.class);
		waitFor(() -> text(cashier, R.id.tv_shouyin_jine).equals("26.6元"));
		cashier.findViewById(R.id.ll_huodao).performClick();
		cashier.findViewById(R.id.btn_post).performClick();
		waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
		OrderDetailsActivity details = next(cashier, OrderDetailsActivity.class);
		// Reads the order back through the id the cashier was started with, so the server's record
		// is checked, not only the screen.
		OrderBean order = order(cashier.getIntent().getStringExtra("orderId"));
		// Cash on delivery must leave status 2, pay method "4" and the discounted sum of 26.60.
		assertEquals(2, order.getStatus());
		assertEquals("4", order.getPay_method());
		assertEquals("26.60", order.getSum());
		waitFor(() -> text(details, R.id.tv_orderdetails_status).equals("货到付款"));
		assertEquals("取消订单", text(details, R.id.btn_order_center));
		// The order amount and the amount to pay both show 26.6, compared in one assertion.
		assertEquals("￥26.6 ￥26.6", text(details, R.id.tv_orderdetails_money) + " " + text(details, R.id.tv_shifukuan));
	}

	/** My orders -> the shipped order -> confirm receipt (logistics shown) -> comment. */
	@Test
	public void confirmReceiptOfShippedOrderAndComment() {
		UserBean user = resident("13900009102");
		String id = placeOrder(user, "103", "1"); // 19.90 + 5 delivery
		// Pays with method "4" straight through the api; the answer must carry what 7141 before
		// the order is shipped.
		assertEquals(7141, call(h -> GoodsApi.payGoodOrder(h, app(), id, "4", null, URLS.PAY_GOODORDER)).what);
		assertTrue(server.shipOrder(id));
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
				new Intent(app(), OrderActivity.class).putExtra("type", 3)).setup().get(); // 待收货
		// frag3 is the fragment behind the tab chosen by type 3; its list carries header views, so
		// the first order row sits at index getHeaderViewsCount().
		ListView list = orders.frag3.getView().findViewById(R.id.lv_myposts);
		waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("待收货", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
		// 24.9 is 19.90 plus the 5 delivery fee, the goods being under the threshold of 29.
		assertEquals("￥24.9", ((TextView) row.findViewById(R.id.tv_order_zongjia)).getText().toString());
		row.performClick();

		OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
		waitFor(() -> text(details, R.id.btn_order_right).equals("确认收货"));
		ListView logistics = details.findViewById(R.id.lv_list);
		// Three logistics steps, with item 0 being the shipping step.
		assertEquals(3, logistics.getAdapter().getCount());
		assertEquals("商家已发货，配送员正在送货", ((WuliuBean) logistics.getAdapter().getItem(0)).getName());
		details.findViewById(R.id.btn_order_right).performClick();
		// Confirming receipt starts the comment screen; the toast is read only after that start so
		// the confirm request has answered.
		waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
		assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());

		GoodsCommentActivity comment = next(details,
				GoodsCommentActivity.class);
		((RatingBar) comment.findViewById(R.id.rate_fuwu)).setRating(4);
		((EditText) comment.findViewById(R.id.et_content)).setText("苹果很脆");
		comment.findViewById(R.id.btn_post).performClick();
		waitFor(() -> comment.isFinishing());
		// Status 5 is checked on the server once the comment is posted.
		assertEquals(5, order(id).getStatus());
		GoodsCommentListResp said = (GoodsCommentListResp) call(
				h -> GoodsApi.getGoodsCommentList(h, app(), "103", "1", "1", URLS.GET_GOODS_COMMENT_LIST)).obj;
		// The posted text must come back first in the goods' comment list.
		assertEquals("苹果很脆", said.getData().get(0).getContent());
	}

	/** A received order -> apply for a return with a reason -> my returns -> the return's detail. */
	@Test
	public void returnGoodsOfReceivedOrder() {
		UserBean user = resident("13900009103");
		String id = receivedOrder(user, "105", "1"); // 49.90, paid online by the test's own call
		OrderDetailsActivity details = details(id);
		// A received order offers the return or exchange request on the left button.
		assertEquals("申请退换货", text(details, R.id.btn_order_left));
		details.findViewById(R.id.btn_order_left).performClick();
		AplayTuihuanhuo ask = next(details, AplayTuihuanhuo.class);
		ask.findViewById(R.id.ll_tuihuo).performClick();
		Tuihuanhuo lines = next(ask, Tuihuanhuo.class);
		assertEquals("申请退货", text(lines, R.id.title));
		ListView goods = lines.findViewById(R.id.lv_list);
		// getView(0, null, goods) builds the first row outside the list's layout and clicks it, so
		// the line is picked without the list having laid out children.
		goods.getAdapter().getView(0, null, goods).performClick();
		// The refund due equals the one line's 49.9, paid online in full.
		waitFor(() -> text(lines, R.id.tv_yingtui_price).equals("￥49.9"));
		lines.findViewById(R.id.btn_post).performClick();

		GoodsChange form = next(lines, GoodsChange.class);
		form.findViewById(R.id.ll_resion).performClick();
		// tv_2 picks one reason from the popup; its text is read back rather than assumed and
		// checked again on the return detail.
		latestPopup().getContentView().findViewById(R.id.tv_2).performClick();
		waitFor(() -> !text(form, R.id.tv_resion_checked).isEmpty());
		String reason = text(form, R.id.tv_resion_checked);
		((EditText) form.findViewById(R.id.et_bak)).setText("不新鲜");
		form.findViewById(R.id.btn_post).performClick();
		// The form finishes with the submitted toast and opens the list of returns.
		waitFor(() -> form.isFinishing());
		assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

		OrderReturnActivity returns = next(form, OrderReturnActivity.class);
		// frag0 is the returns list's first tab; as with orders, rows follow the header views.
		ListView list = returns.frag0.getView().findViewById(R.id.lv_myposts);
		waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
		View row = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("买家退货中", ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
		row.performClick();
		OrderRetunDetailActivity one = next(returns, OrderRetunDetailActivity.class);
		waitFor(() -> text(one, R.id.tv_status).equals("买家退货中"));
		assertEquals("退款原因：" + reason, text(one, R.id.tv_resion));
		assertEquals("退款金额：49.9", text(one, R.id.tv_jine));
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	/**
	 * The coupon comes off the goods before the free-delivery threshold (29): 31.60 ships free,
	 * 31.60 - 5 does not, and the server charges the total the screen showed. A booked delivery
	 * needs its time first.
	 */
	@Test
	public void totalWithCouponAndDeliveryFeeAgreesWithServer() {
		UserBean user = resident("13900009104");
		addToCart(user, "104", 2);
		coupon(user, "MC5YUAN");
		// The chosen-lines extra is built from the server's cart, taking its clb list into a fresh
		// response.
		GoodsListResp cart = (GoodsListResp) call(h -> GoodsApi.cartList(h, app(), user.getId() + "", "610113",
				URLS.CART_LIST)).obj;
		GoodsListResp chosen = new GoodsListResp();
		chosen.setData(cart.getClb());
		Intent intent = new Intent(app(), AddOrderActivity.class).putExtra("type", "1").putExtra("list", chosen)
				.putExtra("peisong", "2"); // as ShoppingCartActivity puts them, booked delivery
		AddOrderActivity confirm = Robolectric.buildActivity(AddOrderActivity.class, intent).setup().get();
		waitFor(() -> text(confirm, R.id.tv_receivername).equals("张三"));
		// Before the coupon the goods come to 31.60, at or above 29, so delivery costs 0.0.
		assertEquals("0.0", text(confirm, R.id.tv_peisongfei_detail));
		assertEquals("31.6元", text(confirm, R.id.tv_price));
		confirm.findViewById(R.id.lay_youhuiquan).performClick();
		pickCoupon(confirm, 0);
		// After the coupon the goods drop to 26.60, under 29, so the 5.0 fee comes back and the
		// total stays 26.60 + 5 = 31.6.
		assertEquals("5.0", text(confirm, R.id.tv_peisongfei_detail));
		assertEquals("31.6元", text(confirm, R.id.tv_price));

		confirm.findViewById(R.id.btn_post).performClick();
		// Booked delivery without a time is refused at once: the toast shows and the screen stays
		// open.
		assertEquals("请选择预约送货时间", ShadowToast.getTextOfLatestToast());
		assertTrue(!confirm.isFinishing());
		confirm.findViewById(R.id.ll_peisong_time).performClick();
		// pop is the screen's own time popup; day position 1 and hour position 0 are picked by
		// item clicks and then confirmed.
		ListView days = confirm.pop.getContentView().findViewById(R.id.lv_day);
		days.performItemClick(null, 1, 1); // tomorrow
		ListView hours = confirm.pop.getContentView().findViewById(R.id.lv_hour);
		hours.performItemClick(null, 0, 0); // 9:00-10:00
		confirm.pop.getContentView().findViewById(R.id.iv_yuyue_queding).performClick();
		// The day part of the time text depends on today's date, so only its hour slot ending is
		// checked.
		waitFor(() -> text(confirm, R.id.tv_peisong_time).endsWith(" 9:00-10:00"));
		confirm.findViewById(R.id.btn_post).performClick();
		waitFor(() -> confirm.isFinishing());

		AddOrderActivity cashier = next(confirm, AddOrderActivity.class);
		waitFor(() -> text(cashier, R.id.tv_shouyin_jine).equals("31.6元"));
		OrderBean order = order(cashier.getIntent().getStringExtra("orderId"));
		// The server agrees with the screen: a 5.00 fee, 5.00 taken by the coupon, and the booked
		// time exactly as shown.
		assertEquals("5.00", order.getPeisong_fee());
		assertEquals("5.00", order.getCard_money());
		assertEquals(text(confirm, R.id.tv_peisong_time), order.getBook_time());
	}

	/** Buy-now: the delivery way must be chosen in its popup, which shows the way chosen; the order ships so. */
	@Test
	public void buyNowNeedsDeliveryWay() {
		UserBean user = resident("13900009108");
		GoodsBean goods = (GoodsBean) call(
				h -> GoodsApi.getGoodsInfo(h, app(), "106", URLS.URL_GET_GOODS_INFO)).obj;
		// The goods info becomes a single order line with empty standards and quantity 1.
		goods.setGood_standards("");
		goods.setNum(1);
		GoodsListResp one = new GoodsListResp();
		one.setData(Collections.singletonList(goods));
		AddOrderActivity confirm = Robolectric.buildActivity(AddOrderActivity.class, new Intent(app(),
				AddOrderActivity.class).putExtra("type", "0").putExtra("list", one)).setup().get(); // as GoodsStandardPopupWindow
		waitFor(() -> text(confirm, R.id.tv_receivername).equals("张三"));
		assertEquals("79.0元", text(confirm, R.id.tv_price)); // above 29: no delivery fee
		assertTrue(confirm.findViewById(R.id.tv_address).getHeight() > 0); // the default address shows
		confirm.findViewById(R.id.btn_post).performClick();
		// No delivery way has been chosen yet, so submitting only toasts and nothing is sent.
		assertEquals("请选择配送方式", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.lay_songhuofangshi).performClick();
		// tv_shangmenziti is the popup's pickup way; the delivery field then shows the pickup
		// text.
		latestPopup().getContentView().findViewById(R.id.tv_shangmenziti).performClick();
		waitFor(() -> text(confirm, R.id.tv_songhuofangshi).equals("自提点提货"));
		confirm.findViewById(R.id.btn_post).performClick();
		waitFor(() -> confirm.isFinishing());
		AddOrderActivity cashier = next(confirm, AddOrderActivity.class);
		OrderBean order = order(cashier.getIntent().getStringExtra("orderId"));
		// The pickup choice is stored as ship method "3", and 79.00 confirms that no fee was
		// added.
		assertEquals("3", order.getShip_method());
		assertEquals("79.00", order.getSum());
	}

	/** A new user's first order form: no delivery way shows as chosen, and it asks for an address first. */
	@Test
	@SuppressWarnings("unchecked")
	public void orderWithoutAddressAsksForOne() {
		// Set up like resident() but without saving an address, so the order screen has no
		// receiver.
		String phone = "13900009109";
		call(h -> UserApi.getRandom(h, app(), phone, "1", URLS.URL_GETRANDOM));
		call(h -> UserApi.register(h, app(), phone, "123456", URLS.URL_REGISTERUSER));
		call(h -> UserApi.login(h, app(), "1", phone, "123456", "", "", "", URLS.URL_LOGIN));
		new CommunityDBUtils(app()).comunityCreateUpdate(true, ((List<CommunityBean>) call(
				h -> AddressApi.getComByAreaId(h, app(), "610113", URLS.GETCOM_BYAREAID)).obj).get(0));
		GoodsListResp one = new GoodsListResp();
		one.setData(Collections.singletonList((GoodsBean) call(
				h -> GoodsApi.getGoodsInfo(h, app(), "106", URLS.URL_GET_GOODS_INFO)).obj));
		AddOrderActivity confirm = Robolectric.buildActivity(AddOrderActivity.class, new Intent(app(),
				AddOrderActivity.class).putExtra("type", "0").putExtra("list", one)).setup().get();
		// Empty text means no delivery way is preselected for this user.
		assertEquals("", text(confirm, R.id.tv_songhuofangshi));
		confirm.findViewById(R.id.btn_post).performClick();
		// Both the address and the delivery way are missing, and the address toast comes first.
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
	}

	/** Alipay, WeChat pay and the net bank answer unpaid: the order stays unpaid, no detail screen opens. */
	@Test
	public void onlinePaymentAnsweredUnpaidKeepsOrderUnpaid() {
		UserBean user = resident("13900009105");
		String id = placeOrder(user, "103", "3");
		AddOrderActivity cashier = Robolectric.buildActivity(AddOrderActivity.class, new Intent(app(),
				AddOrderActivity.class).putExtra("type", "2").putExtra("orderId", id)).setup().get();
		// Ship "3" on goods 103 shows 19.9 with no fee, unlike the 24.9 that ship "1" gives in the
		// receipt test.
		waitFor(() -> text(cashier, R.id.tv_shouyin_jine).equals("19.9元"));

		cashier.findViewById(R.id.ll_zhifubao).performClick();
		cashier.findViewById(R.id.btn_post).performClick();
		// The first way answers as cancelled by the user: a toast, no screen started, status still
		// 1.
		waitFor(() -> "用户中途取消".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(cashier).peekNextStartedActivity() == null);
		assertEquals(1, order(id).getStatus());

		cashier.findViewById(R.id.ll_weixin).performClick();
		cashier.findViewById(R.id.btn_post).performClick();
		waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
		WeiXinPayActivity weixin = next(cashier,
				WeiXinPayActivity.class);
		// The pay screen finishes by itself with a cancelled toast and the order stays at status
		// 1.
		waitFor(() -> weixin.isFinishing());
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
		assertEquals(1, order(id).getStatus());

		cashier.findViewById(R.id.ll_yinlian).performClick();
		cashier.findViewById(R.id.btn_post).performClick();
		waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
		TWActivity bank = next(cashier, TWActivity.class);
		String page = shadowOf((WebView) bank.findViewById(R.id.webview)).getLastLoadedUrl();
		// The net bank way only loads a page in a web view; its URL must end with the order's
		// number, and the order stays unpaid.
		assertTrue(page, page.endsWith("&orderNumber=" + order(id).getOrder_number()));
		assertEquals(1, order(id).getStatus());
		// The cashier is still open after all three ways, so another way can be tried.
		assertTrue(!cashier.isFinishing());
	}

	/** The detail screen's buttons follow the order's state; an unpaid order can be cancelled. */
	@Test
	public void orderButtonsFollowState() {
		UserBean user = resident("13900009106");
		String unpaid = placeOrder(user, "103", "3");
		OrderDetailsActivity a = details(unpaid);
		// An unpaid order offers pay on the right and cancel in the centre, with no left button.
		assertEquals("去付款", text(a, R.id.btn_order_right));
		assertEquals("取消订单", text(a, R.id.btn_order_center));
		assertEquals(View.GONE, a.findViewById(R.id.btn_order_left).getVisibility());
		a.findViewById(R.id.btn_order_center).performClick();
		// The confirm dialog's left button goes ahead with the cancel; the detail finishes and the
		// order turns to status 6.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btn_left)
				.performClick();
		waitFor(() -> a.isFinishing());
		assertEquals(6, order(unpaid).getStatus());

		String id = placeOrder(user, "103", "1");
		assertEquals(7141, call(h -> GoodsApi.payGoodOrder(h, app(), id, "1", null, URLS.PAY_GOODORDER)).what);
		// Paid online with "1": the centre button is hidden and the right one asks for a refund.
		assertEquals("GONE|申请退款", buttons(id));
		assertTrue(server.shipOrder(id));
		// Once shipped, the centre offers return or exchange and the right confirms receipt.
		assertEquals("申请退换货|确认收货", buttons(id));
		assertEquals(7155, call(h -> GoodsApi.orderQuerenShouhuo(h, app(), id, URLS.ORDER_QUEREN_SHOUHUO)).what);
		// Once received, the centre offers a comment and the right an invoice.
		assertEquals("去评价|申请发票", buttons(id));

		String cod = placeOrder(user, "103", "1");
		assertEquals(7141, call(h -> GoodsApi.payGoodOrder(h, app(), cod, "4", null, URLS.PAY_GOODORDER)).what);
		// Paid on delivery, the centre stays hidden and the right offers cancelling, unlike an
		// order paid online.
		assertEquals("GONE|取消订单", buttons(cod));
	}

	/**
	 * A return needs a goods line, the account for a cash-on-delivery order and a reason; a line
	 * asked for once cannot be asked for again. A complaint needs its text and a reason; a new
	 * invoice title must be typed.
	 */
	@Test
	public void returnComplaintAndInvoiceRefuseMissingInput() {
		UserBean user = resident("13900009107");
		String id = receivedOrder(user, "104", "4"); // cash on delivery
		Tuihuanhuo lines = Robolectric.buildActivity(Tuihuanhuo.class, new Intent(app(), Tuihuanhuo.class)
				.putExtra("type", 1).putExtra("order", order(id))).setup().get();
		// 20.8 is 15.80 plus the 5 delivery fee, shown as the amount for an order paid on
		// delivery.
		assertEquals("￥20.8", text(lines, R.id.tv_shifukuan)); // paid on delivery: the order's amount
		lines.findViewById(R.id.btn_post).performClick();
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
		ListView goods = lines.findViewById(R.id.lv_list);
		goods.getAdapter().getView(0, null, goods).performClick();
		// The refund due is the line's 15.8 alone, without the delivery fee.
		waitFor(() -> text(lines, R.id.tv_yingtui_price).equals("￥15.8"));
		lines.findViewById(R.id.btn_post).performClick();
		GoodsChange form = next(lines, GoodsChange.class);
		form.findViewById(R.id.btn_post).performClick();
		// Paid on delivery, so the account is asked for before anything else on the form.
		assertEquals("请填写账户信息", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_pay_number)).setText("6222000011112222");
		((EditText) form.findViewById(R.id.et_pay_user)).setText("张三");
		form.findViewById(R.id.btn_post).performClick();
		// With the account filled, the reason is the next thing refused, and the form stays open.
		waitFor(() -> "请选择退换货原因".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!form.isFinishing());
		form.findViewById(R.id.ll_resion).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_1).performClick();
		waitFor(() -> true);
		form.findViewById(R.id.btn_post).performClick();
		waitFor(() -> form.isFinishing());
		// A second request, with type 2, for the same line is refused on the row click itself.
		Tuihuanhuo again = Robolectric.buildActivity(Tuihuanhuo.class, new Intent(app(), Tuihuanhuo.class)
				.putExtra("type", 2).putExtra("order", order(id))).setup().get();
		ListView goods2 = again.findViewById(R.id.lv_list);
		goods2.getAdapter().getView(0, null, goods2).performClick();
		assertEquals("已申请退款，请不要重复申请", ShadowToast.getTextOfLatestToast());

		OrderComplaint complaint = Robolectric.buildActivity(OrderComplaint.class, new Intent(app(),
				OrderComplaint.class).putExtra("order", order(id))).setup().get();
		complaint.findViewById(R.id.btn_post).performClick();
		// The complaint's text is checked before its reason, one toast each, in that order.
		assertEquals("请描述您投诉举报的内容", ShadowToast.getTextOfLatestToast());
		((EditText) complaint.findViewById(R.id.content)).setText("配送员态度不好");
		complaint.findViewById(R.id.btn_post).performClick();
		waitFor(() -> "请选择投诉原因".equals(ShadowToast.getTextOfLatestToast()));
		complaint.findViewById(R.id.ll_fangshi).performClick();
		latestPopup().getContentView().findViewById(R.id.tv_1).performClick();
		waitFor(() -> true);
		complaint.findViewById(R.id.btn_post).performClick();
		waitFor(() -> complaint.isFinishing());

		AplyFapiaoChange invoice = Robolectric.buildActivity(AplyFapiaoChange.class, new Intent(app(),
				AplyFapiaoChange.class).putExtra("order", order(id))).setup().get();
		invoice.findViewById(R.id.btn_post).performClick();
		// No title chosen, then the new-title option with its field empty, give two different
		// refusals before a typed title is accepted.
		assertEquals("请选择发票抬头", ShadowToast.getTextOfLatestToast());
		invoice.findViewById(R.id.tv_old_c).performClick();
		invoice.findViewById(R.id.btn_post).performClick();
		assertEquals("请填写发票抬头", ShadowToast.getTextOfLatestToast());
		((EditText) invoice.findViewById(R.id.et_new_fapiao)).setText("西安门差科技有限公司");
		invoice.findViewById(R.id.btn_post).performClick();
		waitFor(() -> invoice.isFinishing());
		OrderDetailsActivity d = details(id);
		// The typed title shows on the order detail, and the right button is hidden for this order
		// now.
		waitFor(() -> text(d, R.id.tv_orderdetails_fapiao).equals("西安门差科技有限公司"));
		assertEquals(View.GONE, d.findViewById(R.id.btn_order_right).getVisibility());
	}

	// ---------------------------------------------------------------- helpers

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Sends one request through the app's api class and waits for its answer. */
	private static Message call(Consumer<Handler> request) {
		// A one-slot array lets the anonymous Handler hand the answer to the lambda that waits on
		// it.
		final Message[] got = new Message[1];
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles msg once handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		};
		request.accept(h);
		waitFor(() -> got[0] != null);
		return got[0];
	}

	/** A logged-in resident of 曲江花园 (community 1) with a default address there. */
	@SuppressWarnings("unchecked")
	private static UserBean resident(String phone) {
		call(h -> UserApi.getRandom(h, app(), phone, "1", URLS.URL_GETRANDOM));
		call(h -> UserApi.register(h, app(), phone, "123456", URLS.URL_REGISTERUSER));
		Message in = call(h -> UserApi.login(h, app(), "1", phone, "123456", "", "", "", URLS.URL_LOGIN));
		// The answer's obj serves as the assertion message, so a failed login shows what the
		// server said.
		assertEquals(in.obj.toString(), 2012, in.what);
		List<CommunityBean> list = (List<CommunityBean>) call(
				h -> AddressApi.getComByAreaId(h, app(), "610113", URLS.GETCOM_BYAREAID)).obj;
		new CommunityDBUtils(app()).comunityCreateUpdate(true, list.get(0));
		UserBean user = new UserDBUtils(app()).getDbUserData();
		// The address goes into the area's first community, with the same receiver data
		// placeOrder() uses; the save must answer with what 7033.
		Message saved = call(h -> AddressApi.saveAddress(h, app(), user.getId() + "", phone, "710061", "", "", "",
				list.get(0).getId() + "", "1", "3栋2单元501", "张三", "", "", "", "", URLS.SAVE_ADDRESS));
		assertEquals(7033, saved.what);
		return user;
	}

	private static void addToCart(UserBean user, String goodId, int number) {
		// The cart entry is JSON built by hand: standard and price left empty, number and ids
		// written as strings.
		String cart = "{\"standard\":\"\",\"userId\":\"" + user.getId() + "\",\"price\":\"\",\"number\":\"" + number
				+ "\",\"goodId\":\"" + goodId + "\"}";
		assertEquals(7119, call(h -> GoodsApi.cartAddGoods(h, app(), cart, URLS.CART_ADD_GOODS)).what);
	}

	private static void coupon(UserBean user, String code) {
		assertEquals(7092, call(h -> PropertyApi.saveUserCard(h, app(), user.getId() + "", code,
				URLS.SAVEUSER_CARD)).what);
	}

	/** An order of one piece of goodId through the app's order api, shipped as ship; answers its id. */
	private static String placeOrder(UserBean user, String goodId, String ship) {
		OrderAddBean add = new OrderAddBean();
		add.setUserId(user.getId());
		// Receiver, phone and address match the ones resident() saved, in area 610113 and
		// community "1".
		add.setReceiverName("张三");
		add.setReceiverPhone(user.getPhone());
		add.setReceiverAddr("陕西省西安市雁塔区曲江花园3栋2单元501");
		add.setShipMethod(ship);
		add.setAreaId("610113");
		add.setCommunityId("1");
		OrderAddGoodBean line = new OrderAddGoodBean();
		line.setGoodId(goodId);
		line.setGoodNumber(1);
		line.setStandards("");
		add.setGoods(Collections.singletonList(line));
		// Serialized with the app's GsonUtil; the answer must carry what 7107, and its obj is the
		// new order's id.
		Message m = call(h -> GoodsApi.orderAdd(h, app(), GsonUtil.getJson(add), URLS.ORDER_SUBMIT));
		assertEquals(7107, m.what);
		return m.obj.toString();
	}

	/** An order of goodId paid with payType ("1" online, paid by the test's own call; "4" on delivery), shipped and received. */
	private static String receivedOrder(UserBean user, String goodId, String payType) {
		// Always placed with ship "1"; only the pay type varies, then the order is shipped on the
		// server and receipt confirmed through the api, in that order.
		String id = placeOrder(user, goodId, "1");
		assertEquals(7141, call(h -> GoodsApi.payGoodOrder(h, app(), id, payType, null, URLS.PAY_GOODORDER)).what);
		assertTrue(server.shipOrder(id));
		assertEquals(7155, call(h -> GoodsApi.orderQuerenShouhuo(h, app(), id, URLS.ORDER_QUEREN_SHOUHUO)).what);
		return id;
	}

	/** The order's detail screen, opened as the order list opens it, once the order has arrived. */
	private static OrderDetailsActivity details(String id) {
		OrderDetailsActivity d = Robolectric.buildActivity(OrderDetailsActivity.class,
				new Intent(app(), OrderDetailsActivity.class).putExtra("orderId", id)).setup().get();
		// The order number field fills only once the detail has arrived; waiting on it keeps
		// callers from reading buttons that are not set yet.
		waitFor(() -> !text(d, R.id.tv_orderdetails_dingdan).isEmpty());
		return d;
	}

	/** The texts of the detail screen's centre and right buttons (GONE when hidden) once loaded. */
	private static String buttons(String id) {
		OrderDetailsActivity d = details(id);
		return shown(d, R.id.btn_order_center) + "|" + shown(d, R.id.btn_order_right);
	}

	private static String shown(Activity a, int id) {
		// Any button not VISIBLE, whether GONE or INVISIBLE, reports "GONE".
		return a.findViewById(id).getVisibility() == View.VISIBLE ? text(a, id) : "GONE";
	}

	private static OrderBean order(String id) {
		Message m = call(h -> GoodsApi.orderDetail(h, app(), id, URLS.ORDER_DETAIL_GET));
		// Cast straight to OrderBean; callers only pass ids of orders this test created.
		return (OrderBean) m.obj;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static PopupWindow latestPopup() {
		// The latest popup even if already dismissed; callers use it right after opening one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens the coupon list the order screen asked for, taps a coupon and hands the answer back. */
	private static void pickCoupon(AddOrderActivity confirm, int position) {
		// The order screen started the coupon list for a result; the list is built from that same
		// intent so it opens in picking mode.
		IntentForResult asked = nextForResult(confirm);
		MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class, asked.intent).setup().get();
		ListView list = coupons.findViewById(R.id.lv_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// Tapping a coupon must finish the list, checked next, with its result set.
		list.performItemClick(list.getChildAt(position), position, position);
		assertTrue(coupons.isFinishing());
		// Robolectric does not pass results between activities built separately, so the list's
		// result code and intent are handed to the order screen by hand.
		shadowOf(confirm).receiveResult(asked.intent, shadowOf(coupons).getResultCode(),
				shadowOf(coupons).getResultIntent());
	}
}
