/*
 * Stand-in server: the user's account endpoints (sign-in by password or SMS code, grade, mobile
 * codes, account settings, the invitation page, the timeline). Having no SMS gateway, it prints
 * each code it sends on standard output ("[stand-in SMS] <mobile> <code>") and keeps it in the
 * state under "sms_codes" (by reason, then mobile).
 */
package com.ixraren.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

class UserEndpoints {

	private static final Random random = new Random();

	static void register(final StubServer server) {
		// name (or mobile) and password, or mobile and the sign-in code sent to it; signs the
		// client in and returns the user's profile
		server.route("/user/login", request -> {
			String identity = request.param("identity");
			JSONArray users = server.state.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				if (identity.equals(u.optString("name"))
						|| identity.equals(u.optString("mobile")) && !identity.isEmpty()) {
					if (!request.param("password").equals(u.optString("password"))
							&& !takeCode(server, "login", identity, request.param("password"))) {
						throw new StubServer.Failure(1, "密码错误");
					}
					request.signIn(server, u);
					return profile(u);
				}
			}
			throw new StubServer.Failure(1, "用户不存在");
		});
		// a sign-in code for a bound mobile
		server.route("/user/sms_code", request -> {
			if (userByMobile(server, request.param("mobile")) == null) {
				throw new StubServer.Failure(1, "该手机号未绑定账号");
			}
			sendCode(server, "login", request.param("mobile"));
			return null;
		});
		server.route("/user/grade", request -> {
			JSONObject u = request.requireUser();
			u.put("grade", Integer.parseInt(request.param("grade")));
			return profile(u);
		});
		// action "send": a code for a mobile no other user has bound; "check": the code is right
		server.route("/user/mobile_code", request -> {
			JSONObject u = request.requireUser();
			String mobile = request.param("mobile");
			if ("send".equals(request.param("action"))) {
				JSONObject owner = userByMobile(server, mobile);
				if (owner != null && owner != u) {
					throw new StubServer.Failure(1, "该手机号已被绑定");
				}
				sendCode(server, request.param("reason"), mobile);
			} else if (!request.param("code").equals(codes(server, request.param("reason")).optString(mobile))) {
				throw new StubServer.Failure(1, "验证码错误");
			}
			return null;
		});
		// action "soumo": binds the mobile whose code was sent, and sets the password if given
		server.route("/user/setting", request -> {
			JSONObject u = request.requireUser();
			if (!"soumo".equals(request.param("action"))) {
				throw new StubServer.Failure(1, "不支持的操作");
			}
			String password = request.param("password2");
			if (!password.equals(request.param("password3"))) {
				throw new StubServer.Failure(1, "两次密码输入不一致");
			}
			if (!takeCode(server, "bindmo", request.param("mobile"), request.param("code"))) {
				throw new StubServer.Failure(1, "验证码错误");
			}
			u.put("mobile", request.param("mobile"));
			if (!password.isEmpty()) {
				u.put("password", password);
			}
			return profile(u);
		});
		// the invitation page, for a web view that carries the session cookie
		server.route("/m/special/traffic", request -> {
			JSONObject u = request.requireUser();
			return new StubServer.Page("<html><body><h3>邀请好友送流量</h3><p>" + u.optString("nickname")
					+ "，好友用你的链接注册，你们都得流量。</p>"
					+ "<button onclick=\"js2java.showShare()\">邀请好友</button></body></html>");
		});
		server.route("/user/timeline", request -> {
			JSONObject timelines = server.state.getJSONObject("timelines");
			JSONArray list = timelines.optJSONArray(request.requireUser().getString("id"));
			return new JSONObject().put("list", list == null ? new JSONArray() : list);
		});
	}

	/** What the app may see of a user: everything but the password. */
	static JSONObject profile(JSONObject u) throws Exception {
		JSONObject p = new JSONObject(u.toString());
		p.remove("password");
		return p;
	}

	private static JSONObject userByMobile(StubServer server, String mobile) throws Exception {
		return mobile.isEmpty() ? null : StubServer.find(server.state.getJSONArray("users"), "mobile", mobile);
	}

	private static JSONObject codes(StubServer server, String reason) throws Exception {
		if (!server.state.has("sms_codes")) {
			server.state.put("sms_codes", new JSONObject());
		}
		JSONObject all = server.state.getJSONObject("sms_codes");
		if (!all.has(reason)) {
			all.put(reason, new JSONObject());
		}
		return all.getJSONObject(reason);
	}

	private static void sendCode(StubServer server, String reason, String mobile) throws Exception {
		if (mobile.isEmpty()) {
			throw new StubServer.Failure(1, "手机号码不能为空");
		}
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes(server, reason).put(mobile, code);
		System.out.println("[stand-in SMS] " + mobile + " " + code);
	}

	/** True if the code is the one sent to the mobile; it is used up. */
	private static boolean takeCode(StubServer server, String reason, String mobile, String code) throws Exception {
		JSONObject codes = codes(server, reason);
		if (code.isEmpty() || !code.equals(codes.optString(mobile))) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}
}
