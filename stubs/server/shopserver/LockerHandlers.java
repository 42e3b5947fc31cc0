/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * parcel locker endpoints (parcels, counts, visits, shipping companies) and the lottery (rule,
 * prizes, draws that cost points, prize orders and their receipt).
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Reply;

import static shopserver.State.d;
import static shopserver.State.i;
import static shopserver.State.s;

/** Lockers and lottery. Prize type 0 goods sent to an address, 2 coupon, 3 goods picked up at the merchant. */
class LockerHandlers {

	static void register(ShopServer srv) {
		final State st = srv.state;

		// ---------------------------------------------------------------- lockers
		// isOpen 0: parcels still in the lockers; anything else: all of the phone's parcels
		srv.on("mcLocker_list", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			int unopened = 0;
			List<JsonObject> mine = st.where("parcels", "user_mobile_num", r.get("userPhone"));
			for (int k = mine.size() - 1; k >= 0; k--) {
				JsonObject p = mine.get(k);
				if (i(p, "is_open") == 0) {
					unopened++;
				}
				String key = r.get("keyWord");
				if ("0".equals(r.get("isOpen")) && i(p, "is_open") != 0) {
					continue;
				}
				if (!key.isEmpty() && !s(p, "exp_company_name").contains(key) && !s(p, "parcel_num").contains(key)) {
					continue;
				}
				out.add(parcel(p));
			}
			JsonObject resp = State.page(out, r.num("pageNo", 1), r.num("PageSize", 10));
			resp.addProperty("another_count", unopened);
			return Reply.ok(resp);
		});

		srv.on("mcLocker_detail", r -> {
			JsonObject p = st.find("parcels", "id", r.get("id"));
			return p == null ? Reply.fail("包裹不存在") : Reply.ok(parcel(p));
		});

