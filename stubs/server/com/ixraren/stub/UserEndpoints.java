/*
 * Stand-in server: the user's account endpoints (sign-in, grade).
 */
package com.ixraren.stub;

import org.json.JSONArray;
import org.json.JSONObject;

class UserEndpoints {

	static void register(final StubServer server) {
		// name (or mobile) and password; signs the client in and returns the user's profile
		server.route("/user/login", request -> {
			JSONArray users = server.state.getJSONArray("users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject u = users.getJSONObject(i);
				if (request.param("name").equals(u.optString("name"))
						|| request.param("name").equals(u.optString("mobile"))) {
					if (!request.param("password").equals(u.optString("password"))) {
						throw new StubServer.Failure(1, "密码错误");
					}
					request.signIn(server, u);
					return profile(u);
				}
			}
			throw new StubServer.Failure(1, "用户不存在");
		});
		server.route("/user/grade", request -> {
			JSONObject u = request.requireUser();
			u.put("grade", Integer.parseInt(request.param("grade")));
			return profile(u);
		});
	}

	/** What the app may see of a user: everything but the password. */
	static JSONObject profile(JSONObject u) throws Exception {
		JSONObject p = new JSONObject(u.toString());
		p.remove("password");
		return p;
	}
}
