/*
 * as posts the name and password as a form to /user/login and reads the whole reply. It stores the
 * session cookie and the reply's "detail" object in the "xuetuan" preferences, then parses that
 * object and sets loginMode to 1.
 */
package com.ixraren.test;

import android.content.Context;

import com.ixraren.jixue.activity.TupoApplication;
import com.ixraren.jixue.config.ApiPaths;
import com.ixraren.jixue.net.TeacherParser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Signs a seed user in at the stand-in server and stores it as the app keeps a signed-in user. */
public class SignIn {

	public static void as(String name, String password) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(ApiPaths.fullUrl("/user/login")).openConnection();
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// Writing a body on a connection set to output turns the request into a POST; the reply is
		// read only after the body is written.
		conn.getOutputStream().write(("identity=" + name + "&password=" + password).getBytes("UTF-8"));
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The body is read byte by byte to the end before it is decoded as UTF-8, so multi-byte
		// characters are not split.
		for (int b; (b = in.read()) != -1;) {
			body.write(b);
		}
		String self = new JSONObject(body.toString("UTF-8")).getJSONObject("detail").toString();
		// Only the first part of Set-Cookie, before its first ';', is kept, which drops attributes
		// such as the path.
		TupoApplication.instance.getSharedPreferences("xuetuan", Context.MODE_PRIVATE).edit()
				.putString("Cookie", conn.getHeaderField("Set-Cookie").split(";")[0])
				.putString("selfInfo", self).commit();
		TeacherParser.parseSelfInfo(self);
		TupoApplication.loginMode = 1;
	}
}
