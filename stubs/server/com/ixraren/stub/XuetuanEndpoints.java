/*
 * Stand-in server: xuetuans (study groups) with their categories, teachers and timetables, from
 * the state's "xuetuans" and "teachers". The finder filters and pages them, the list pages the
 * signed-in user's own, the timetable gives one xuetuan's courses, and the recommendation list
 * gives the recommended xuetuans and the teachers grouped by subject ("ssi").
 */
package com.ixraren.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class XuetuanEndpoints {

	/** Xuetuans a finder page holds. */
	static final int FILTER_PAGE_SIZE = 5;

	static final String[] WEEKDAYS = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	static void register(final StubServer server) {
		// filter: tonight, week, new or recommend (anything else: all); top_category and
		// sub_category narrow it; the page (from 0) comes as "p", or under the empty name
		server.route("/xuetuan/filter", request -> {
			int top = StubServer.number(request.param("top_category"));
			int sub = StubServer.number(request.param("sub_category"));
			String filter = request.param("filter");
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject x : xuetuans(server)) {
				if ((top <= 0 || x.optInt("top_category") == top) && (sub <= 0 || x.optInt("sub_category") == sub)
						&& matches(x, filter)) {
					found.add(x);
				}
			}
			if ("new".equals(filter)) {
				found.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
			}
			int page = Math.max(0, StubServer.number(request.params.containsKey("p") ? request.param("p") : request.param("")));
			JSONArray items = new JSONArray();
			for (int i = page * FILTER_PAGE_SIZE; i < found.size() && items.length() < FILTER_PAGE_SIZE; i++) {
				items.put(brief(server, found.get(i)));
			}
			return new JSONObject().put("page", page + 1).put("sub_category", Math.max(sub, 0)).put("xuetuans", items);
		});
		// the signed-in user's xuetuans, page_size a page, pages from 1
		server.route("/xuetuan/list", request -> {
			String me = request.requireUser().getString("id");
			int page = Math.max(1, StubServer.number(request.param("page")));
			int size = Math.max(1, StubServer.number(request.param("page_size")));
			List<JSONObject> mine = new ArrayList<JSONObject>();
			for (JSONObject x : xuetuans(server)) {
				if (StubServer.contains(x.optJSONArray("members"), me)) {
					mine.add(x);
				}
			}
			JSONArray items = new JSONArray();
			for (int i = (page - 1) * size; i < mine.size() && items.length() < size; i++) {
				items.put(brief(server, mine.get(i)));
			}
			return new JSONObject().put("has_more", page * size < mine.size()).put("xuetuans", items);
		});
		// one xuetuan's courses by date and time, each with its weekday
		server.route("/xuetuan/timetable", request -> {
			JSONObject x = xuetuan(server, request.param("channel_id"));
			List<JSONObject> courses = new ArrayList<JSONObject>();
			JSONArray all = x.optJSONArray("courses");
			for (int i = 0; all != null && i < all.length(); i++) {
				JSONObject c = new JSONObject(all.getJSONObject(i).toString());
				int day = LocalDate.parse(c.getString("course_date")).getDayOfWeek().getValue();
				courses.add(c.put("weekday", WEEKDAYS[day - 1]));
			}
			courses.sort((a, b) -> (a.optString("course_date") + a.optString("course_time"))
					.compareTo(b.optString("course_date") + b.optString("course_time")));
			return new JSONObject().put("courses", new JSONArray(courses));
		});
		// the recommended xuetuans, then one group of teachers per subject
		server.route("/home/recommend", request -> {
			JSONArray recommended = new JSONArray();
			for (JSONObject x : xuetuans(server)) {
				if (x.optBoolean("recommend")) {
					recommended.put(brief(server, x));
				}
			}
			JSONArray groups = new JSONArray();
			JSONArray teachers = server.state.getJSONArray("teachers");
			for (int i = 0; i < teachers.length(); i++) {
				JSONObject t = teachers.getJSONObject(i);
				JSONObject group = StubServer.find(groups, "ssi", t.getString("ssi"));
				if (group == null) {
					group = new JSONObject().put("ssi", t.getString("ssi")).put("users", new JSONArray());
					groups.put(group);
				}
				group.getJSONArray("users").put(StubServer.contact(t));
			}
			return new JSONObject().put("xuetuans", recommended).put("groups", groups);
		});
	}

	/** tonight: a course today from 18:00; week: a course from this Monday to Sunday. */
	static boolean matches(JSONObject x, String filter) throws Exception {
		if ("recommend".equals(filter)) {
			return x.optBoolean("recommend");
		}
		if (!"tonight".equals(filter) && !"week".equals(filter)) {
			return true;
		}
		LocalDate today = LocalDate.now();
		LocalDate monday = today.with(DayOfWeek.MONDAY);
		JSONArray courses = x.optJSONArray("courses");
		for (int i = 0; courses != null && i < courses.length(); i++) {
			JSONObject c = courses.getJSONObject(i);
			LocalDate date = LocalDate.parse(c.getString("course_date"));
			if ("tonight".equals(filter) ? date.equals(today) && c.getString("course_time").compareTo("18:00") >= 0
					: !date.isBefore(monday) && date.isBefore(monday.plusDays(7))) {
				return true;
			}
		}
		return false;
	}

	static List<JSONObject> xuetuans(StubServer server) throws Exception {
		return StubServer.list(server.state.getJSONArray("xuetuans"));
	}

	static JSONObject xuetuan(StubServer server, String channelId) throws Exception {
		JSONObject x = StubServer.find(server.state.getJSONArray("xuetuans"), "channel_id", channelId);
		if (x == null) {
			throw new StubServer.Failure(1, "学团不存在");
		}
		return x;
	}

	/** What a list row shows of a xuetuan. */
	static JSONObject brief(StubServer server, JSONObject x) throws Exception {
		JSONObject teacher = StubServer.find(server.state.getJSONArray("teachers"), "id", x.optString("teacher"));
		JSONArray members = x.optJSONArray("members");
		return new JSONObject().put("channel_id", x.getString("channel_id")).put("name", x.getString("name"))
				.put("teacher_name", teacher == null ? "" : teacher.optString("nickname")).put("member_count", members == null ? 0 : members.length());
	}
}
