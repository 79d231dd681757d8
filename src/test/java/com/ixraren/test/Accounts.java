/*
 * of scans the "accounts" array for the user_id and returns that live object, so tests can also
 * put values into it. An unknown id gives null, and balance then fails with a
 * NullPointerException.
 */
package com.ixraren.test;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads a user's account (amounts in fen) from the stand-in server's state. */
public class Accounts {

	public static JSONObject of(String userId) throws Exception {
		JSONArray accounts = TestApp.server.state.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("user_id").equals(userId)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	public static int balance(String userId) throws Exception {
		return of(userId).getInt("balance");
	}
}
