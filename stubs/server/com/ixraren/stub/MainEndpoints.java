/*
 * Stand-in server: what the main screen and its tabs ask for — the service config and the update
 * file it offers, the signed-in user's profile and session check, conversations and their unread
 * counts, the tribe home (clans and posts, a page at a time), xuetuan categories and invitation codes.
 */
package com.ixraren.stub;

import org.json.JSONArray;
import org.json.JSONObject;

class MainEndpoints {

	static final int TRIBE_PAGE_SIZE = 10;

	static void register(final StubServer server) {
		server.route("/service/config", request -> {
			JSONObject config = server.state.getJSONObject("service_config");
			return new JSONObject().put("latest_version_code", config.getInt("latest_version_code"))
					.put("download_url", "/app/download");
		});
		// the update file: as many bytes as the config says, filled with its version code
		server.route("/app/download", request -> {
			JSONObject config = server.state.getJSONObject("service_config");
			byte[] file = new byte[config.getInt("apk_size")];
			java.util.Arrays.fill(file, (byte) config.getInt("latest_version_code"));
			return file;
		});
		server.route("/user/info", request -> UserEndpoints.profile(request.requireUser()));
		server.route("/user/check", request -> new JSONObject().put("id", request.requireUser().getString("id")));
		server.route("/user/invitation_code", request -> {
			JSONObject user = request.requireUser();
			if (!user.has("invitation_code")) {
				user.put("invitation_code", "XT" + user.getString("id"));
			}
			return new JSONObject().put("invitation_code", user.getString("invitation_code"));
		});
		server.route("/xuetuan/category", request -> server.state.getJSONObject("xuetuan_categories"));
		// action "list": my conversations; "unread": my unread chat messages and tribe messages;
		// "clear_unread": marks one conversation ("cid") or all of them read
		server.route("/chat", request -> {
			String me = request.requireUser().getString("id");
			JSONObject all = server.state.getJSONObject("conversations");
			if (!all.has(me)) {
				all.put(me, new JSONArray());
			}
			JSONArray mine = all.getJSONArray(me);
			String action = request.param("action");
			if ("list".equals(action)) {
				return new JSONObject().put("list", mine);
			}
			int unread = 0;
			for (int i = 0; i < mine.length(); i++) {
				JSONObject conversation = mine.getJSONObject(i);
				if ("clear_unread".equals(action)
						&& (request.param("cid").isEmpty() || request.param("cid").equals(conversation.getString("cid")))) {
					conversation.put("unread", 0);
				}
				unread += conversation.getInt("unread");
			}
			if ("unread".equals(action)) {
				return new JSONObject().put("chat", unread)
						.put("tribe", TribeEndpoints.unreadReplies(server, me));
			}
			if ("clear_unread".equals(action)) {
				return new JSONObject().put("unread", unread);
			}
			throw new StubServer.Failure(1, "未知操作");
		});
		// posts of all clans, newest first, after "offset_id" (past the last: none, and the same
		// "offset_id"); clans recommended to me and mine
		server.route("/tribe/home", request -> {
			String me = request.user == null ? "" : request.user.getString("id");
			JSONArray recommend = new JSONArray();
			JSONArray mine = new JSONArray();
			JSONArray clans = server.state.getJSONArray("clans");
			for (int i = 0; i < clans.length(); i++) {
				JSONObject clan = clans.getJSONObject(i);
				JSONArray members = clan.getJSONArray("members");
				boolean member = StubServer.contains(members, me);
				JSONObject shown = new JSONObject().put("id", clan.getString("id")).put("name", clan.getString("name"))
						.put("avatar", clan.optString("avatar")).put("member_count", members.length());
				(member ? mine : recommend).put(shown);
			}
			java.util.List<JSONObject> posts = StubServer.list(server.state.getJSONArray("tiezis"));
			posts.sort((a, b) -> Long.compare(b.optLong("id"), a.optLong("id")));
			String offset = request.param("offset_id");
			JSONArray list = new JSONArray();
			String next = offset;
			for (JSONObject post : posts) {
				if (list.length() < TRIBE_PAGE_SIZE && (offset.isEmpty() || post.getLong("id") < Long.parseLong(offset))) {
					JSONObject author = server.user(post.getString("author"));
					list.put(new JSONObject().put("id", post.getString("id")).put("clan_name", post.getString("tribe_name"))
							.put("author", author == null ? "" : author.optString("nickname"))
							.put("content", post.getString("title")));
					next = post.getString("id");
				}
			}
			return new JSONObject().put("recommend", recommend).put("mine", mine).put("list", list).put("offset_id", next);
		});
	}
}
