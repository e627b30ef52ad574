/*
 * Endpoints of the backend stand-in (see StubServer) for the app's show screens: the business
 * shows (table "commerce") and the applications to perform in them (table "orders", type "apply").
 */
package com.lanrerix.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShowRoutes {
	/** Every column a show screen reads; a release that does not send one stores it empty. */
	static final String[] COLUMNS = { "title", "city", "position", "describe", "photo", "alltime", "abort_time",
			"compere", "screenings1time", "screenings2time", "screenings3time", "screenings4time", "screenings5time",
			"screenings1program", "screenings2program", "screenings3program", "screenings4program",
			"screenings5program", "screenings1deadline", "screenings2deadline", "screenings3deadline",
			"screenings4deadline", "screenings5deadline" };

	static void register(StubServer s) {
		Store store = s.store;
		// Both release forms post here: every field they send, plus the files file0..n of the older form.
		s.route("index/releaseComm", r -> {
			if (store.user(r.get("uid")) == null || r.get("title").isEmpty()) {
				return UserRoutes.answer("2", "发布失败");
			}
			Map<String, Object> row = new LinkedHashMap<>();
			for (String column : COLUMNS) {
				row.put(column, "");
			}
			row.putAll(r.params);
			row.putAll(r.files);
			row.put("release_time", now());
			store.insert("commerce", row);
			return UserRoutes.answer("1", "发布成功", "id", row.get("id"));
		});
		s.route("index/commerce", r -> newestFirst(store.table("commerce")));
		s.route("index/commerceInfo", r -> {
			Map<String, Object> show = store.find("commerce", r.get("id"));
			return show == null ? new ArrayList<>() : Collections.singletonList(show);
		});
		s.route("index/commerceMe", r -> newestFirst(store.where("commerce", "uid", r.get("id"))));
		s.route("index/commerceDel", r -> store.delete("commerce", r.get("id"))
				? UserRoutes.answer("1", "删除成功") : UserRoutes.answer("0", "没有这个商演"));
		// id = the actor asking, uid = the show's owner, program = the slot. The call names no show,
		// so "already applied/invited" is looked up by owner and slot.
		s.route("index/apply", r -> {
			Map<String, Object> user = store.user(r.get("id"));
			if (user == null) {
				return UserRoutes.answer("0", "用户不存在");
			}
			if (r.get("id").equals(r.get("uid"))) {
				return UserRoutes.answer("2", "不能对自己的商演报名");
			}
			for (Map<String, Object> order : store.where("orders", "uid", r.get("id"))) {
				if (r.get("uid").equals(order.get("sid")) && r.get("program").equals(order.get("program"))) {
					return "invite".equals(order.get("type")) ? UserRoutes.answer("4", "已邀约")
							: UserRoutes.answer("3", "已报名");
				}
			}
			boolean complete = !"".equals(user.get("username")) && !"".equals(user.get("sex"))
					&& !"".equals(user.get("label"));
			return complete ? UserRoutes.answer("1", "可以报名") : UserRoutes.answer("5", "请先完善个人资料");
		});
		// The quote: bid = the actor, uid = the show's owner, sid = the show. Stored as an order row.
		s.route("index/actapply", r -> {
			Map<String, Object> show = store.find("commerce", r.get("sid"));
			if (show == null || store.user(r.get("bid")) == null) {
				return UserRoutes.answer("0", "商演不存在");
			}
			for (Map<String, Object> order : store.where("orders", "bid", r.get("sid"))) {
				if (r.get("bid").equals(order.get("uid")) && r.get("program").equals(order.get("program"))) {
					return UserRoutes.answer("3", "请不要重复报名");
				}
			}
			Map<String, Object> order = new LinkedHashMap<>();
			order.put("bid", show.get("id"));
			order.put("aid", "");
			order.put("uid", r.get("bid"));
			order.put("sid", show.get("uid"));
			order.put("money", r.get("money"));
			order.put("state", "1");
			order.put("type", "apply");
			order.put("time", now());
			order.put("program", r.get("program"));
			order.put("showtime", r.get("showtime"));
			order.put("title", r.get("title"));
			store.insert("orders", order);
			return UserRoutes.answer("1", "报名成功", "id", order.get("id"));
		});
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> list = new ArrayList<>(rows);
		Collections.reverse(list);
		return list;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
