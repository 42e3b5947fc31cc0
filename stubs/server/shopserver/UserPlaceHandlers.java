/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * user, place and account endpoints (SMS code, register, login, passwords, profile, open cities,
 * areas, communities and the user's communities, addresses, coupons, points, recharge, apk check).
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Reply;
import shopserver.ShopServer.Req;

import static shopserver.State.d;
import static shopserver.State.i;
import static shopserver.State.s;

/** Users, places and the account. */
class UserPlaceHandlers {

	static void register(ShopServer srv) {
		final State st = srv.state;

		// ---------------------------------------------------------------- SMS code, register, login
		// type 1 register, 2 find password, 3 convenience booking, 4 new phone of the account
		srv.on("user_getCode", r -> {
			String phone = r.get("phone");
			if (!phone.matches("1\\d{10}")) {
				return Reply.fail("请输入正确的手机号");
			}
			String type = r.get("type");
			JsonObject user = st.find("users", "phone", phone);
			if (("1".equals(type) || "4".equals(type)) && user != null) {
				return Reply.fail("该手机号已注册");
			}
			if ("2".equals(type) && user == null) {
				return Reply.fail("该手机号尚未注册");
			}
			String code = String.valueOf(100000 + st.random.nextInt(900000));
			st.smsCodes.put(phone, code);
			st.table("pendingCodes").removeIf(o -> phone.equals(s(o, "phone")));
			JsonObject pending = new JsonObject();
			pending.addProperty("phone", phone);
			pending.addProperty("type", type);
			st.table("pendingCodes").add(pending);
			JsonObject data = new JsonObject();
			data.addProperty("sms_code", code);
			return Reply.ok("验证码已发送", data);
		});

		srv.on("user_registerUser", r -> {
			String phone = r.get("phone");
			if (st.find("users", "phone", phone) != null) {
				return Reply.fail("该手机号已注册");
			}
			if (r.get("password").length() < 6) {
				return Reply.fail("密码至少6位");
			}
			if (!takeCode(st, phone)) {
				return Reply.fail("请先获取短信验证码");
			}
			JsonObject u = new JsonObject();
			u.addProperty("phone", phone);
			u.addProperty("password", r.get("password"));
			u.addProperty("user_name", "用户" + phone.substring(7));
			u.addProperty("head_img", "");
			u.addProperty("home_image", "");
			u.addProperty("sex", "");
			int points = i(st.settings, "register_integral");
			u.addProperty("integral", points);
			u.addProperty("lottery_integral", points);
			u.addProperty("money", "0.00");
			u.add("community_ids", new JsonArray());
			st.insert("users", u);
			// the couriers' parcels waiting for every new resident
			for (JsonObject parcel : new ArrayList<JsonObject>(st.where("parcels", "user_mobile_num", "*"))) {
				JsonObject p = parcel.deepCopy();
				p.addProperty("user_mobile_num", phone);
				st.insert("parcels", p);
			}
			return Reply.ok("注册成功", userOut(st, u));
		});

		// type 1 phone + password; 2/3/4 the same and binds the QQ / WeChat / Weibo openid
		srv.on("user_login", r -> {
			JsonObject u = st.find("users", "phone", r.get("phone"));
			if (u == null) {
				return Reply.fail("该手机号尚未注册");
			}
			if (!s(u, "password").equals(r.get("password"))) {
				return Reply.fail("密码错误");
			}
			String[] keys = { "qqOpenid", "weixinOpenid", "sinaOpenid" };
			for (String k : keys) {
				if (r.has(k)) {
					u.addProperty(k, r.get(k));
				}
			}
			return Reply.ok("登录成功", userOut(st, u));
		});

		// oldPassword given: change it; empty: reset after an SMS code to the phone
		srv.on("user_updatePassword", r -> {
			JsonObject u = st.find("users", "phone", r.get("phone"));
			if (u == null) {
				return Reply.fail("该手机号尚未注册");
			}
			if (r.get("password").length() < 6) {
				return Reply.fail("密码至少6位");
			}
			if (r.has("oldPassword")) {
				if (!s(u, "password").equals(r.get("oldPassword"))) {
					return Reply.fail("原密码错误");
				}
			} else if (!takeCode(st, r.get("phone"))) {
				return Reply.fail("请先获取短信验证码");
			}
			u.addProperty("password", r.get("password"));
			return Reply.done("密码修改成功");
		});

		srv.on("user_updateUser", r -> {
			JsonObject u = user(st, r.get("userId"));
			if (u == null) {
				return Reply.fail("用户不存在");
			}
			if (r.has("phone") && !r.get("phone").equals(s(u, "phone"))) {
				JsonObject other = st.find("users", "phone", r.get("phone"));
				if (other != null) {
					return Reply.fail("该手机号已注册");
				}
				if (!takeCode(st, r.get("phone"))) {
					return Reply.fail("请先获取短信验证码");
				}
				// the parcels follow the phone
				for (JsonObject p : st.where("parcels", "user_mobile_num", s(u, "phone"))) {
					p.addProperty("user_mobile_num", r.get("phone"));
				}
				u.addProperty("phone", r.get("phone"));
			}
			String[][] map = { { "userName", "user_name" }, { "realName", "real_name" }, { "sex", "sex" },
					{ "birthday", "birthday" }, { "email", "email" }, { "address", "address" } };
			for (String[] m : map) {
				if (r.has(m[0])) {
					u.addProperty(m[1], r.get(m[0]));
				}
			}
			if (r.has("headImg")) {
				u.addProperty("head_img", imageUrl(st, r.get("headImg"), "head"));
			}
			if (r.has("homeImg")) {
				u.addProperty("home_image", imageUrl(st, r.get("homeImg"), "home"));
			}
			return Reply.done("修改成功");
		});

		srv.on("user_refreshUser", r -> {
			JsonObject u = user(st, r.get("userId"));
			if (u == null) {
				return Reply.fail("用户不存在");
			}
			if (r.has("password") && !s(u, "password").equals(r.get("password"))) {
				return Reply.fail("密码已修改，请重新登录");
			}
			return Reply.ok(userOut(st, u));
		});

		srv.on("user_getUpAPK", r -> Reply.ok(State.pick(st.settings, "an_version", "down_url", "an_content")));

		srv.on("user_getShareContent", r -> Reply.ok(st.settings.get("share")));

		// ---------------------------------------------------------------- cities, areas, communities
		srv.on("city_getAllOpenCity", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.table("cities")) {
				if (i(c, "is_open") == 1) {
					out.add(State.pick(c, "id", "name", "pinyin"));
				}
			}
			return Reply.ok(out);
		});

		// regionType 1 provinces, 2 cities of the province, 3 areas of the city, 4 communities of the area
		srv.on("city_getArea", r -> {
			String type = r.get("regionType");
			List<JsonObject> out = new ArrayList<JsonObject>();
			if ("1".equals(type)) {
				for (JsonObject p : st.table("provinces")) {
					out.add(State.pick(p, "id", "name", "pinyin"));
				}
			} else if ("2".equals(type)) {
				for (JsonObject c : st.where("cities", "province_id", r.get("regionId"))) {
					out.add(State.pick(c, "id", "name", "pinyin"));
				}
			} else if ("3".equals(type)) {
				for (JsonObject a : st.where("areas", "city_id", r.get("regionId"))) {
					out.add(State.pick(a, "id", "name", "pinyin"));
				}
			} else if ("4".equals(type)) {
				for (JsonObject c : st.where("communities", "area_id", r.get("regionId"))) {
					JsonObject o = new JsonObject();
					o.add("id", c.get("id"));
					o.add("name", c.get("community_name"));
					o.add("pinyin", c.get("pinyi"));
					out.add(o);
				}
			} else {
				return Reply.fail("区域类型错误");
			}
			return Reply.ok(out);
		});

		// the located city: its id and names when the shop is open there
		srv.on("city_getIsOpenCity", r -> {
			JsonObject city = cityByName(st, r.get("cityName"));
			if (city == null || i(city, "is_open") != 1) {
				return Reply.fail("您所在的城市暂未开通，请选择已开通的城市");
			}
			JsonObject prov = st.find("provinces", "id", s(city, "province_id"));
			JsonObject o = new JsonObject();
			o.addProperty("id", s(city, "id"));
			o.addProperty("city_id", s(city, "id"));
			o.addProperty("city", s(city, "name"));
			o.addProperty("province_id", s(prov, "id"));
			o.addProperty("province", s(prov, "name"));
			return Reply.ok(o);
		});

		// the communities of the district named areaName in city cityId (the located district)
		srv.on("com_getComByArea", r -> {
			String name = r.get("areaName");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject a : st.table("areas")) {
				boolean inCity = !r.has("cityId") || r.get("cityId").equals(s(a, "city_id"));
				if (inCity && !name.isEmpty() && (s(a, "name").equals(name) || s(a, "name").startsWith(name)
						|| name.startsWith(s(a, "name")))) {
					for (JsonObject c : st.where("communities", "area_id", s(a, "id"))) {
						out.add(community(c));
					}
				}
			}
			if (out.isEmpty()) {
				return Reply.fail("您所在的区域暂未开通小区");
			}
			return Reply.ok(out);
		});

		srv.on("com_getComByAreaId", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("communities", "area_id", r.get("areaId"))) {
				out.add(community(c));
			}
			if (out.isEmpty()) {
				return Reply.fail("该区域暂未开通小区");
			}
			return Reply.ok(out);
		});

		srv.on("com_getComByCity", r -> {
			String name = r.get("communityName");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.table("communities")) {
				boolean inCity = !r.has("cityId") || r.get("cityId").equals(s(c, "city_id"));
				if (inCity && s(c, "community_name").contains(name)) {
					out.add(community(c));
				}
			}
			if (out.isEmpty()) {
				return Reply.fail("没有找到该小区");
			}
			return Reply.ok(out);
		});

		srv.on("user_getUserCommunity", r -> {
			JsonObject u = user(st, r.get("userId"));
			if (u == null) {
				return Reply.fail("用户不存在");
			}
			List<JsonObject> out = userCommunities(st, u);
			if (out.isEmpty()) {
				return Reply.fail("您还没有绑定小区");
			}
			return Reply.ok(out);
		});

		srv.on("user_saveUserCommunity", r -> {
			JsonObject u = user(st, r.get("userId"));
			JsonObject c = st.find("communities", "id", r.get("communityId"));
			if (u == null || c == null) {
				return Reply.fail("用户或小区不存在");
			}
			JsonArray ids = communityIds(u);
			for (JsonElement e : ids) {
				if (e.getAsString().equals(s(c, "id"))) {
					return Reply.fail("您已绑定该小区");
				}
			}
			ids.add(c.get("id"));
			return Reply.done("绑定成功");
		});

		srv.on("user_removeUserCommunity", r -> {
			JsonObject u = user(st, r.get("userId"));
			if (u == null) {
				return Reply.fail("用户不存在");
			}
			JsonArray ids = communityIds(u);
			for (int k = 0; k < ids.size(); k++) {
				if (ids.get(k).getAsString().equals(r.get("communityId"))) {
					ids.remove(k);
					return Reply.done("删除成功");
				}
			}
			return Reply.fail("您没有绑定该小区");
		});

		srv.on("user_userInCommunity", r -> {
			JsonObject u = user(st, r.get("userId"));
			if (u != null) {
				for (JsonElement e : communityIds(u)) {
					if (e.getAsString().equals(r.get("communityId"))) {
						return Reply.done("已绑定该小区");
					}
				}
			}
			return Reply.fail("未绑定该小区");
		});

		// ---------------------------------------------------------------- addresses
		srv.on("address_saveAddress", r -> {
			if (user(st, r.get("userId")) == null) {
				return Reply.fail("用户不存在");
			}
			if (!r.has("receiverName") || !r.has("phone") || !r.has("detailAddr")) {
				return Reply.fail("请填写完整的收货信息");
			}
			JsonObject a = new JsonObject();
			a.addProperty("user_id", r.get("userId"));
			a.addProperty("create_time", State.now());
			fillAddress(st, a, r);
			List<JsonObject> mine = st.where("addresses", "user_id", r.get("userId"));
			if (mine.isEmpty() && !r.has("isDefault")) {
				a.addProperty("is_default", "1");
			}
			st.insert("addresses", a);
			if ("1".equals(s(a, "is_default"))) {
				onlyDefault(st, a);
			}
			return Reply.done("保存成功");
		});

		srv.on("address_updateAddress", r -> {
			JsonObject a = st.find("addresses", "id", r.get("addressId"));
			if (a == null) {
				return Reply.fail("地址不存在");
			}
			fillAddress(st, a, r);
			if ("1".equals(s(a, "is_default"))) {
				onlyDefault(st, a);
			}
			return Reply.done("修改成功");
		});

		srv.on("address_delete", r -> {
			JsonObject a = st.find("addresses", "id", r.get("addressId"));
			if (a == null) {
				return Reply.fail("地址不存在");
			}
			st.table("addresses").remove(a);
			if ("1".equals(s(a, "is_default"))) {
				List<JsonObject> rest = st.where("addresses", "user_id", s(a, "user_id"));
				if (!rest.isEmpty()) {
					rest.get(0).addProperty("is_default", "1");
				}
			}
			return Reply.done("删除成功");
		});

		srv.on("address_getDefaultAddress", r -> {
			for (JsonObject a : st.where("addresses", "user_id", r.get("userId"))) {
				if ("1".equals(s(a, "is_default"))) {
					return Reply.ok(a);
				}
			}
			return Reply.fail("您还没有默认收货地址");
		});

		// an empty list is a success too: the address list hides itself on it
		srv.on("address_getAddressList", r -> Reply.ok(st.where("addresses", "user_id", r.get("userId"))));

		// ---------------------------------------------------------------- coupons and points
		srv.on("card_getAllCard", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.table("cards")) {
				out.add(State.pick(c, "id", "name", "money", "integral", "days", "color"));
			}
			return Reply.ok(out);
		});

		// type 2: only the cards usable now; anything else: all of the user's cards
		srv.on("card_getUserCardList", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("userCards", "user_id", r.get("userId"))) {
				JsonObject o = userCard(c);
				if (!"2".equals(r.get("type")) || ("1".equals(s(o, "is_used")) && "1".equals(s(o, "is_expired")))) {
					out.add(o);
				}
			}
			JsonObject resp = new JsonObject();
			resp.addProperty("count", out.size());
			resp.add("user_card_models", State.array(out));
			return Reply.ok(resp);
		});

		srv.on("card_changeCardByIntegral", r -> {
			JsonObject u = user(st, r.get("userId"));
			JsonObject card = st.find("cards", "id", r.get("cardId"));
			if (u == null || card == null) {
				return Reply.fail("用户或卡券不存在");
			}
			int cost = i(card, "integral");
			if (i(u, "integral") < cost) {
				return Reply.fail("积分不足");
			}
			u.addProperty("integral", i(u, "integral") - cost);
			giveCard(st, s(u, "id"), card);
			return Reply.done("兑换成功");
		});

		// an invitation / coupon code
		srv.on("card_saveUserCard", r -> {
			JsonObject u = user(st, r.get("userId"));
			if (u == null) {
				return Reply.fail("用户不存在");
			}
			JsonObject card = null;
			for (JsonObject c : st.table("cards")) {
				if (s(c, "code").equalsIgnoreCase(r.get("code"))) {
					card = c;
				}
			}
			if (card == null) {
				return Reply.fail("兑换码无效");
			}
			for (JsonObject c : st.where("userCards", "user_id", s(u, "id"))) {
				if (s(card, "code").equals(s(c, "code"))) {
					return Reply.fail("该兑换码已使用");
				}
			}
			giveCard(st, s(u, "id"), card).addProperty("code", s(card, "code"));
			return Reply.done("领取成功");
		});

		// ---------------------------------------------------------------- money
		srv.on("money_list", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject m : st.table("moneys")) {
				out.add(State.pick(m, "id", "money", "prise"));
			}
			return Reply.ok(out);
		});

		// a prepaid recharge card's number adds its money to the balance, once
		srv.on("money_getMoney", r -> {
			JsonObject u = user(st, r.get("userId"));
			JsonObject card = st.find("rechargeCards", "number", r.get("cardNumber"));
			if (u == null) {
				return Reply.fail("用户不存在");
			}
			if (card == null) {
				return Reply.fail("充值卡号无效");
			}
			if (!s(card, "used_by").isEmpty()) {
				return Reply.fail("该充值卡已使用");
			}
			card.addProperty("used_by", s(u, "id"));
			u.addProperty("money", State.money(d(u, "money") + d(card, "money")));
			return Reply.done("充值成功，余额" + s(u, "money") + "元");
		});
	}

	// ---------------------------------------------------------------- shared helpers

	static JsonObject user(State st, String id) {
		return st.find("users", "id", id);
	}

	/** The UserBean of a user: its fields plus the counts and communities computed from the state. */
	static JsonObject userOut(State st, JsonObject u) {
		JsonObject o = State.pick(u, "id", "phone", "user_name", "head_img", "home_image", "integral",
				"lottery_integral", "money", "sex");
		int cards = 0;
		for (JsonObject c : st.where("userCards", "user_id", s(u, "id"))) {
			JsonObject card = userCard(c);
			if ("1".equals(s(card, "is_used")) && "1".equals(s(card, "is_expired"))) {
				cards++;
			}
		}
		o.addProperty("card_count", cards);
		o.addProperty("good_count", String.valueOf(st.where("collects", "user_id", s(u, "id")).size()));
		o.addProperty("activety_count", String.valueOf(st.where("activityJoins", "user_id", s(u, "id")).size()));
		o.add("community_beans", State.array(userCommunities(st, u)));
		return o;
	}

	static List<JsonObject> userCommunities(State st, JsonObject u) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : communityIds(u)) {
			JsonObject c = st.find("communities", "id", e.getAsString());
			if (c != null) {
				out.add(community(c));
			}
		}
		return out;
	}

	private static JsonArray communityIds(JsonObject u) {
		if (!u.has("community_ids")) {
			u.add("community_ids", new JsonArray());
		}
		return u.getAsJsonArray("community_ids");
	}

	/** The CommunityBean of a community (its coordinates and address ride along). */
	static JsonObject community(JsonObject c) {
		return c.deepCopy();
	}

	static JsonObject cityByName(State st, String name) {
		if (name.isEmpty()) {
			return null;
		}
		for (JsonObject c : st.table("cities")) {
			String n = s(c, "name");
			if (n.equals(name) || n.startsWith(name) || name.startsWith(n)) {
				return c;
			}
		}
		return null;
	}

	/** A phone's SMS code is spent by the request that needed it. */
	private static boolean takeCode(State st, String phone) {
		return st.table("pendingCodes").removeIf(o -> phone.equals(s(o, "phone")));
	}

	/** An uploaded image (a file name, a base64 text or a url) becomes an image url of this server. */
	static String imageUrl(State st, String value, String kind) {
		if (value.startsWith("http://") || value.startsWith("https://")) {
			return value;
		}
		return "http://wap.shop.example/img/upload/" + kind + "-" + st.newId() + ".png";
	}

	private static void fillAddress(State st, JsonObject a, Req r) {
		String[][] map = { { "phone", "phone" }, { "postCode", "post_code" }, { "provinceId", "province_id" },
				{ "cityId", "city_id" }, { "areaId", "area_id" }, { "communityId", "community_id" },
				{ "isDefault", "is_default" }, { "detailAddr", "detail_addr" }, { "receiverName", "receiver_name" },
				{ "province", "province" }, { "city", "city" }, { "area", "area" }, { "community", "community" } };
		for (String[] m : map) {
			if (r.has(m[0])) {
				a.addProperty(m[1], r.get(m[0]));
			}
		}
		// names and delivery follow the chosen community
		JsonObject c = st.find("communities", "id", s(a, "community_id"));
		if (c != null) {
			for (String k : new String[] { "province_id", "province", "city_id", "city", "area_id", "area" }) {
				if (s(a, k).isEmpty()) {
					a.addProperty(k, s(c, k));
				}
			}
			if (s(a, "community").isEmpty()) {
				a.addProperty("community", s(c, "community_name"));
			}
			a.addProperty("is_send", i(c, "is_send"));
		} else if (!a.has("is_send")) {
			a.addProperty("is_send", 0);
		}
		if (!a.has("is_default")) {
			a.addProperty("is_default", "0");
		}
	}

	private static void onlyDefault(State st, JsonObject a) {
		for (JsonObject o : st.where("addresses", "user_id", s(a, "user_id"))) {
			if (o != a) {
				o.addProperty("is_default", "0");
			}
		}
	}

	/** Gives the user a coupon of the card type, valid for its days. */
	static JsonObject giveCard(State st, String userId, JsonObject card) {
		JsonObject c = new JsonObject();
		c.addProperty("user_id", userId);
		c.addProperty("card_id", s(card, "id"));
		c.addProperty("name", s(card, "name"));
		c.addProperty("money", s(card, "money"));
		c.addProperty("color", s(card, "color"));
		c.addProperty("end_time", State.today(Math.max(1, i(card, "days"))));
		c.addProperty("is_used", "1");
		return st.insert("userCards", c);
	}

	/** The UserCardBean: is_used 1 usable / 2 used, is_expired 1 still valid / 0 expired. */
	static JsonObject userCard(JsonObject c) {
		JsonObject o = State.pick(c, "id", "card_id", "name", "money", "color", "end_time", "is_used");
		o.addProperty("id", s(c, "id"));
		o.addProperty("is_expired", s(c, "end_time").compareTo(State.today(0)) >= 0 ? "1" : "0");
		return o;
	}

	/** The user's usable coupon with that user-card id or card id, or null. */
	static JsonObject usableCard(State st, String userId, String cardId) {
		if (cardId == null || cardId.isEmpty()) {
			return null;
		}
		for (JsonObject c : st.where("userCards", "user_id", userId)) {
			JsonObject o = userCard(c);
			if ((s(c, "id").equals(cardId) || s(c, "card_id").equals(cardId)) && "1".equals(s(o, "is_used"))
					&& "1".equals(s(o, "is_expired"))) {
				return c;
			}
		}
		return null;
	}
}
