/*
 * Stand-in server: asking a question. Uploaded images are kept (their bytes in memory, a record
 * in the state's "uploads"), a question is checked and kept in the state's "questions", and the
 * teachers a student can ask are the state's "teachers".
 */
package com.ixraren.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class QuestionEndpoints {

	static void register(final StubServer server) {
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		// multipart: each part with a file name is one image; replies with the last one's id
		server.route("/file/upload", request -> {
			String me = request.requireUser().getString("id");
			String body = new String(request.body, StandardCharsets.ISO_8859_1);
			String delimiter = body.substring(0, Math.max(0, body.indexOf("\r\n")));
			String id = null;
			for (String part : body.split(java.util.regex.Pattern.quote(delimiter))) {
				int head = part.indexOf("\r\n\r\n");
				String name = head < 0 ? null : value(part.substring(0, head), "name");
				String fileName = head < 0 ? null : value(part.substring(0, head), "filename");
				if (fileName == null) {
					continue;
				}
				byte[] bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				JSONArray uploads = server.array("uploads");
				id = String.valueOf(uploads.length() + 1);
				files.put(id, bytes);
				uploads.put(new JSONObject().put("id", id).put("owner", me).put("field", name)
						.put("filename", fileName).put("size", bytes.length));
			}
			if (id == null) {
				throw new StubServer.Failure(1, "没有上传文件");
			}
			return new JSONObject().put("id", id);
		});
		// the question's fields; images by their upload ids, "a,b"
		server.route("/question/submit", request -> {
			String me = request.requireUser().getString("id");
			for (String key : new String[] { "course", "tags", "endday", "endtime", "text", "cost" }) {
				if (request.param(key).isEmpty()) {
					throw new StubServer.Failure(1, "缺少参数 " + key);
				}
			}
			if (!"0".equals(request.param("tutor"))
					&& StubServer.find(server.array("teachers"), "id", request.param("tutor")) == null) {
				throw new StubServer.Failure(1, "老师不存在");
			}
			JSONArray images = new JSONArray();
			for (String fileId : request.param("upload_files").split(",")) {
				if (fileId.isEmpty()) {
					continue;
				}
				// each kept file has its record
				if (!files.containsKey(fileId)
						|| !StubServer.find(server.array("uploads"), "id", fileId).getString("owner").equals(me)) {
					throw new StubServer.Failure(1, "图片不存在");
				}
				images.put(fileId);
			}
			JSONArray questions = server.array("questions");
			String id = String.valueOf(questions.length() + 1);
			questions.put(new JSONObject().put("id", id).put("questioner", me)
					.put("tutor", request.param("tutor")).put("course", request.param("course"))
					.put("tags", request.param("tags")).put("endday", request.param("endday"))
					.put("endtime", Integer.parseInt(request.param("endtime")))
					.put("title", request.param("title")).put("text", request.param("text"))
					.put("cost", Integer.parseInt(request.param("cost"))).put("upload_files", images));
			return new JSONObject().put("id", id);
		});
		// the teachers a signed-in student can ask
		server.route("/user/contacts", request -> {
			request.requireUser();
			JSONArray contacts = new JSONArray();
			JSONArray teachers = server.array("teachers");
			for (int i = 0; i < teachers.length(); i++) {
				contacts.put(StubServer.contact(teachers.getJSONObject(i)));
			}
			return new JSONObject().put("contacts", contacts);
		});
	}

	/** A header parameter such as name="qa" of a multipart part, or null. */
	static String value(String headers, String key) {
		int at = headers.indexOf("; " + key + "=\"");
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 4;
		return new String(headers.substring(from, headers.indexOf('"', from)).getBytes(StandardCharsets.ISO_8859_1),
				StandardCharsets.UTF_8);
	}
}
