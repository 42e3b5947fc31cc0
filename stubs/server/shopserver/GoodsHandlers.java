/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * home and goods endpoints (ads, categories, recommendations, chosen goods, supermarket, delivery
 * fee, goods lists, search, details, standards, comments, collects) and the cart.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import shopserver.ShopServer.Reply;

import static shopserver.State.d;
import static shopserver.State.i;
import static shopserver.State.s;

/** Home, goods and cart. */
class GoodsHandlers {

	static void register(ShopServer srv) {
		final State st = srv.state;

		// ---------------------------------------------------------------- home
		// site 1 home, 2 supermarket, 3 convenience, 4 property; an ad without area_id shows everywhere
		srv.on("lunbo_list", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject ad : st.where("ads", "site", r.get("site"))) {
				if (s(ad, "area_id").isEmpty() || s(ad, "area_id").equals(r.get("areaId"))) {
					out.add(State.pick(ad, "type", "url", "phone_url", "good_id", "server_id", "active_id"));
				}
			}
			JsonObject resp = new JsonObject();
			resp.add("data", State.array(out));
			return Reply.ok(resp);
		});

		// type 1: the children of parentId (0 = the roots); type 2: every second-level category
		srv.on("goodCategory_list", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			if ("2".equals(r.get("type"))) {
				for (JsonObject c : st.table("goodCategories")) {
					JsonObject parent = st.find("goodCategories", "id", s(c, "parent_id"));
					if (parent != null && i(parent, "parent_id") == 0) {
						out.add(category(c));
					}
				}
			} else {
				String parent = r.has("parentId") ? r.get("parentId") : "0";
				for (JsonObject c : st.where("goodCategories", "parent_id", parent)) {
					out.add(category(c));
				}
			}
			if (out.isEmpty()) {
				return Reply.fail("暂无分类");
			}
			return Reply.ok(out);
		});

		srv.on("dayRecommend_get", r -> {
			List<JsonObject> days = st.table("dayRecommend");
			if (days.isEmpty()) {
				return Reply.fail("今日暂无推荐");
			}
			JsonObject day = days.get(0);
			JsonObject o = State.pick(day, "title", "descr", "image_url");
			o.add("recommend_good", State.array(goodsOf(st, day.getAsJsonArray("goods"))));
			return Reply.ok(o);
		});

		// the recommend tiles under parentId (0 = the home page's tiles)
		srv.on("indexRecommend_list", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("homeRecommends", "parent_id", r.has("parentId") ? r.get("parentId") : "0")) {
				out.add(State.pick(c, "id", "category_name", "descr", "icon"));
			}
			if (out.isEmpty()) {
				return Reply.fail("暂无推荐");
			}
			return Reply.ok(out);
		});

		srv.on("indexRecommend_listGoods", r -> {
			JsonObject c = st.find("homeRecommends", "id", r.get("id"));
			if (c == null) {
				return Reply.fail("推荐不存在");
			}
			List<JsonObject> goods = goodsOf(st, c.getAsJsonArray("goods"));
			if (goods.isEmpty()) {
				// a tile's own list: the goods of its sub-lists
				JsonArray all = new JsonArray();
				for (JsonObject sub : st.where("homeRecommends", "parent_id", s(c, "id"))) {
					all.addAll(sub.getAsJsonArray("goods"));
				}
				goods = goodsOf(st, all);
			}
			return Reply.ok(State.page(goods, r.num("pageNo", 1), 30));
		});

		srv.on("selected_getSelectedList", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.table("selected")) {
				out.add(State.pick(c, "img_url", "name", "orther_id", "type"));
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), r.num("pageSize", 10)));
		});

		srv.on("sup_getSupermarketGood", r -> {
			JsonArray groups = new JsonArray();
			for (JsonObject src : st.table("supermarket")) {
				JsonObject g = State.pick(src, "src_id", "src_name");
				JsonArray models = new JsonArray();
				int k = 0;
				for (JsonObject good : goodsOf(st, src.getAsJsonArray("goods"))) {
					JsonObject m = new JsonObject();
					m.addProperty("goods_id", i(good, "id"));
					m.addProperty("client_img", s(good, "client_image"));
					m.addProperty("order_site", String.valueOf(++k));
					models.add(m);
				}
				g.add("supermarket_good_models", models);
				groups.add(g);
			}
			JsonObject resp = new JsonObject();
			resp.add("supermarket_good_beans", groups);
			List<JsonObject> ads = st.where("ads", "site", "2");
			if (!ads.isEmpty()) {
				JsonObject ad = new JsonObject();
				ad.addProperty("client_img", s(ads.get(0), "phone_url"));
				ad.addProperty("good_id", s(ads.get(0), "good_id"));
				ad.addProperty("is_supermarket_index", "1");
				resp.add("supermarket_index_ad_bean", ad);
			}
			return Reply.ok(resp);
		});

		srv.on("user_getpeisongfei", r -> Reply.ok(State.pick(st.settings, "peisong", "peisong_fee")));

		// ---------------------------------------------------------------- goods
		srv.on("good_get", r -> {
			JsonObject g = st.find("goods", "id", r.get("id"));
			if (g == null) {
				return Reply.fail("商品不存在或已下架");
			}
			return Reply.ok(goodsOut(st, g));
		});

		// the goods description page shown in the details' web view
		srv.on("goodTemplate_get", r -> {
			JsonObject g = st.find("goods", "id", r.get("id"));
			if (g == null) {
				return Reply.html(Pages.html("商品详情", "<p>商品不存在或已下架</p>"));
			}
			StringBuilder b = new StringBuilder();
			b.append("<h3>").append(Pages.esc(s(g, "good_title"))).append("</h3>");
			b.append("<p>").append(Pages.esc(s(g, "good_descr"))).append("</p>");
			for (String k : new String[] { "image1", "image2", "image3" }) {
				b.append("<img style=\"width:100%\" src=\"").append(s(g, k)).append("\"/>");
			}
			b.append("<table><tr><td>产地</td><td>").append(Pages.esc(s(g, "made_in"))).append("</td></tr>");
			b.append("<tr><td>保质期</td><td>").append(Pages.esc(s(g, "baozhiqi"))).append("</td></tr>");
			b.append("<tr><td>储存条件</td><td>").append(Pages.esc(s(g, "cunchutiaojian"))).append("</td></tr></table>");
			return Reply.html(Pages.html(s(g, "good_title"), b.toString()));
		});

		// categoryId (any level; 0 = all, as the search sends it), keyword, hotKeywordId;
		// type 1 all, 2 cheapest first, 3 best sellers, 4 newest
		srv.on("good_list", r -> {
			String keyword = r.get("keyword");
			if (r.has("hotKeywordId")) {
				JsonObject hot = st.find("hotKeywords", "id", r.get("hotKeywordId"));
				if (hot != null) {
					keyword = s(hot, "key_word");
				}
			}
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonObject g : st.table("goods")) {
				if (r.has("categoryId") && !"0".equals(r.get("categoryId")) && !inCategory(st, g, r.get("categoryId"))) {
					continue;
				}
				if (!keyword.isEmpty() && !s(g, "good_title").contains(keyword)
						&& !s(g, "good_recommend_title").contains(keyword) && !categoryName(st, g).contains(keyword)) {
					continue;
				}
				found.add(g);
			}
			String type = r.get("type");
			if ("2".equals(type)) {
				found.sort(Comparator.comparingDouble(g -> d(g, "now_price")));
			} else if ("3".equals(type)) {
				found.sort(Comparator.comparingInt((JsonObject g) -> i(g, "sell_number")).reversed());
			} else if ("4".equals(type)) {
				found.sort(Comparator.comparingInt((JsonObject g) -> i(g, "id")).reversed());
			}
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject g : found) {
				out.add(goodsOut(st, g));
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), r.num("pageSize", 30)));
		});

		srv.on("good_hotKeyword", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject k : st.table("hotKeywords")) {
				JsonObject o = State.pick(k, "id", "key_word");
				o.addProperty("id", s(k, "id"));
				out.add(o);
			}
			return Reply.ok(out);
		});

		srv.on("good_standard", r -> {
			JsonObject g = st.find("goods", "id", r.get("id"));
			if (g == null) {
				return Reply.fail("商品不存在或已下架");
			}
			return Reply.ok(g.getAsJsonArray("standards_list"));
		});

		// type 1 all, 2 good (4-5 stars), 3 middle (3), 4 bad (1-2)
		srv.on("good_comment", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			List<JsonObject> all = st.where("comments", "good_id", r.get("id"));
			for (int k = all.size() - 1; k >= 0; k--) {
				JsonObject c = all.get(k);
				int star = i(c, "star");
				String type = r.get("type");
				if (("2".equals(type) && star < 4) || ("3".equals(type) && star != 3) || ("4".equals(type) && star > 2)) {
					continue;
				}
				JsonObject o = State.pick(c, "user_name", "head_img", "star", "content", "create_time");
				o.addProperty("id", s(c, "id"));
				out.add(o);
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), r.num("pageSize", 30)));
		});

		// ---------------------------------------------------------------- collects
		srv.on("good_collect", r -> {
			if (UserPlaceHandlers.user(st, r.get("userId")) == null) {
				return Reply.fail("请先登录");
			}
			if (st.find("goods", "id", r.get("goodId")) == null) {
				return Reply.fail("商品不存在或已下架");
			}
			if (collect(st, r.get("userId"), r.get("goodId")) != null) {
				return Reply.fail("您已收藏过该商品");
			}
			JsonObject c = new JsonObject();
			c.addProperty("user_id", r.get("userId"));
			c.addProperty("good_id", r.get("goodId"));
			c.addProperty("area_id", r.get("areaId"));
			c.addProperty("create_time", State.now());
			st.insert("collects", c);
			return Reply.done("收藏成功");
		});

		srv.on("good_decollect", r -> {
			JsonObject c = collect(st, r.get("userId"), r.get("goodId"));
			if (c == null) {
				return Reply.fail("您没有收藏该商品");
			}
			st.table("collects").remove(c);
			return Reply.done("已取消收藏");
		});

		// code 001 means collected
		srv.on("good_iscollect", r -> collect(st, r.get("userId"), r.get("goodId")) != null
				? Reply.done("已收藏") : Reply.fail("未收藏"));

		srv.on("good_listcollect", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			List<JsonObject> mine = st.where("collects", "user_id", r.get("userId"));
			for (int k = mine.size() - 1; k >= 0; k--) {
				JsonObject g = st.find("goods", "id", s(mine.get(k), "good_id"));
				if (g != null) {
					out.add(goodsOut(st, g));
				}
			}
			return Reply.ok(State.page(out, 1, Math.max(1, out.size())));
		});

		// ---------------------------------------------------------------- cart
		// cart = {"standard","userId","price","number","goodId"}
		srv.on("cart_submit", r -> {
			JsonObject cart = r.json("cart");
			String userId = s(cart, "userId");
			JsonObject g = st.find("goods", "id", s(cart, "goodId"));
			int number = i(cart, "number");
			if (UserPlaceHandlers.user(st, userId) == null) {
				return Reply.fail("请先登录");
			}
			if (g == null) {
				return Reply.fail("商品不存在或已下架");
			}
			if (number < 1) {
				return Reply.fail("请选择数量");
			}
			JsonObject row = null;
			for (JsonObject c : st.where("carts", "user_id", userId)) {
				if (s(c, "good_id").equals(s(g, "id")) && s(c, "standard").equals(s(cart, "standard"))) {
					row = c;
				}
			}
			int total = number + (row == null ? 0 : i(row, "number"));
			if (total > i(g, "stock")) {
				return Reply.fail(i(g, "stock") == 0 ? "商品已售罄" : "库存不足，仅剩" + i(g, "stock") + "件");
			}
			if (row == null) {
				row = new JsonObject();
				row.addProperty("user_id", userId);
				row.addProperty("good_id", s(g, "id"));
				row.addProperty("standard", s(cart, "standard"));
				row.addProperty("create_time", State.now());
				st.insert("carts", row);
			}
			row.addProperty("number", total);
			return Reply.done("已加入购物车");
		});

		// a line may go down to 0: the cart keeps it, but neither prices nor sells it
		srv.on("cart_update", r -> {
			JsonObject row = st.find("carts", "id", r.get("id"));
			if (row == null) {
				return Reply.fail("购物车中没有该商品");
			}
			int number = r.num("number", -1);
			JsonObject g = st.find("goods", "id", s(row, "good_id"));
			if (number < 0) {
				return Reply.fail("请选择数量");
			}
			if (g != null && number > i(g, "stock")) {
				return Reply.fail("库存不足，仅剩" + i(g, "stock") + "件");
			}
			row.addProperty("number", number);
			return Reply.done("修改成功");
		});

		// ids: cart ids joined by commas
		srv.on("cart_delete", r -> {
			int removed = 0;
			for (String id : r.get("ids").split(",")) {
				JsonObject row = st.find("carts", "id", id.trim());
				if (row != null) {
					st.table("carts").remove(row);
					removed++;
				}
			}
			return removed > 0 ? Reply.done("删除成功") : Reply.fail("请选择要删除的商品");
		});

		// clb: the goods that can be bought now; other_goods: sold out or gone
		srv.on("cart_getCartlist", r -> {
			List<JsonObject> clb = new ArrayList<JsonObject>();
			List<JsonObject> other = new ArrayList<JsonObject>();
			for (JsonObject row : st.where("carts", "user_id", r.get("userId"))) {
				JsonObject g = st.find("goods", "id", s(row, "good_id"));
				if (g == null) {
					continue;
				}
				JsonObject o = goodsOut(st, g);
				o.addProperty("cart_id", s(row, "id"));
				o.addProperty("good_id", s(g, "id"));
				o.addProperty("goods_number", i(row, "number"));
				o.addProperty("num", i(row, "number"));
				o.addProperty("good_standards", s(row, "standard"));
				o.addProperty("standards", s(row, "standard"));
				if (i(g, "stock") >= i(row, "number")) {
					clb.add(o);
				} else {
					o.addProperty("goodStatus", 1);
					other.add(o);
				}
			}
			JsonObject resp = new JsonObject();
			resp.add("clb", State.array(clb));
			resp.add("other_goods", State.array(other));
			resp.add("data", State.array(clb));
			resp.addProperty("total_page_count", 1);
			return Reply.ok(resp);
		});
	}

	// ---------------------------------------------------------------- shared helpers

	static JsonObject category(JsonObject c) {
		JsonObject o = State.pick(c, "category_name", "image_url", "order_number", "is_internet_pay", "is_pay_after");
		o.addProperty("id", s(c, "id"));
		o.addProperty("parent_id", s(c, "parent_id"));
		o.addProperty("root_id", s(c, "root_id"));
		return o;
	}

	/** The GoodsBean of a goods row (without the server's own keys). */
	static JsonObject goodsOut(State st, JsonObject g) {
		JsonObject o = g.deepCopy();
		o.remove("stock");
		o.remove("standards_list");
		o.remove("root_id");
		o.addProperty("id", s(g, "id"));
		o.addProperty("good_id", s(g, "id"));
		o.addProperty("category_id", s(g, "category_id"));
		o.addProperty("commit_number", String.valueOf(st.where("comments", "good_id", s(g, "id")).size()));
		o.addProperty("goodStatus", i(g, "stock") > 0 ? 0 : 1);
		return o;
	}

	static List<JsonObject> goodsOf(State st, JsonArray ids) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (ids != null) {
			for (JsonElement id : ids) {
				JsonObject g = st.find("goods", "id", id.getAsString());
				if (g != null) {
					out.add(goodsOut(st, g));
				}
			}
		}
		return out;
	}

	private static boolean inCategory(State st, JsonObject g, String categoryId) {
		JsonObject c = st.find("goodCategories", "id", s(g, "category_id"));
		while (c != null) {
			if (s(c, "id").equals(categoryId)) {
				return true;
			}
			c = st.find("goodCategories", "id", s(c, "parent_id"));
		}
		return false;
	}

	private static String categoryName(State st, JsonObject g) {
		JsonObject c = st.find("goodCategories", "id", s(g, "category_id"));
		return c == null ? "" : s(c, "category_name");
	}

	private static JsonObject collect(State st, String userId, String goodId) {
		for (JsonObject c : st.where("collects", "user_id", userId)) {
			if (s(c, "good_id").equals(goodId)) {
				return c;
			}
		}
		return null;
	}
}
