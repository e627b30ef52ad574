/*
 * Endpoints of the backend stand-in (see StubServer) for accounts and the personal area.
 */
package com.lanrerix.stubserver;

import java.util.LinkedHashMap;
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
			boolean complete = !"".equals(user.get("username")) && !"".equals(user.get("sex")) && !"".equals(user.get("label"));
			return answer(complete ? "1" : "2", complete ? "可以发布" : "请先完善个人资料");
		});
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
