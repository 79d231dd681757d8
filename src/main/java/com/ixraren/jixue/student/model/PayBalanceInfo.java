package com.ixraren.jixue.student.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名学团时的余额和费用，金额单位为分。
 */
public class PayBalanceInfo {

	public int balance;
	public int rechargeAmount;
	public String transactionId;
	public List<Charge> charges = new ArrayList<Charge>();

	public static class Charge {
		public String id;
		public int price;
		public String description;
	}

	public static PayBalanceInfo fromJson(JSONObject json) throws JSONException {
		PayBalanceInfo info = new PayBalanceInfo();
		info.balance = json.getInt("balance");
		info.rechargeAmount = json.optInt("recharge_amount");
		info.transactionId = json.optString("transaction_id");
		JSONArray array = json.optJSONArray("charges");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Charge charge = new Charge();
			charge.id = item.getString("charge_id");
			charge.price = item.getInt("price");
			charge.description = item.optString("description");
			info.charges.add(charge);
		}
		return info;
	}
}