		// a phone's counts, or with no phone the counts of every locker
		srv.on("mcLocker_parcelCount", r -> {
			String today = State.today(0), yesterday = State.today(-1);
			int t = 0, y = 0, total = 0, unopened = 0;
			for (JsonObject p : st.table("parcels")) {
				String phone = s(p, "user_mobile_num");
				if ("*".equals(phone) || (r.has("userPhone") && !phone.equals(r.get("userPhone")))) {
					continue;
				}
				total++;
				if (i(p, "is_open") == 0) {
					unopened++;
				}
				if (s(p, "store_time").startsWith(today)) {
					t++;
				} else if (s(p, "store_time").startsWith(yesterday)) {
					y++;
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("today_count", t);
			o.addProperty("yesterday_count", y);
			o.addProperty("total_count", total);
			o.addProperty("unopened", unopened);
			return Reply.ok(o);
		});

		// the resident takes a parcel out (id or parcelId; the phone, when sent, must be the parcel's)
		srv.on("user_removeNumber", r -> {
			JsonObject p = st.find("parcels", "id", r.has("id") ? r.get("id") : r.get("parcelId"));
			String phone = r.has("userPhone") ? r.get("userPhone") : r.get("phone");
			if (p == null || (!phone.isEmpty() && !phone.equals(s(p, "user_mobile_num")))) {
				return Reply.fail("包裹不存在");
			}
			if (i(p, "is_open") != 0) {
				return Reply.fail("包裹已取出");
			}
			p.addProperty("is_open", 1);
			p.addProperty("get_time", State.now());
			p.addProperty("handle_type", "1");
			p.addProperty("handle_user", "本人");
			return Reply.done("取件成功");
		});

		srv.on("mcLocker_visitRecord", r -> {
			JsonObject v = new JsonObject();
			v.addProperty("user_id", r.get("id"));
			v.addProperty("city_id", r.get("cityId"));
			v.addProperty("area_id", r.get("areaId"));
			v.addProperty("community_id", r.get("communityId"));
			v.addProperty("create_time", State.now());
			st.insert("lockerVisits", v);
			return Reply.done("访问已记录");
		});

		// nearest first when lng/lat are given; name filters
		srv.on("mcLocker_shipCompanyList", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.table("shipCompanies")) {
				if ((s(c, "area_id").isEmpty() || s(c, "area_id").equals(r.get("areaId")))
						&& (!r.has("name") || s(c, "name").contains(r.get("name")))) {
					out.add(State.pick(c, "name", "phone", "address", "image", "lat", "lng"));
				}
			}
			final double lng = r.dbl("lng", 0), lat = r.dbl("lat", 0);
			if (lng != 0 || lat != 0) {
				out.sort((a, b) -> Double.compare(dist(a, lng, lat), dist(b, lng, lat)));
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		// ---------------------------------------------------------------- lottery
		srv.on("lottery_lotteryRole", r -> Reply.ok(State.pick(st.settings, "lottery_integral", "lottery_role")));

		srv.on("lottery_lotteryGood", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : st.table("lotteryGoods")) {
				out.add(prize(g));
			}
			return Reply.ok(out);
		});

		// one draw (id = the user): costs the rule's points, wins a prize by its chance (lv, in percent) or nothing
		// (a type 1 result, kept in the user's non-wins)
		srv.on("lottery_getLotteryResult", r -> {
			JsonObject u = UserPlaceHandlers.user(st, r.get("id"));
			if (u == null) {
				return Reply.fail("请先登录");
			}
			if (st.table("lotteryGoods").isEmpty()) {
				return Reply.fail("没有待抽奖商品");
			}
			int cost = Math.max(1, i(st.settings, "lottery_integral"));
			if (i(u, "lottery_integral") < cost) {
				return Reply.fail("积分不足，无法抽奖");
			}
			u.addProperty("lottery_integral", i(u, "lottery_integral") - cost);
			double roll = st.random.nextDouble() * 100;
			double sum = 0;
			for (JsonObject g : st.table("lotteryGoods")) {
				sum += d(g, "lv");
				if (roll < sum) {
					JsonObject win = new JsonObject();
					win.addProperty("user_id", s(u, "id"));
					win.addProperty("good_id", s(g, "id"));
					win.addProperty("code", s(g, "code"));
					win.addProperty("city_id", r.get("cityId"));
					win.addProperty("create_time", State.now());
					st.insert("lotteryWins", win);
					if (i(g, "type") == 2) {
						// a coupon goes straight into the card bag: taken (3), valid as long as the coupon
						JsonObject card = st.find("cards", "id", s(g, "card_id"));
						win.addProperty("ordered", true);
						JsonObject o = lotteryOrder(st, u, g);
						o.addProperty("status", "3");
						if (card != null) {
							o.addProperty("end_get_time", s(UserPlaceHandlers.giveCard(st, s(u, "id"), card), "end_time"));
						}
					}
					JsonObject out = prize(g);
					out.addProperty("get_time", State.today(0));
					out.addProperty("end_get_time", State.today(7));
					return Reply.ok("恭喜您中奖了", out);
				}
			}
			JsonObject none = new JsonObject();
			none.addProperty("name", "谢谢参与");
			none.addProperty("type", 1);
			JsonObject o = lotteryOrder(st, u, none);
			o.addProperty("status", "3");
			JsonObject out = prize(none);
			out.addProperty("id", 0);
			return Reply.ok("很遗憾，没有中奖", out);
		});

		// order = LotteryOrderBean JSON for a prize the user won and has not ordered yet
		srv.on("lottery_submitLotteryOrder", r -> {
			JsonObject in = r.json("order");
			JsonObject u = UserPlaceHandlers.user(st, s(in, "userId"));
			if (u == null) {
				return Reply.fail("请先登录");
			}
			JsonObject win = null;
			for (JsonObject w : st.where("lotteryWins", "user_id", s(u, "id"))) {
				if (!w.has("ordered") && (s(w, "code").equals(s(in, "goodCode")) || s(w, "good_id").equals(s(in, "goodId")))) {
					win = w;
				}
			}
			if (win == null) {
				return Reply.fail("没有可领取的奖品");
			}
			JsonObject g = st.find("lotteryGoods", "id", s(win, "good_id"));
			if (i(g, "type") == 0 && (s(in, "receiveName").isEmpty() || s(in, "receiveAddr").isEmpty())) {
				return Reply.fail("请先选择收货地址");
			}
			win.addProperty("ordered", true);
			JsonObject o = lotteryOrder(st, u, g);
			o.addProperty("receive_name", s(in, "receiveName"));
			o.addProperty("receive_addr", s(in, "receiveAddr"));
			o.addProperty("receive_phone", s(in, "receivePhone"));
			JsonObject out = prize(g);
			out.addProperty("get_code", s(o, "get_code"));
			out.addProperty("get_time", s(o, "get_time"));
			out.addProperty("end_get_time", s(o, "end_get_time"));
			return Reply.ok("领奖成功", out);
		});

		// type 0 goods (sent: prize type 0, picked up: 3), 1 the draws without a prize, 2 coupons
		srv.on("lottery_lotteryOrderList", r -> {
			String type = r.get("type");
			List<JsonObject> out = new ArrayList<JsonObject>();
			List<JsonObject> mine = st.where("lotteryOrders", "user_id", r.get("id"));
			for (int k = mine.size() - 1; k >= 0; k--) {
				JsonObject o = mine.get(k);
				int prizeType = i(o, "type") == 3 ? 0 : i(o, "type");
				if (String.valueOf(prizeType).equals(type.isEmpty() ? "0" : type)) {
					JsonObject x = o.deepCopy();
					x.remove("user_id");
					x.addProperty("id", s(o, "id"));
					if ("1".equals(s(o, "status")) && !s(o, "end_get_time").isEmpty()
							&& s(o, "end_get_time").compareTo(State.today(0)) < 0) {
						x.addProperty("status", "4");
					}
					out.add(x);
				}
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		srv.on("lottery_receiveGood", r -> {
			JsonObject o = st.find("lotteryOrders", "id", r.get("id"));
			if (o == null) {
				return Reply.fail("奖品订单不存在");
			}
			if ("3".equals(s(o, "status"))) {
				return Reply.fail("奖品已领取");
			}
			o.addProperty("status", "3");
			return Reply.done("确认收货成功");
		});
	}

	private static JsonObject parcel(JsonObject p) {
		JsonObject o = p.deepCopy();
		o.addProperty("id", s(p, "id"));
		return o;
	}

	private static JsonObject prize(JsonObject g) {
		JsonObject o = State.pick(g, "id", "name", "image", "type", "lv", "merchant_name", "get_addr", "code");
		return o;
	}

	private static JsonObject lotteryOrder(State st, JsonObject u, JsonObject g) {
		JsonObject o = new JsonObject();
		o.addProperty("user_id", s(u, "id"));
		o.addProperty("type", i(g, "type"));
		o.addProperty("good_name", s(g, "name"));
		o.addProperty("image", s(g, "image"));
		o.addProperty("get_addr", s(g, "get_addr"));
		o.addProperty("get_code", String.valueOf(100000 + st.random.nextInt(900000)));
		o.addProperty("get_time", State.today(0));
		o.addProperty("end_get_time", State.today(7));
		o.addProperty("order_number", "CJ" + System.currentTimeMillis() / 1000 + st.newId() % 100);
		o.addProperty("status", "1");
		return st.insert("lotteryOrders", o);
	}

	private static double dist(JsonObject c, double lng, double lat) {
		double x = d(c, "lng") - lng, y = d(c, "lat") - lat;
		return x * x + y * y;
	}
}
