/*
 * Endpoints of the backend stand-in (see StubServer) for accounts and the personal area.
 */
package com.lanrerix.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserRoutes {
	static void register(StubServer s) {
		s.route("user/login", r -> {
			for (Map<String, Object> user : s.store.where("user", "phone", r.get("phone"))) {
				if (r.get("password").equals(user.get("password"))) {
					return answer("1", "登录成功", "id", user.get("id"), "icon", user.get("icon"));
				}
			}
			return answer("0", r.get("phone").isEmpty() || r.get("password").isEmpty() ? "请输入手机号和密码" : "手机号或密码错误");
		});
		// 1: the profile is complete (nickname, gender, label), so the user may release as an actor; 2: it is not.
		s.route("index/releaseActCheck", r -> {
			Map<String, Object> user = s.store.user(r.get("id"));
			if (user == null) {
				return answer("0", "用户不存在");
			}
			boolean complete = complete(user);
			return answer(complete ? "1" : "2", complete ? "可以发布" : "请先完善个人资料");
		});
		// The profile: a one-element array with the user's fields that MyDetailsActivity reads.
		s.route("user/userInfo", r -> {
			Map<String, Object> user = s.store.user(r.get("id"));
			List<Object> list = new ArrayList<>();
			if (user != null) {
				Map<String, Object> info = new LinkedHashMap<>();
				for (String key : new String[] { "id", "username", "sex", "video", "bank_id", "label", "authentication", "alipay", "icon" }) {
					info.put(key, user.get(key) == null ? "" : user.get(key));
				}
				list.add(info);
			}
			return list;
		});
		// A profile edit: every field sent besides id is stored on the user as it came.
		s.route("user/userEidt", r -> {
			Map<String, Object> user = s.store.user(r.get("id"));
			if (user == null) {
				return answer("0", "用户不存在");
			}
			for (Map.Entry<String, String> field : r.params.entrySet()) {
				if (!"id".equals(field.getKey())) {
					user.put(field.getKey(), field.getValue());
				}
			}
			return answer("1", "修改成功");
		});
		// A new avatar: the uploaded `icon` file becomes the user's icon; answers its relative path.
		s.route("user/updateIcon", r -> {
			Map<String, Object> user = s.store.user(r.get("id"));
			String icon = r.files.get("icon");
			if (user == null || icon == null) {
				return answer("0", "上传失败");
			}
			user.put("icon", icon);
			return answer("1", "上传成功", "icon", icon);
		});
		// Red packet: a GET that changes nothing, so no one-time claim; the packet (500, shown by
		// CouponActivity on status 1) is the reward for a complete profile, the same rule as
		// releaseActCheck, whose status 2 (incomplete) also opens CouponActivity and then shows 0.
		s.route("user/checkUser", r -> {
			Map<String, Object> user = s.store.user(r.get("id"));
			return user != null && complete(user) ? answer("1", "红包500") : answer("0", "请先完善个人资料");
		});
		// About us: element 0 carries the version AboutUsActivity shows (and a logo it does not use).
		s.route("order/about", r -> {
			Map<String, Object> about = new LinkedHashMap<>();
			about.put("version", VERSION);
			about.put("logo", "");
			List<Object> list = new ArrayList<>();
			list.add(about);
			return list;
		});
	}

	static final String VERSION = "V1.0";

	/** Nickname, gender and label all given. */
	static boolean complete(Map<String, Object> user) {
		return !"".equals(user.get("username")) && !"".equals(user.get("sex")) && !"".equals(user.get("label"));
	}

	/** {"status": status, "msg": msg, key1: value1, ...} */
	static Map<String, Object> answer(String status, String msg, Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}
}
