/*
 * Stand-in for the shop's back-end server (not served by any registry): the stand-in shop server's
 * property office endpoints (community notices, complaints and repairs, community activities with
 * applications and collects).
 */
package shopserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Reply;

import static shopserver.State.i;
import static shopserver.State.s;

/** Property office: notices, complaints, activities. */
class PropertyHandlers {

	static void register(ShopServer srv) {
		final State st = srv.state;

		// ---------------------------------------------------------------- notices
		srv.on("com_getCommunityNotice", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject n : st.table("notices")) {
				if (s(n, "community_id").isEmpty() || s(n, "community_id").equals(r.get("communityId"))) {
					out.add(notice(n));
				}
			}
			out.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
			return Reply.ok(State.page(out, r.num("pageNo", 1), r.num("pageSize", 10)));
		});

		// one notice by id (sent as activityId)
		srv.on("ser_getServiceActivite", r -> {
			JsonObject n = st.find("notices", "id", r.get("activityId"));
			return n == null ? Reply.fail("公告不存在") : Reply.ok(notice(n));
		});

		// ---------------------------------------------------------------- complaints and repairs
		srv.on("com_saveComplaintsWarranty", r -> {
			if (UserPlaceHandlers.user(st, r.get("userId")) == null) {
				return Reply.fail("请先登录");
			}
			if (!r.has("content")) {
				return Reply.fail("请填写投诉内容");
			}
			JsonObject c = new JsonObject();
			c.addProperty("user_id", r.get("userId"));
			c.addProperty("community_id", r.get("communityId"));
			c.addProperty("complaint_type", r.get("complaintType"));
			c.addProperty("unit_number", r.get("unitNumber"));
			c.addProperty("content", r.get("content"));
			for (String k : new String[] { "image1", "image2", "image3" }) {
				c.addProperty(k, r.has(k) ? UserPlaceHandlers.imageUrl(st, r.get(k), "complaint") : "");
			}
			c.addProperty("status", "1");
			c.addProperty("create_time", State.now());
			st.insert("complaints", c);
			return Reply.done("提交成功，物业会尽快处理");
		});

		// status "" all, 1 open, 2 solved
		srv.on("com_getUserComplaintsWarranty", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			List<JsonObject> mine = st.where("complaints", "user_id", r.get("userId"));
			for (int k = mine.size() - 1; k >= 0; k--) {
				JsonObject c = mine.get(k);
				if (!r.has("status") || r.get("status").equals(s(c, "status"))) {
					out.add(State.pick(c, "complaint_type", "content", "image1", "image2", "image3", "status",
							"unit_number", "create_time"));
				}
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		// ---------------------------------------------------------------- activities
		// type "" all, 1 newest, 2 in progress, 3 applications closed
		srv.on("com_getActivityList", r -> {
			String type = r.get("type");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject a : st.table("activities")) {
				if (!s(a, "community_id").isEmpty() && !s(a, "community_id").equals(r.get("communityId"))) {
					continue;
				}
				JsonObject e = event(st, a, "");
				if (("2".equals(type) && !"2".equals(s(e, "activity_status")))
						|| ("3".equals(type) && !"3".equals(s(e, "apply_status")))) {
					continue;
				}
				out.add(e);
			}
			if ("1".equals(type)) {
				out.sort((a, b) -> s(b, "add_time").compareTo(s(a, "add_time")));
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		srv.on("com_getActivityInfo", r -> {
			JsonObject a = st.find("activities", "id", r.get("activityId"));
			return a == null ? Reply.fail("活动不存在") : Reply.ok(event(st, a, r.get("userId")));
		});

		srv.on("com_getActivityUserList", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject j : st.where("activityJoins", "activity_id", r.get("activityId"))) {
				JsonObject u = UserPlaceHandlers.user(st, s(j, "user_id"));
				JsonObject o = new JsonObject();
				o.addProperty("user_name", u == null ? s(j, "real_name") : s(u, "user_name"));
				o.addProperty("head_img", s(u, "head_img"));
				o.addProperty("create_time", s(j, "create_time"));
				out.add(o);
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		// the user's applications: type 1 applying, 2 in progress, 3 ended
		srv.on("com_getUserActivityList", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject j : st.where("activityJoins", "user_id", r.get("userId"))) {
				JsonObject a = st.find("activities", "id", s(j, "activity_id"));
				if (a == null) {
					continue;
				}
				JsonObject e = event(st, a, r.get("userId"));
				String status = s(e, "activity_status");
				String type = r.get("type");
				if (("1".equals(type) && !"1".equals(status)) || ("2".equals(type) && !"2".equals(status))
						|| ("3".equals(type) && !"3".equals(status))) {
					continue;
				}
				out.add(e);
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});

		srv.on("com_addActivity", r -> {
			JsonObject a = st.find("activities", "id", r.get("activityId"));
			if (a == null) {
				return Reply.fail("活动不存在");
			}
			if (UserPlaceHandlers.user(st, r.get("userId")) == null) {
				return Reply.fail("请先登录");
			}
			JsonObject e = event(st, a, r.get("userId"));
			if ("2".equals(s(e, "userStatus"))) {
				return Reply.fail("您已报名该活动");
			}
			if (!"2".equals(s(e, "apply_status"))) {
				return Reply.fail("不在报名时间内");
			}
			if ("1".equals(s(e, "userStatus"))) {
				return Reply.fail("报名人数已满");
			}
			if (!r.has("realName") || !r.has("contactMethod")) {
				return Reply.fail("请填写姓名和联系方式");
			}
			JsonObject j = new JsonObject();
			j.addProperty("activity_id", s(a, "id"));
			j.addProperty("user_id", r.get("userId"));
			j.addProperty("real_name", r.get("realName"));
			j.addProperty("age", r.get("age"));
			j.addProperty("sex", r.get("sex"));
			j.addProperty("contact_method", r.get("contactMethod"));
			j.addProperty("create_time", State.now());
			st.insert("activityJoins", j);
			return Reply.done("报名成功");
		});

		srv.on("com_collectActivity", r -> {
			if (st.find("activities", "id", r.get("activityId")) == null) {
				return Reply.fail("活动不存在");
			}
			if (activityCollect(st, r.get("userId"), r.get("activityId")) != null) {
				return Reply.fail("您已收藏该活动");
			}
			JsonObject c = new JsonObject();
			c.addProperty("user_id", r.get("userId"));
			c.addProperty("activity_id", r.get("activityId"));
			st.insert("activityCollects", c);
			return Reply.done("收藏成功");
		});

		// code 001 with the collect id when collected
		srv.on("com_isCollect", r -> {
			JsonObject c = activityCollect(st, r.get("userId"), r.get("activityId"));
			if (c == null) {
				return Reply.fail("未收藏");
			}
			JsonObject o = new JsonObject();
			o.addProperty("collect_id", s(c, "id"));
			return Reply.ok("已收藏", o);
		});

		srv.on("com_deleteActivityCollect", r -> {
			JsonObject c = st.find("activityCollects", "id", r.get("collectId"));
			if (c == null) {
				return Reply.fail("您没有收藏该活动");
			}
			st.table("activityCollects").remove(c);
			return Reply.done("已取消收藏");
		});

		srv.on("com_getCollectActivityList", r -> {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (JsonObject c : st.where("activityCollects", "user_id", r.get("userId"))) {
				JsonObject a = st.find("activities", "id", s(c, "activity_id"));
				if (a != null) {
					out.add(event(st, a, r.get("userId")));
				}
			}
			return Reply.ok(State.page(out, r.num("pageNo", 1), 10));
		});
	}

	private static JsonObject notice(JsonObject n) {
		JsonObject o = State.pick(n, "title", "content", "image_url", "publisher_name", "create_time");
		o.addProperty("id", s(n, "id"));
		return o;
	}

	/**
	 * The EventBean of an activity, its states computed from its dates: apply_status 1 not yet,
	 * 2 open, 3 closed; activity_status 1 not started, 2 going on, 3 ended; userStatus 2 applied,
	 * 1 full, 3 can apply.
	 */
	static JsonObject event(State st, JsonObject a, String userId) {
		JsonObject e = a.deepCopy();
		e.remove("community_id");
		e.addProperty("id", s(a, "id"));
		String now = State.now();
		String applyStatus = now.compareTo(s(a, "apply_start_time")) < 0 ? "1"
				: now.compareTo(s(a, "apply_end_time") + " 23:59:59") > 0 ? "3" : "2";
		String activityStatus = now.compareTo(s(a, "activity_start_time")) < 0 ? "1"
				: now.compareTo(s(a, "activity_end_time")) > 0 ? "3" : "2";
		List<JsonObject> joins = st.where("activityJoins", "activity_id", s(a, "id"));
		boolean joined = false;
		for (JsonObject j : joins) {
			joined |= s(j, "user_id").equals(userId);
		}
		e.addProperty("apply_status", applyStatus);
		e.addProperty("activity_status", activityStatus);
		e.addProperty("userCount", String.valueOf(joins.size()));
		e.addProperty("userStatus", joined ? "2" : joins.size() >= i(a, "max_count") ? "1" : "3");
		return e;
	}

	private static JsonObject activityCollect(State st, String userId, String activityId) {
		for (JsonObject c : st.where("activityCollects", "user_id", userId)) {
			if (s(c, "activity_id").equals(activityId)) {
				return c;
			}
		}
		return null;
	}
}
