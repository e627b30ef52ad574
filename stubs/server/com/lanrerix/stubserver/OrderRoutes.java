/*
 * Endpoints of the backend stand-in (see StubServer) for the app's order screens.
 * An order row (table "orders") is written by index/actapply and index/commerceInfoCheck: bid = the
 * show (commerce id), aid = the actor release or "", uid = the actor, sid = the show's owner,
 * money, state ("1" applied/invited, "2" ongoing, "3" finished), type, time. Only order/agree
 * moves one (1 -> 2); no app call finishes an order.
 */
package com.lanrerix.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderRoutes {
	static void register(StubServer s) {
		// my shows' orders, by state: sid = the owner id sent as "id"
		s.route("order/offerCommerce", r -> list(s, "sid", r.get("id"), "1", true));
		s.route("order/newCommerce", r -> list(s, "sid", r.get("id"), "2", true));
		s.route("order/oversCommerce", r -> list(s, "sid", r.get("id"), "3", true));
		// one order of my show; the id sent is the list row's id (the order id)
		s.route("order/offerCommerceInfo", r -> one(s, r.get("sid"), true));
		s.route("order/newCommerceInfo", r -> {
			List<Map<String, Object>> rows = one(s, r.get("sid"), true);
			// this screen sends id and uid on to apply/actapply, which take the show and its owner
			for (Map<String, Object> row : rows) {
				Map<String, Object> order = s.store.find("orders", r.get("sid"));
				row.put("id", order.get("bid"));
				row.put("uid", order.get("sid"));
			}
			return rows;
		});
		s.route("order/oversCommerceInfo", r -> one(s, r.get("sid"), true));
		// the owner agrees to the quote of an applied/invited order: it becomes ongoing
		s.route("order/agree", r -> {
			Map<String, Object> order = s.store.find("orders", r.get("id"));
			if (order == null || !"1".equals(order.get("state"))) {
				return UserRoutes.answer("2", "报价未成功");
			}
			order.put("money", r.get("money"));
			order.put("state", "2");
			return UserRoutes.answer("1", "已同意");
		});
		// my orders as the actor, by state: uid = the id sent (under three names)
		s.route("order/offerActor", r -> list(s, "uid", r.get("uid"), "1", false));
		s.route("order/newActor", r -> list(s, "uid", r.get("id"), "2", false));
		s.route("order/oversActor", r -> list(s, "uid", r.get("sid"), "3", false));
		// one of my orders as the actor; offerActor rows carry the order id as "bid" for this call
		s.route("order/offerActorInfo", r -> one(s, r.get("bid"), false));
		s.route("order/newActorInfo", r -> one(s, r.get("id"), false));
		s.route("order/oversActorInfo", r -> one(s, r.get("id"), false));
	}

	private static List<Map<String, Object>> list(StubServer s, String column, String userId, String state, boolean show) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> order : s.store.where("orders", column, userId)) {
			if (state.equals(order.get("state"))) {
				rows.add(show ? showRow(s, order) : actorRow(s, order));
			}
		}
		return rows;
	}

	/** A one-element array (what the detail screens read), empty when there is no such order. */
	private static List<Map<String, Object>> one(StubServer s, String orderId, boolean show) {
		List<Map<String, Object>> rows = new ArrayList<>();
		Map<String, Object> order = s.store.find("orders", orderId);
		if (order != null) {
			rows.add(show ? showRow(s, order) : actorRow(s, order));
		}
		return rows;
	}

	/** The show's fields (title, describe, photo, times, slots...) under the order's id, time, money. */
	private static Map<String, Object> showRow(StubServer s, Map<String, Object> order) {
		Map<String, Object> show = s.store.find("commerce", String.valueOf(order.get("bid")));
		Map<String, Object> row = new LinkedHashMap<>(show == null ? Map.of() : show);
		putOrder(row, order, show);
		return row;
	}

	/** The actor (user and release: name, sex, label, icon, introduction, photos) with the order's show and terms. */
	private static Map<String, Object> actorRow(StubServer s, Map<String, Object> order) {
		Map<String, Object> user = s.store.user(String.valueOf(order.get("uid")));
		Map<String, Object> actor = s.store.find("actor", String.valueOf(order.get("aid")));
		if (actor == null) { // an application names no release: the actor's latest one
			List<Map<String, Object>> releases = s.store.where("actor", "uid", String.valueOf(order.get("uid")));
			actor = releases.isEmpty() ? Map.of() : releases.get(releases.size() - 1);
		}
		Map<String, Object> show = s.store.find("commerce", String.valueOf(order.get("bid")));
		Map<String, Object> row = new LinkedHashMap<>();
		for (String key : new String[] {"username", "sex", "label", "icon"}) {
			row.put(key, user == null ? "" : user.get(key));
		}
		row.put("introduces", actor.getOrDefault("introduces", ""));
		row.put("individual", actor.getOrDefault("introduces", ""));
		row.put("address", actor.getOrDefault("address", ""));
		row.put("video", actor.getOrDefault("video", user == null ? "" : user.get("video")));
		row.put("photo", actor.getOrDefault("photo", List.of()));
		row.put("photogather", actor.getOrDefault("photo", List.of()));
		row.put("title", show == null ? "" : show.get("title"));
		putOrder(row, order, show);
		row.put("uid", order.get("uid"));
		row.put("bid", order.get("id"));
		return row;
	}

	private static void putOrder(Map<String, Object> row, Map<String, Object> order, Map<String, Object> show) {
		row.put("id", order.get("id"));
		row.put("orderid", order.get("id"));
		row.put("time", order.get("time"));
		row.put("money", order.get("money"));
		row.put("program", order.getOrDefault("program", ""));
		row.put("showtime", order.getOrDefault("showtime", show == null ? "" : show.get("alltime")));
	}
}
