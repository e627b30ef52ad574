/*
 * Endpoints of the backend stand-in (see StubServer) for the app's field screens: venues
 * (table "field": id, uid, release_time, every field the release form sends, photo = the list of
 * the uploaded files' relative paths).
 */
package com.lanrerix.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FieldRoutes {
	static void register(StubServer s) {
		// the home venues list: every venue, newest first
		s.route("index/field", r -> newestFirst(s.store.table("field")));
		// one venue, as a one-element array (empty when the id is unknown)
		s.route("index/fieldInfo", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			Map<String, Object> row = s.store.find("field", r.get("id"));
			if (row != null) {
				rows.add(row);
			}
			return rows;
		});
		// my venues: those released by the user id sent
		s.route("index/fieldMe", r -> newestFirst(s.store.where("field", "uid", r.get("id"))));
		s.route("index/fieldDel", r -> s.store.delete("field", r.get("id"))
				? UserRoutes.answer("1", "删除成功") : UserRoutes.answer("0", "场地不存在"));
		// multipart: uid, title, describe, acaddress, contacts, phone, money, abort_time, file0..file3
		s.route("index/fieldRelease", r -> {
			if (s.store.user(r.get("uid")) == null || r.files.isEmpty()) {
				return UserRoutes.answer("2", "发布失败");
			}
			Map<String, Object> row = new LinkedHashMap<>(r.params);
			List<String> photo = new ArrayList<>();
			for (int i = 0; r.files.containsKey("file" + i); i++) {
				photo.add(r.files.get("file" + i));
			}
			row.put("photo", photo);
			row.put("release_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			s.store.insert("field", row);
			return UserRoutes.answer("1", "发布成功", "id", row.get("id"));
		});
	}

	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
		List<Map<String, Object>> list = new ArrayList<>(rows);
		Collections.reverse(list);
		return list;
	}
}
