/*
 * Stand-in server: tribe messages (the replies others wrote to my posts, and my posts), from the
 * state's "tiezis", newest first, a page at a time by the cursor the app sends back.
 */
package com.ixraren.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class TribeEndpoints {

	static final int PAGE_SIZE = 10;

	static void register(final StubServer server) {
		// action "inbox": replies to my posts, before time "t" (reading it marks them all read);
		// "outbox": my posts, before id "offset_id"
		server.route("/tribe/messages", request -> {
			String me = request.requireUser().getString("id");
			boolean inbox = "inbox".equals(request.param("action"));
			String cursor = request.param(inbox ? "t" : "offset_id");
			List<JSONObject> items = new ArrayList<JSONObject>();
			JSONArray tiezis = server.state.optJSONArray("tiezis");
			for (int i = 0; tiezis != null && i < tiezis.length(); i++) {
				JSONObject tiezi = tiezis.getJSONObject(i);
				if (!me.equals(tiezi.getString("author"))) {
					continue;
				}
				if (!inbox) {
					items.add(tiezi(tiezi));
					continue;
				}
				JSONArray replies = tiezi.getJSONArray("replies");
				for (int j = 0; j < replies.length(); j++) {
					JSONObject reply = replies.getJSONObject(j);
					if (!me.equals(reply.getString("user"))) {
						JSONObject user = server.user(reply.getString("user"));
						items.add(new JSONObject(reply.toString()).put("tiezi", tiezi(tiezi))
								.put("nickname", user == null ? "" : user.optString("nickname")));
						reply.put("read", true);
					}
				}
			}
			// newest first: by time in the inbox, by id in the outbox
			String key = inbox ? "time" : "id";
			items.sort((a, b) -> Long.compare(b.optLong(key), a.optLong(key)));
			JSONArray page = new JSONArray();
			long next = 0;
			for (JSONObject item : items) {
				if (page.length() < PAGE_SIZE && (cursor.isEmpty() || item.getLong(key) < Long.parseLong(cursor))) {
					page.put(item);
					next = item.getLong(key);
				}
			}
			return new JSONObject().put("items", page).put(inbox ? "t" : "offset_id", String.valueOf(next));
		});
	}

	/** The replies others wrote to my posts that my inbox has not shown yet. */
	static int unreadReplies(StubServer server, String me) throws Exception {
		int unread = 0;
		for (JSONObject tiezi : StubServer.list(server.state.getJSONArray("tiezis"))) {
			for (JSONObject reply : StubServer.list(tiezi.getJSONArray("replies"))) {
				if (me.equals(tiezi.getString("author")) && !me.equals(reply.getString("user")) && !reply.optBoolean("read")) {
					unread++;
				}
			}
		}
		return unread;
	}

	/** What the app sees of a post. */
	static JSONObject tiezi(JSONObject t) throws Exception {
		return new JSONObject().put("id", t.getString("id")).put("title", t.getString("title"))
				.put("content", t.getString("content")).put("tribe_name", t.optString("tribe_name"))
				.put("reply_count", t.getJSONArray("replies").length()).put("time", t.getLong("time"));
	}
}
