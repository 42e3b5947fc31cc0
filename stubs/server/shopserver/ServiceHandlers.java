/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * convenience service endpoints (open services, service categories, search, booking a service
 * order, service order lists and details, finishing, paying and assessing a service order).
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Reply;

import static shopserver.State.d;
import static shopserver.State.s;

/**
 * Convenience services. Service order status: 1 dispatching, 2 in progress, 3 work done (to pay), 4 paid,
 * 5 cancelled; is_assess 2 not yet assessed (the order details offer the comment), 1 assessed.
 */
class ServiceHandlers {

	static void register(ShopServer srv) {
		final State st = srv.state;

		srv.on("ser_getOpenSerByAreaId", r -> {
			JsonObject open = st.find("serviceOpen", "area_id", r.get("areaId"));
			if (open == null) {
				open = st.find("serviceOpen", "area_id", "*");
			}
			JsonObject area = st.find("areas", "id", r.get("areaId"));
			if (open == null || area == null) {
				return Reply.fail("该区域暂未开通便民服务");
			}
			JsonObject o = open.deepCopy();
			o.addProperty("area_id", r.get("areaId"));
			o.addProperty("area", s(area, "name"));
			JsonObject city = st.find("cities", "id", s(area, "city_id"));
			o.addProperty("father", s(city, "name"));
			return Reply.ok(o);
		});

		// a top type (1..6) gives its sub services; a sub service gives its detail page
		srv.on("ser_getCategoryList", r -> {
			JsonObject c = st.find("serviceCategories", "id", r.get("parentId"));
			if (c == null) {
				return Reply.fail("该服务暂未开通");
			}
			JsonObject resp = new JsonObject();
			resp.addProperty("id", s(c, "id"));
			List<JsonObject> subs = st.where("serviceCategories", "parent_id", s(c, "id"));
			if (!subs.isEmpty()) {
				List<JsonObject> beans = new ArrayList<JsonObject>();
				for (JsonObject sub : subs) {
					beans.add(serviceBean(sub));
				}
				resp.add("service_beans", State.array(beans));
				resp.addProperty("sub_categery_img", s(c, "sub_categery_img"));
			} else {
				resp.addProperty("url", detailUrl(c));
				resp.addProperty("sub_type", s(c, "sub_type"));
				resp.addProperty("html_type", s(c, "html_type"));
				resp.addProperty("sub_categery_img", s(c, "image_url"));
			}
			return Reply.ok(resp);
		});

		srv.on("ser_getCategorysBySearch", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.table("serviceCategories")) {
				if (!"0".equals(s(c, "parent_id")) && s(c, "category_name").contains(r.get("categoryName"))) {
					out.add(serviceBean(c));
				}
			}
			if (out.isEmpty()) {
				return Reply.fail("没有找到相关服务");
			}
			return Reply.ok(out);
		});

		srv.on("ser_getCategoryById", r -> {
			JsonObject c = st.find("serviceCategories", "id", r.get("categoryId"));
			return c == null ? Reply.fail("服务不存在") : Reply.ok(serviceBean(c));
		});

		// the service's description page shown in the detail web view
		srv.on("ser_detailPage", r -> {
			JsonObject c = st.find("serviceCategories", "id", r.get("id"));
			if (c == null) {
				return Reply.html(Pages.html("服务详情", "<p>服务不存在</p>"));
			}
			return Reply.html(Pages.html(s(c, "category_name"), "<h3>" + Pages.esc(s(c, "category_name")) + "</h3><p>"
					+ Pages.esc(s(c, "desc")) + "</p><p>起步价：" + Pages.esc(s(c, "start_price")) + "元</p>"
					+ "<p>预约后客服会尽快为您派单，服务完成后按实际金额付款。</p>"));
		});

		// orderBean = ServiceOrderBean JSON
		srv.on("ser_saveOrder", r -> {
			JsonObject in = r.json("orderBean");
			JsonObject u = UserPlaceHandlers.user(st, s(in, "userId"));
			if (u == null) {
				return Reply.fail("请先登录");
			}
			JsonObject c = st.find("serviceCategories", "id", s(in, "categoryId"));
			if (c == null) {
				return Reply.fail("请选择服务类型");
			}
			if (s(in, "phone").isEmpty() || s(in, "bookTime").isEmpty()) {
				return Reply.fail("请填写联系电话和预约时间");
			}
			if (s(in, "startLocation").isEmpty()) {
				return Reply.fail("请选择服务地点");
			}
			JsonObject father = st.find("serviceCategories", "id", s(c, "parent_id"));
			JsonObject o = new JsonObject();
			o.addProperty("user_id", s(u, "id"));
			o.addProperty("area_id", s(in, "areaId"));
			o.addProperty("category_id", s(c, "id"));
			o.addProperty("category", s(c, "category_name"));
			o.addProperty("father_category", s(father, "category_name"));
			o.addProperty("sub_type", s(c, "sub_type"));
			o.addProperty("book_time", s(in, "bookTime"));
			o.addProperty("phone", s(in, "phone"));
			o.addProperty("descr", s(in, "descr"));
			o.addProperty("car_model", s(in, "carModel"));
			o.addProperty("start_location", s(in, "startLocation"));
			o.addProperty("end_location", s(in, "endLocation"));
			o.addProperty("is_pack", s(in, "isPack"));
			o.addProperty("is_cleaning", s(in, "isCleaning"));
			o.addProperty("is_for_hading", s(in, "isForHading"));
			o.addProperty("single_or_month", s(in, "singleOrMonth"));
			for (int k = 1; k <= 5; k++) {
				String img = s(in, "image" + k);
				o.addProperty("image" + k, img.isEmpty() ? "" : UserPlaceHandlers.imageUrl(st, img, "service"));
			}
			o.addProperty("order_number", String.valueOf(System.currentTimeMillis() / 1000 % 100000000L) + (st.newId() % 100));
			o.addProperty("create_time", State.now());
			o.addProperty("order_status", "1");
			o.addProperty("is_assess", "2");
			o.addProperty("money", "");
			o.addProperty("card_id", "");
			o.addProperty("merchant_id", "");
			st.insert("serviceOrders", o);
			return Reply.ok("预约成功，客服会尽快为您派单", serviceOrderOut(o));
		});

		// type 0 all, 1..4 that status, 5 cancelled
		srv.on("ser_getOrderList", r -> {
			String type = r.get("type");
			List<JsonObject> out = new ArrayList<JsonObject>();
			List<JsonObject> mine = st.where("serviceOrders", "user_id", r.get("userId"));
			for (int k = mine.size() - 1; k >= 0; k--) {
				JsonObject o = mine.get(k);
				String status = s(o, "order_status");
				boolean all = type.isEmpty() || "0".equals(type);
				if ((all && !"5".equals(status)) || type.equals(status)) {
					out.add(serviceOrderOut(o));
				}
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		srv.on("ser_getOrderInfo", r -> {
			JsonObject o = st.find("serviceOrders", "id", r.get("orderId"));
			return o == null ? Reply.fail("订单不存在") : Reply.ok(serviceOrderOut(o));
		});

		// the resident confirms the worker finished
		srv.on("ser_updateOrder", r -> {
			JsonObject o = st.find("serviceOrders", "id", r.get("orderId"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (!"2".equals(s(o, "order_status"))) {
				return Reply.fail("订单不在服务中");
			}
			o.addProperty("order_status", "3");
			o.addProperty("end_time", State.now());
			return Reply.ok("已确认完成", serviceOrderOut(o));
		});

		// before an online payment: records the amount and the coupon
		srv.on("ser_commitMoney", r -> {
			JsonObject o = st.find("serviceOrders", "id", r.get("orderId"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (!"3".equals(s(o, "order_status"))) {
				return Reply.fail("该订单当前不能付款");
			}
			if (r.dbl("payMoney", 0) <= 0) {
				return Reply.fail("请输入正确的金额");
			}
			o.addProperty("money", State.money(r.dbl("payMoney", 0)));
			o.addProperty("card_id", r.get("cardId"));
			return Reply.done("请完成支付");
		});

		// payType 4 paid in cash to the worker; 1 a payment the app's SDK completed
		srv.on("ser_payServiceOrder", r -> {
			JsonObject o = st.find("serviceOrders", "id", r.get("orderId"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (!"3".equals(s(o, "order_status"))) {
				return Reply.fail("该订单当前不能付款");
			}
			double money = r.dbl("payMoney", 0);
			if (money <= 0) {
				return Reply.fail("请输入正确的金额");
			}
			JsonObject card = UserPlaceHandlers.usableCard(st, s(o, "user_id"), r.get("cardId"));
			if (card != null) {
				card.addProperty("is_used", "2");
				o.addProperty("card_id", s(card, "card_id"));
			}
			o.addProperty("money", State.money(money));
			o.addProperty("pay_type", r.get("payType"));
			o.addProperty("pay_number", r.get("payNumber"));
			o.addProperty("pay_time", State.now());
			o.addProperty("order_status", "4");
			return Reply.ok("付款成功", serviceOrderOut(o));
		});

		srv.on("ser_assessOrder", r -> {
			JsonObject o = st.find("serviceOrders", "id", r.get("orderId"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (!"4".equals(s(o, "order_status")) || "1".equals(s(o, "is_assess"))) {
				return Reply.fail("该订单不能评价");
			}
			o.addProperty("is_assess", "1");
			o.addProperty("star", r.get("star"));
			return Reply.done("评价成功");
		});
	}

	/** Dispatches a booked service order to the service team (what the shop's staff do). */
	static boolean dispatch(State st, String orderId) {
		JsonObject o = st.find("serviceOrders", "id", orderId);
		if (o == null || !"1".equals(s(o, "order_status"))) {
			return false;
		}
		JsonObject c = st.find("serviceCategories", "id", s(o, "category_id"));
		o.addProperty("order_status", "2");
		o.addProperty("paidan_time", State.now());
		o.addProperty("merchant_id", "1");
		o.addProperty("money", State.money(d(c, "start_price")));
		return true;
	}

	/** Cancels a service order not yet done, as the shop's staff do when the resident calls them. */
	static boolean cancel(State st, String orderId) {
		JsonObject o = st.find("serviceOrders", "id", orderId);
		if (o == null || !("1".equals(s(o, "order_status")) || "2".equals(s(o, "order_status")))) {
			return false;
		}
		o.addProperty("order_status", "5");
		o.addProperty("cancel_time", State.now());
		return true;
	}

	static JsonObject serviceBean(JsonObject c) {
		JsonObject o = State.pick(c, "category_name", "desc", "image_url", "start_price");
		o.addProperty("id", s(c, "id"));
		return o;
	}

	private static String detailUrl(JsonObject c) {
		return "http://wap.shop.example/menchai/phone/ser_detailPage.action?id=" + s(c, "id");
	}

	static JsonObject serviceOrderOut(JsonObject o) {
		JsonObject out = o.deepCopy();
		out.remove("user_id");
		out.remove("area_id");
		out.remove("star");
		out.addProperty("id", s(o, "id"));
		return out;
	}
}
