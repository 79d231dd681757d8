/*
 * Stand-in for the app's own backend, which cannot be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver, bound to a loopback port. It keeps its state in memory, seeded from
 * stubs/seed.json, and answers each endpoint the app calls by doing that endpoint's work on the
 * state. Replies use the app's envelope {"code", "message", "detail"}.
 */
package com.ixraren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

	/** One endpoint: reads the request, changes the state, returns the reply's "detail". */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** A reply that is a web page of its own, not the envelope. */
	public static class Page {
		final String html;

		public Page(String html) {
			this.html = html;
		}
	}

	/** A reply with a non-zero code and a message. */
	public static class Failure extends Exception {
		final int code;

		public Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	public static class Request {
		public final Map<String, String> params;
		/** The signed-in user, or null. */
		public final JSONObject user;
		public final byte[] body;
		String setCookie;

		Request(Map<String, String> params, JSONObject user, byte[] body) {
			this.params = params;
			this.user = user;
			this.body = body;
		}

		public String param(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		public JSONObject requireUser() throws Failure {
			if (user == null) {
				throw new Failure(401, "请先登录");
			}
			return user;
		}

		/** Signs the user in for the following requests of this client. */
		public void signIn(StubServer server, JSONObject user) {
			String token = UUID.randomUUID().toString();
			server.sessions.put(token, user);
			setCookie = "session=" + token + "; Path=/";
		}
	}

	public final JSONObject state;
	final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private HttpServer http;

	public StubServer() throws Exception {
		state = new JSONObject(new String(Files.readAllBytes(seedFile().toPath()), "UTF-8"));
		UserEndpoints.register(this);
		PayEndpoints.register(this);
		QuestionEndpoints.register(this);
		TribeEndpoints.register(this);
		XuetuanEndpoints.register(this);
		MainEndpoints.register(this);
	}

	private static File seedFile() {
		File f = new File("stubs/seed.json");
		return f.exists() ? f : new File(System.getProperty("user.dir"), "stubs/seed.json");
	}

	public void route(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** Starts on a free loopback port and returns "address:port". */
	public String start() throws Exception {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		http.createContext("/", this::serve);
		http.start();
		return loopback.getHostAddress() + ":" + http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	/** The user with this id in the state, or null. */
	public JSONObject user(String id) throws Exception {
		return find(state.getJSONArray("users"), "id", id);
	}

	/** The state's list under this key, made empty the first time. */
	JSONArray array(String key) throws Exception {
		if (!state.has(key)) {
			state.put(key, new JSONArray());
		}
		return state.getJSONArray(key);
	}

	/** The first object of the list whose key holds the value, or null. */
	static JSONObject find(JSONArray list, String key, String value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (value.equals(list.getJSONObject(i).optString(key))) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	/** Whether the list (none: no) holds the string. */
	static boolean contains(JSONArray list, String value) throws Exception {
		for (int i = 0; list != null && i < list.length(); i++) {
			if (list.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	static List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** What a list shows of a person. */
	static JSONObject contact(JSONObject u) throws Exception {
		return new JSONObject().put("id", u.getString("id")).put("nickname", u.optString("nickname"))
				.put("photo", u.optString("photo"));
	}

	/** The whole number in s, or -1. */
	static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private synchronized void serve(HttpExchange ex) throws java.io.IOException {
		byte[] body = readAll(ex.getRequestBody());
		Map<String, String> params = new HashMap<String, String>();
		parseQuery(ex.getRequestURI().getRawQuery(), params);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseQuery(new String(body, "UTF-8"), params);
		}
		JSONObject user = null;
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null && cookie.startsWith("session=")) {
			user = sessions.get(cookie.substring("session=".length()));
		}
		Endpoint endpoint = endpoints.get(ex.getRequestURI().getPath());
		if (endpoint == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		Request request = new Request(params, user, body);
		String reply;
		try {
			Object detail = endpoint.handle(request);
			if (detail instanceof byte[]) {
				// a file, sent as it is
				sendBytes(ex, (byte[]) detail, "application/octet-stream");
				return;
			}
			if (detail instanceof Page) {
				sendBytes(ex, ((Page) detail).html.getBytes("UTF-8"), "text/html; charset=utf-8");
				return;
			}
			reply = envelope(0, "", detail == null ? new JSONObject() : detail);
		} catch (Failure f) {
			reply = envelope(f.code, f.getMessage(), null);
		} catch (Exception e) {
			reply = envelope(500, String.valueOf(e), null);
		}
		if (request.setCookie != null) {
			ex.getResponseHeaders().add("Set-Cookie", request.setCookie);
		}
		sendBytes(ex, reply.getBytes("UTF-8"), "application/json; charset=utf-8");
	}

	private static void sendBytes(HttpExchange ex, byte[] out, String type) throws java.io.IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String envelope(int code, String message, Object detail) {
		try {
			JSONObject reply = new JSONObject().put("code", code).put("message", message);
			return (detail == null ? reply : reply.put("detail", detail)).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void parseQuery(String query, Map<String, String> into) throws java.io.IOException {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			into.put(k, v);
		}
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
