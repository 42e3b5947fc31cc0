/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * goods order endpoints (submit, detail, list, validate, pay, cancel, confirm receipt, assess,
 * report, invoice, returns and exchanges) and the payment pages. Billing is not done here: online
 * payments (Alipay, WeChat pay, net bank) stay unpaid unless the app reports a payment its SDK
 * completed; cash on delivery and the account balance are the shop's own.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import shopserver.ShopServer.Reply;
import shopserver.ShopServer.Req;

import static shopserver.State.d;
import static shopserver.State.i;
import static shopserver.State.s;

/** Goods orders, returns and exchanges. Order status: 1 unpaid, 2 to ship, 3 shipped, 4 to assess, 5 done, 6 cancelled. */
class OrderHandlers {

	static void register(ShopServer srv) {
		final State st = srv.state;

		// order = OrderAddBean JSON; answers the new order's id
		srv.on("goodorder_submit", r -> {
			JsonObject in = r.json("order");
			JsonObject u = UserPlaceHandlers.user(st, s(in, "userId"));
			if (u == null) {
				return Reply.fail("请先登录");
			}
			JsonArray goods = in.has("goods") && in.get("goods").isJsonArray() ? in.getAsJsonArray("goods") : new JsonArray();
			if (goods.size() == 0) {
				return Reply.fail("请选择要购买的商品");
			}
			if (s(in, "receiverName").isEmpty() || s(in, "receiverPhone").isEmpty() || s(in, "receiverAddr").isEmpty()) {
				return Reply.fail("请填写完整的收货信息");
			}
			JsonObject community = st.find("communities", "id", s(in, "communityId"));
			if (community != null && i(community, "is_send") == 0) {
				return Reply.fail("对不起该收货地址暂不支持配送");
			}
			// check every line first, then take the stock
			for (JsonElement e : goods) {
				JsonObject line = e.getAsJsonObject();
				JsonObject g = st.find("goods", "id", s(line, "goodId"));
				int n = Math.max(i(line, "goodNumber"), 0);
				if (g == null) {
					return Reply.fail("商品已下架");
				}
				if (n < 1) {
					return Reply.fail("请选择数量");
				}
				if (n > i(g, "stock")) {
					return Reply.fail(s(g, "good_title") + "库存不足");
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("user_id", i(u, "id"));
			JsonArray lines = new JsonArray();
			double total = 0;
			int count = 0;
			for (JsonElement e : goods) {
				JsonObject line = e.getAsJsonObject();
				JsonObject g = st.find("goods", "id", s(line, "goodId"));
				int n = i(line, "goodNumber");
				g.addProperty("stock", i(g, "stock") - n);
				g.addProperty("sell_number", String.valueOf(i(g, "sell_number") + n));
				JsonObject l = new JsonObject();
				l.addProperty("id", st.newId());
				l.addProperty("good_id", s(g, "id"));
				l.addProperty("number", n);
				l.addProperty("price", s(g, "now_price"));
				l.addProperty("standards", s(line, "standards"));
				lines.add(l);
				total += d(g, "now_price") * n;
				count += n;
			}
			o.add("lines", lines);
			String ship = s(in, "shipMethod").isEmpty() ? "1" : s(in, "shipMethod");
			double cardMoney = 0;
			JsonObject card = UserPlaceHandlers.usableCard(st, s(u, "id"), i(in, "cardId") > 0 ? s(in, "cardId") : "");
			if (card != null) {
				cardMoney = Math.min(d(card, "money"), total);
				card.addProperty("is_used", "2");
				o.addProperty("card_id", i(card, "id"));
			} else {
				o.addProperty("card_id", 0);
			}
			// as the app shows it: delivery is free for pickup or when the goods less the coupon are above the threshold
			double fee = "3".equals(ship) || total - cardMoney > d(st.settings, "peisong") ? 0 : d(st.settings, "peisong_fee");
			o.addProperty("order_number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + st.newId());
			o.addProperty("ship_method", ship);
			o.addProperty("area_id", s(in, "areaId"));
			o.addProperty("community_id", s(in, "communityId"));
			o.addProperty("receiver_name", s(in, "receiverName"));
			o.addProperty("receiver_phone", s(in, "receiverPhone"));
			o.addProperty("receiver_addr", s(in, "receiverAddr"));
			o.addProperty("book_time", s(in, "bookTime"));
			o.addProperty("ps", s(in, "ps"));
			o.addProperty("os_type", s(in, "osType").isEmpty() ? "android" : s(in, "osType"));
			o.addProperty("card_money", State.money(cardMoney));
			o.addProperty("peisong_fee", State.money(fee));
			o.addProperty("total", State.money(total));
			o.addProperty("sum", State.money(total - cardMoney + fee));
			o.addProperty("pay_money", d(o, "sum"));
			o.addProperty("goods_number", count);
			o.addProperty("pay_method", "");
			o.addProperty("status", 1);
			o.addProperty("is_receipt", "0");
			o.addProperty("receipt_tittle", "");
			o.addProperty("create_time", State.now());
			o.add("ship_status", new JsonArray());
			st.insert("orders", o);
			track(o, "订单已提交，等待付款");
			return Reply.ok("下单成功", s(o, "id"));
		});

		srv.on("goodorder_get", r -> {
			JsonObject o = st.find("orders", "id", r.get("id"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			return Reply.ok(orderOut(st, o));
		});

		// type 1 all, 2 unpaid, 3 to ship, 4 shipped, 5 to assess
		srv.on("goodorder_list", r -> {
			int type = r.num("type", 1);
			List<JsonObject> out = new ArrayList<JsonObject>();
			List<JsonObject> mine = st.where("orders", "user_id", r.get("userId"));
			for (int k = mine.size() - 1; k >= 0; k--) {
				JsonObject o = mine.get(k);
				int status = i(o, "status");
				if (status == 6 || (type > 1 && status != type - 1)) {
					continue;
				}
				out.add(orderOut(st, o));
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		// before paying: the order is still unpaid and its goods still on sale
		srv.on("goodorder_validateOrder", r -> {
			JsonObject o = st.find("orders", "id", r.get("orderId"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (i(o, "status") != 1) {
				return Reply.fail("该订单已支付或已取消");
			}
			for (JsonElement e : o.getAsJsonArray("lines")) {
				if (st.find("goods", "id", s(e.getAsJsonObject(), "good_id")) == null) {
					return Reply.fail("订单中有已下架的商品");
				}
			}
			return Reply.done("订单有效");
		});

		// payType 4 cash on delivery, 6 the account balance; 1/2/3 a payment the app's SDK completed
		srv.on("goodorder_payGoodOrder", r -> {
			JsonObject o = st.find("orders", "id", r.get("id"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (i(o, "status") != 1) {
				return Reply.fail("该订单已支付或已取消");
			}
			String type = r.get("payType");
			if ("6".equals(type)) {
				JsonObject u = UserPlaceHandlers.user(st, s(o, "user_id"));
				if (u == null || d(u, "money") < d(o, "sum")) {
					return Reply.fail("余额不足，请先充值");
				}
				u.addProperty("money", State.money(d(u, "money") - d(o, "sum")));
				track(o, "已使用余额支付，等待发货");
			} else if ("4".equals(type)) {
				track(o, "货到付款，等待发货");
			} else if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
				track(o, "已支付，等待发货");
			} else {
				return Reply.fail("请选择支付方式");
			}
			o.addProperty("pay_method", type);
			o.addProperty("status", 2);
			o.addProperty("pay_time", State.now());
			return Reply.done("4".equals(type) ? "下单成功，请在收货时付款" : "支付成功");
		});

		// unpaid or not yet shipped: the goods go back on sale, the coupon and the balance back to the user
		srv.on("goodorder_cancel", r -> {
			JsonObject o = st.find("orders", "id", r.get("id"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			int status = i(o, "status");
			if (status != 1 && status != 2) {
				return Reply.fail("订单已发货，不能取消");
			}
			for (JsonElement e : o.getAsJsonArray("lines")) {
				JsonObject l = e.getAsJsonObject();
				JsonObject g = st.find("goods", "id", s(l, "good_id"));
				if (g != null) {
					g.addProperty("stock", i(g, "stock") + i(l, "number"));
				}
			}
			JsonObject card = st.find("userCards", "id", s(o, "card_id"));
			if (card != null) {
				card.addProperty("is_used", "1");
			}
			if ("6".equals(s(o, "pay_method"))) {
				JsonObject u = UserPlaceHandlers.user(st, s(o, "user_id"));
				u.addProperty("money", State.money(d(u, "money") + d(o, "pay_money")));
			}
			o.addProperty("status", 6);
			track(o, "订单已取消");
			return Reply.done("订单已取消");
		});

		srv.on("goodorder_getGood", r -> {
			JsonObject o = st.find("orders", "id", r.get("id"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			int status = i(o, "status");
			boolean pickup = status == 2 && "3".equals(s(o, "ship_method"));
			if (status != 3 && !pickup) {
				return Reply.fail(status < 3 ? "订单尚未发货" : "订单已确认收货");
			}
			o.addProperty("status", 4);
			track(o, "已确认收货");
			// points for the goods received: one per yuan
			JsonObject u = UserPlaceHandlers.user(st, s(o, "user_id"));
			if (u != null) {
				int points = (int) d(o, "sum") * Math.max(1, i(st.settings, "order_integral_rate"));
				u.addProperty("integral", i(u, "integral") + points);
				u.addProperty("lottery_integral", i(u, "lottery_integral") + points);
			}
			return Reply.done("确认收货成功");
		});

		// goodAssess = {"orderId","userId","commentsBeans":[{"goodId","star","content"}]}
		srv.on("goodorder_assessOrder", r -> {
			JsonObject in = r.json("goodAssess");
			JsonObject o = st.find("orders", "id", s(in, "orderId"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (i(o, "status") != 4) {
				return Reply.fail("该订单不能评价");
			}
			JsonObject u = UserPlaceHandlers.user(st, s(o, "user_id"));
			if (in.has("commentsBeans") && in.get("commentsBeans").isJsonArray()) {
				for (JsonElement e : in.getAsJsonArray("commentsBeans")) {
					JsonObject c = e.getAsJsonObject();
					JsonObject row = new JsonObject();
					row.addProperty("good_id", s(c, "goodId"));
					row.addProperty("order_id", s(o, "id"));
					row.addProperty("user_name", s(u, "user_name"));
					row.addProperty("head_img", s(u, "head_img"));
					row.addProperty("star", Math.max(1, Math.min(5, i(c, "star"))));
					row.addProperty("content", s(c, "content").isEmpty() ? "好评！" : s(c, "content"));
					row.addProperty("create_time", State.now());
					st.insert("comments", row);
				}
			}
			o.addProperty("status", 5);
			track(o, "已评价，订单完成");
			return Reply.done("评价成功");
		});

		srv.on("goodorder_saveOrderReport", r -> {
			JsonObject o = st.find("orders", "id", r.get("id"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (!r.has("reason")) {
				return Reply.fail("请选择投诉原因");
			}
			JsonObject rep = new JsonObject();
			rep.addProperty("order_id", s(o, "id"));
			rep.addProperty("user_id", r.get("userId"));
			rep.addProperty("reason", r.get("reason"));
			rep.addProperty("content", r.get("content"));
			rep.addProperty("create_time", State.now());
			st.insert("orderReports", rep);
			return Reply.done("投诉已提交，客服会尽快处理");
		});

		// ---------------------------------------------------------------- invoice
		srv.on("user_getUserReceipt", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("receipts", "user_id", r.get("userId"))) {
				out.add(State.pick(c, "receipt_tittle"));
			}
			return Reply.ok(out);
		});

		srv.on("goodorder_setReceipt", r -> {
			JsonObject o = st.find("orders", "id", r.get("id"));
			if (o == null) {
				return Reply.fail("订单不存在");
			}
			if (!r.has("receipt")) {
				return Reply.fail("请填写发票抬头");
			}
			o.addProperty("is_receipt", "1");
			o.addProperty("receipt_tittle", r.get("receipt"));
			boolean known = false;
			for (JsonObject c : st.where("receipts", "user_id", r.get("userId"))) {
				known |= s(c, "receipt_tittle").equals(r.get("receipt"));
			}
			if (!known) {
				JsonObject c = new JsonObject();
				c.addProperty("user_id", r.get("userId"));
				c.addProperty("receipt_tittle", r.get("receipt"));
				st.insert("receipts", c);
			}
			return Reply.done("发票信息已修改");
		});

		// ---------------------------------------------------------------- returns and exchanges
		// isReturnGood 1 refund only (status 2 refunding), 2 goods sent back (status 1 returning)
		srv.on("returnGood_saveReturnGood", r -> {
			JsonObject o = st.find("orders", "id", r.get("orderId"));
			String check = canReturn(st, o, r);
			if (check != null) {
				return Reply.fail(check);
			}
			JsonObject ret = new JsonObject();
			ret.addProperty("order_id", i(o, "id"));
			ret.addProperty("user_id", r.num("userId", 0));
			ret.addProperty("create_time", State.now());
			ret.addProperty("reason", r.get("reason"));
			ret.addProperty("bak", r.get("bak"));
			ret.addProperty("return_money", r.has("returnMoney") ? r.get("returnMoney") : s(o, "sum"));
			ret.addProperty("pay_type", r.get("payType"));
			ret.addProperty("pay_number", r.get("payNumber"));
			ret.addProperty("pay_name", r.get("payName"));
			ret.addProperty("return_method", r.get("returnMethod"));
			ret.addProperty("is_return_good", r.num("isReturnGood", 1));
			ret.addProperty("jiaoyi_number", s(o, "order_number"));
			ret.addProperty("status", "2".equals(r.get("isReturnGood")) ? 1 : 2);
			ret.addProperty("fail_resion", "");
			ret.addProperty("line_ids", r.get("orderGoodsId"));
			st.insert("returns", ret);
			return Reply.done("申请已提交，请等待审核");
		});

		srv.on("returnGood_saveChangeGood", r -> {
			JsonObject o = st.find("orders", "id", r.get("orderId"));
			String check = canReturn(st, o, r);
			if (check != null) {
				return Reply.fail(check);
			}
			JsonObject ch = new JsonObject();
			ch.addProperty("order_id", i(o, "id"));
			ch.addProperty("user_id", r.num("userId", 0));
			ch.addProperty("create_time", State.now());
			ch.addProperty("reason", r.get("reason"));
			ch.addProperty("bak", r.get("bak"));
			ch.addProperty("change_method", r.get("returnMethod"));
			ch.addProperty("change_number", "HH" + s(o, "order_number"));
			ch.addProperty("status", 1);
			ch.addProperty("fail_resion", "");
			ch.addProperty("line_ids", r.get("orderGoodsId"));
			st.insert("changes", ch);
			return Reply.done("申请已提交，请等待审核");
		});

		srv.on("returnGood_getReturnGood", r -> Reply.ok(State.page(returnList(st, "returns", r.get("userId")),
				r.num("pageNo", 1), 10)));
		srv.on("returnGood_getChangeGood", r -> Reply.ok(State.page(returnList(st, "changes", r.get("userId")),
				r.num("pageNo", 1), 10)));
		srv.on("returnGood_getReturnGoodInfo", r -> {
			JsonObject ret = st.find("returns", "id", r.get("id"));
			return ret == null ? Reply.fail("退货单不存在") : Reply.ok(returnOut(st, ret));
		});
		srv.on("returnGood_getChangeGoodInfo", r -> {
			JsonObject ch = st.find("changes", "id", r.get("id"));
			return ch == null ? Reply.fail("换货单不存在") : Reply.ok(returnOut(st, ch));
		});

		// ---------------------------------------------------------------- payment pages (billing stand-ins)
		// the net bank page shown in a web view: it never completes a payment
		srv.on("wangyin_paySign", r -> Reply.html(Pages.html("网银支付",
				"<h3>网银支付</h3><p>订单号：" + Pages.esc(r.get("orderNumber")) + "</p>"
						+ (r.has("tradeAmount") ? "<p>金额：" + Pages.esc(r.get("tradeAmount")) + "元</p>" : "")
						+ "<p>网银支付暂不可用，订单未支付。请返回选择其他支付方式。</p>")));
		srv.on("alipay_getNotification", r -> Reply.fail("未支付"));
		srv.on("weixin_getNotification", r -> Reply.fail("未支付"));
	}

	/** Ships an order that waits for shipping (what the shop's staff do); false if it cannot be shipped. */
	static boolean ship(State st, String orderId) {
		JsonObject o = st.find("orders", "id", orderId);
		if (o == null || i(o, "status") != 2) {
			return false;
		}
		o.addProperty("status", 3);
		o.addProperty("wuliu_status", "已发货");
		track(o, "商家已发货，配送员正在送货");
		return true;
	}

	private static void track(JsonObject o, String status) {
		JsonObject w = new JsonObject();
		w.addProperty("status", status);
		w.addProperty("create_time", State.now());
		// newest first: the app's logistics list marks its first entry as the current state
		JsonArray all = new JsonArray();
		all.add(w);
		all.addAll(o.getAsJsonArray("ship_status"));
		o.add("ship_status", all);
		o.addProperty("wuliu_status", status);
	}

	private static String canReturn(State st, JsonObject o, Req r) {
		if (o == null) {
			return "订单不存在";
		}
		if (!s(o, "user_id").equals(r.get("userId"))) {
			return "这不是您的订单";
		}
		int status = i(o, "status");
		if (status < 2 || status > 5) {
			return "该订单不能申请退换货";
		}
		if (!r.has("reason")) {
			return "请选择退换货原因";
		}
		for (String lineId : r.get("orderGoodsId").split(",")) {
			if (lineId.isEmpty()) {
				continue;
			}
			if (line(o, lineId.trim()) == null) {
				return "订单中没有该商品";
			}
			for (String table : new String[] { "returns", "changes" }) {
				for (JsonObject x : st.where(table, "order_id", s(o, "id"))) {
					if (("," + s(x, "line_ids") + ",").contains("," + lineId.trim() + ",")) {
						return "该商品已申请过退换货";
					}
				}
			}
		}
		return null;
	}

	private static JsonObject line(JsonObject o, String lineId) {
		for (JsonElement e : o.getAsJsonArray("lines")) {
			if (s(e.getAsJsonObject(), "id").equals(lineId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The GoodsBean of an order line: the goods with the line's number, price and standards. Its
	 * is_return / is_change say "1" when a refund or return / an exchange was asked for this line
	 * (the app then marks it and lets it not be asked for again).
	 */
	private static JsonObject lineOut(State st, JsonObject order, JsonObject l) {
		JsonObject g = st.find("goods", "id", s(l, "good_id"));
		JsonObject o = g == null ? new JsonObject() : GoodsHandlers.goodsOut(st, g);
		o.addProperty("id", s(l, "good_id"));
		o.addProperty("good_id", s(l, "good_id"));
		o.addProperty("order_goods_id", s(l, "id"));
		o.addProperty("goods_number", i(l, "number"));
		o.addProperty("num", i(l, "number"));
		o.addProperty("now_price", s(l, "price"));
		o.addProperty("good_standards", s(l, "standards"));
		o.addProperty("standards", s(l, "standards"));
		o.addProperty("goodStatus", g == null ? 1 : 0);
		o.addProperty("is_return", asked(st, "returns", order, s(l, "id")) ? "1" : "0");
		o.addProperty("is_change", asked(st, "changes", order, s(l, "id")) ? "1" : "0");
		return o;
	}

	private static boolean asked(State st, String table, JsonObject order, String lineId) {
		for (JsonObject x : st.where(table, "order_id", s(order, "id"))) {
			if (("," + s(x, "line_ids") + ",").contains("," + lineId + ",")) {
				return true;
			}
		}
		return false;
	}

	static JsonObject orderOut(State st, JsonObject o) {
		JsonObject out = o.deepCopy();
		out.remove("lines");
		out.remove("community_id");
		out.addProperty("id", s(o, "id"));
		JsonArray goods = new JsonArray();
		for (JsonElement e : o.getAsJsonArray("lines")) {
			goods.add(lineOut(st, o, e.getAsJsonObject()));
		}
		out.add("goods", goods);
		JsonObject c = st.find("communities", "id", s(o, "community_id"));
		if (c != null) {
			JsonObject loc = new JsonObject();
			loc.addProperty("name", s(c, "community_name") + "物业服务中心自提点");
			loc.addProperty("lat", s(c, "lat"));
			loc.addProperty("lon", s(c, "lng"));
			out.add("self_location", loc);
		}
		return out;
	}

	private static List<JsonObject> returnList(State st, String table, String userId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		List<JsonObject> mine = st.where(table, "user_id", userId);
		for (int k = mine.size() - 1; k >= 0; k--) {
			out.add(returnOut(st, mine.get(k)));
		}
		return out;
	}

	/** The ReturnGoodBean / ChangeGoodBean of a return or exchange: its goods are the order lines named. */
	private static JsonObject returnOut(State st, JsonObject x) {
		JsonObject out = x.deepCopy();
		out.remove("line_ids");
		JsonObject o = st.find("orders", "id", s(x, "order_id"));
		JsonArray goods = new JsonArray();
		if (o != null) {
			for (String lineId : s(x, "line_ids").split(",")) {
				JsonObject l = line(o, lineId.trim());
				if (l != null) {
					goods.add(lineOut(st, o, l));
				}
			}
			if (goods.size() == 0) {
				for (JsonElement e : o.getAsJsonArray("lines")) {
					goods.add(lineOut(st, o, e.getAsJsonObject()));
				}
			}
			JsonObject c = st.find("communities", "id", s(o, "community_id"));
			if (c != null) {
				JsonObject loc = new JsonObject();
				loc.addProperty("name", s(c, "community_name") + "物业服务中心");
				loc.addProperty("lat", s(c, "lat"));
				loc.addProperty("lon", s(c, "lng"));
				out.add("self_change_location", loc);
			}
		}
		out.add("goods", goods);
		return out;
	}
}
