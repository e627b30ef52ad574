/*
 * Endpoints of the backend stand-in (see StubServer) for the app's actor screens: actor releases
 * (table "actor"), the actors list and details, the invite checks, and actor verification (table
 * "attestation", one row per user).
 */
package com.lanrerix.stubserver;

import static com.lanrerix.stubserver.UserRoutes.answer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ActorRoutes {
	static void register(StubServer s) {
		Store store = s.store;
		// The release form: address, introduces and file0..file3, by the user "id".
		s.route("index/releaseAct", r -> {
			if (store.user(r.get("id")) == null || r.files.isEmpty()) {
				return answer("2", "上传失败");
			}
			Map<String, Object> row = new LinkedHashMap<>(r.params);
			row.remove("id");
			row.put("uid", r.get("id"));
			row.put("video", r.get("video"));
			List<String> photo = new ArrayList<>();
			for (int i = 0; r.files.containsKey("file" + i); i++) {
				photo.add(r.files.get("file" + i));
			}
			row.put("photo", photo);
			row.put("release_time", now());
			store.insert("actor", row);
			return answer("1", "发布成功");
		});
		// Home actors list: each actor once, by their latest release, newest first.
		s.route("index/actorList", r -> {
			List<Object> list = new ArrayList<>();
			List<Object> seen = new ArrayList<>();
			for (Map<String, Object> actor : newestFirst(store.table("actor"))) {
				Map<String, Object> user = store.user(String.valueOf(actor.get("uid")));
				if (user != null && !seen.contains(actor.get("uid"))) {
					seen.add(actor.get("uid"));
					Map<String, Object> row = info(user);
					row.put("id", actor.get("id"));
					row.put("uid", actor.get("uid"));
					row.put("release_time", actor.get("release_time"));
					list.add(row);
				}
			}
			return list;
		});
		// One release with its user, under both key sets the detail screens read.
		s.route("index/actorInfo", r -> {
			Map<String, Object> actor = store.find("actor", r.get("id"));
			if (actor == null) {
				return "";
			}
			Map<String, Object> user = store.user(String.valueOf(actor.get("uid")));
			Map<String, Object> row = info(user);
			row.putAll(actor);
			row.put("bid", actor.get("id"));
			row.put("individual", actor.get("introduces"));
			row.put("photogather", actor.get("photo"));
			row.put("video", video(actor, user));
			return Collections.singletonList(row);
		});
		// May user "id" invite actor "uid"? 2: it is themselves; 1: they have released a show; 3: not.
		s.route("index/actorCheck", r -> {
			if (r.get("id").equals(r.get("uid"))) {
				return answer("2", "不能邀请自己");
			}
			boolean hasShow = !store.where("commerce", "uid", r.get("id")).isEmpty();
			return hasShow ? answer("1", "允许邀请") : answer("3", "没有发布商演");
		});
		// Invites actor "bid" to slot "program" of show "sid" (owner "uid"): 2 the actor applied for it,
		// 3 already invited to it, 1 invited now (an orders row of type "invite").
		s.route("index/commerceInfoCheck", r -> {
			if (store.find("commerce", r.get("sid")) == null || store.user(r.get("bid")) == null) {
				return answer("0", "参数错误");
			}
			for (Map<String, Object> order : store.where("orders", "bid", r.get("sid"))) {
				if (r.get("bid").equals(order.get("uid")) && r.get("program").equals(order.get("program"))) {
					return "apply".equals(order.get("type")) ? answer("2", "演员已报名") : answer("3", "已邀请");
				}
			}
			List<Map<String, Object>> releases = newestFirst(store.where("actor", "uid", r.get("bid")));
			Map<String, Object> order = new LinkedHashMap<>();
			order.put("bid", r.get("sid"));
			order.put("aid", releases.isEmpty() ? "" : releases.get(0).get("id"));
			order.put("uid", r.get("bid"));
			order.put("sid", r.get("uid"));
			order.put("money", "");
			order.put("state", "1");
			order.put("type", "invite");
			order.put("time", now());
			order.put("program", r.get("program"));
			order.put("title", r.get("title"));
			order.put("showtime", r.get("showtime"));
			store.insert("orders", order);
			return answer("1", "邀请成功");
		});
		// Trends of the actor of release "id": all of that user's releases, newest first.
		s.route("index/atcCondition", r -> {
			Map<String, Object> actor = store.find("actor", r.get("id"));
			List<Object> list = new ArrayList<>();
			if (actor != null) {
				for (Map<String, Object> release : newestFirst(store.where("actor", "uid", String.valueOf(actor.get("uid"))))) {
					list.add(withInfo(store, release));
				}
			}
			return list;
		});
		// My actor releases, newest first.
		s.route("index/actorMe", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> release : newestFirst(store.where("actor", "uid", r.get("id")))) {
				list.add(withInfo(store, release));
			}
			return list;
		});
		s.route("index/actorDel", r -> store.delete("actor", r.get("id")) ? answer("1", "删除成功") : answer("2", "删除失败"));
		// Verification: the text part and the two ID photos; once both are in, it is under review ("3").
		s.route("index/attestationText", r -> {
			if (store.user(r.get("id")) == null || r.get("ide_name").isEmpty() || r.get("ide_id").isEmpty()) {
				return answer("2", "上传失败");
			}
			Map<String, Object> row = attestation(store, r.get("id"));
			row.put("ide_name", r.get("ide_name"));
			row.put("ide_id", r.get("ide_id"));
			return review(store, row);
		});
		s.route("index/attestationImg", r -> {
			String was = r.files.get("ide_photo_was"), counter = r.files.get("ide_photo_counter");
			if (store.user(r.get("id")) == null || was == null || counter == null) {
				return answer("2", "上传失败");
			}
			Map<String, Object> row = attestation(store, r.get("id"));
			row.put("ide_photo_was", was);
			row.put("ide_photo_counter", counter);
			return review(store, row);
		});
	}

	/** The user's public fields as the actor screens read them. */
	private static Map<String, Object> info(Map<String, Object> user) {
		Map<String, Object> info = new LinkedHashMap<>();
		for (String key : new String[] { "username", "sex", "label", "icon" }) {
			info.put(key, user == null ? "" : user.get(key));
		}
		return info;
	}

	private static Map<String, Object> withInfo(Store store, Map<String, Object> release) {
		Map<String, Object> row = new LinkedHashMap<>(release);
		Map<String, Object> user = store.user(String.valueOf(release.get("uid")));
		row.put("info", info(user));
		row.put("video", video(release, user));
		return row;
	}

	/** The release form sends no video: the actor's own one (user.video) is shown. */
	private static Object video(Map<String, Object> release, Map<String, Object> user) {
		return "".equals(release.get("video")) && user != null ? user.get("video") : release.get("video");
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> list = new ArrayList<>(rows);
		Collections.reverse(list);
		return list;
	}

	private static Map<String, Object> attestation(Store store, String uid) {
		List<Map<String, Object>> rows = store.where("attestation", "uid", uid);
		if (!rows.isEmpty()) {
			return rows.get(0);
		}
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("uid", uid);
		return store.insert("attestation", row);
	}

	private static Map<String, Object> review(Store store, Map<String, Object> row) {
		if (row.containsKey("ide_name") && row.containsKey("ide_photo_was")) {
			store.user(String.valueOf(row.get("uid"))).put("authentication", "3");
		}
		return answer("1", "上传成功");
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
