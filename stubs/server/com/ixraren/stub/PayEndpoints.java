/*
 * Stand-in server: each user's account, from the state's "accounts" (amounts in fen: "prepaid",
 * "balance"; "consume_logs" and "charge_logs" as the app reads them) and the prices of paid
 * xuetuans ("xuetuan_prices"). It keeps the logs, takes card and Alipay recharge orders (the
 * billing behind them is a stand-in: a card is credited only when PhoneCardGateway answers paid,
 * an Alipay order stays unpaid), and moves money inside the app: joining or paying for a xuetuan
 * from the balance, and gifts from one user to another.
 */
package com.ixraren.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

class PayEndpoints {

	/** Consume log sources: joining a xuetuan, a gift. */
	static final int SOURCE_JOIN = 1;
	static final int SOURCE_GIFT = 2;

	static final int[] CARD_FACES = { 10, 20, 30, 50, 100 };

	static void register(final StubServer server) {
		PhoneCardGateway.setPaid(false);
		// greater=1: logs after create_time (a timestamp, 0 for all), else before it; newest first
		server.route("/account/consume_logs", request -> logs(account(server, request), "consume_logs", request));
		server.route("/account/charge_logs", request -> logs(account(server, request), "charge_logs", request));
		server.route("/account/card_pay", request -> {
			JSONObject account = account(server, request);
			int carrier = StubServer.number(request.param("card_type_combine"));
			int face = StubServer.number(request.param("card_money"));
			int amount = StubServer.number(request.param("pay_money"));
			String sn = request.param("card_sn").replace(" ", "");
			String pwd = request.param("card_pwd").replace(" ", "");
			if (carrier < 0 || carrier > 2 || !isCardFace(face)) {
				throw new StubServer.Failure(1, "卡的类型或面额不对");
			}
			if (sn.isEmpty() || pwd.isEmpty() || amount <= 0 || amount > face * 100) {
				throw new StubServer.Failure(1, "卡号、密码或金额不对");
			}
			boolean paid = PhoneCardGateway.charge(carrier, sn, pwd, face, amount);
			JSONObject order = order(account, "card_orders", amount, paid);
			if (paid) {
				credit(account, amount, "电话卡充值", request.user);
			}
			return order;
		});
		// an Alipay order: "next" is the order string handed to the Alipay SDK
		server.route("/account/recharge", request -> {
			JSONObject account = account(server, request);
			int amount = StubServer.number(request.param("money"));
			if (amount <= 0) {
				throw new StubServer.Failure(1, "充值金额不对");
			}
			JSONObject order = order(account, "recharge_orders", amount, false);
			String next = "out_trade_no=\"" + order.getString("order_id") + "\"&subject=\"账户充值\"&total_fee=\""
					+ String.format("%.2f", amount / 100.0) + "\"";
			return order.put("next", next);
		});
		// what joining a xuetuan costs against the balance; issues the transaction to pay with
		server.route("/account/pay_info", request -> {
			JSONObject account = account(server, request);
			JSONArray charges = prices(server, request.param("cid")).getJSONArray("charges");
			int price = total(charges);
			String transaction = UUID.randomUUID().toString();
			account.put("transaction", new JSONObject().put("id", transaction).put("cid", request.param("cid")));
			return new JSONObject().put("balance", account.getInt("balance"))
					.put("recharge_amount", Math.max(0, price - account.getInt("balance")))
					.put("transaction_id", transaction).put("charges", charges);
		});
		server.route("/account/pay", request -> {
			JSONObject account = account(server, request);
			String cid = request.param("cid");
			JSONObject transaction = account.optJSONObject("transaction");
			if (transaction == null || !transaction.getString("id").equals(request.param("transaction_id"))
					|| !transaction.getString("cid").equals(cid)) {
				throw new StubServer.Failure(1, "交易已失效，请重新进入");
			}
			JSONArray charges = prices(server, cid).getJSONArray("charges");
			int price = 0;
			for (String id : request.param("charge_ids").split(",")) {
				price += chargePrice(charges, id);
			}
			if (isMember(server, cid, request.user.getString("id"))) {
				throw new StubServer.Failure(1, "你已经在这个学团里了");
			}
			if (account.getInt("balance") < price) {
				throw new StubServer.Failure(1, "余额不足，请先充值");
			}
			join(server, account, cid, price, request.user);
			account.remove("transaction");
			return new JSONObject().put("balance", account.getInt("balance"));
		});
		// joining from the balance: err_code 0 joined, 1 not enough money, 2 already a member
		server.route("/account/join", request -> {
			JSONObject account = account(server, request);
			String cid = request.param("cid");
			JSONObject prices = prices(server, cid);
			int price = total(prices.getJSONArray("charges"));
			JSONObject reply = new JSONObject().put("err_code", 0).put("err_content", "");
			if (isMember(server, cid, request.user.getString("id"))) {
				return reply.put("err_code", 2).put("err_content", "你已经在这个学团里了");
			}
			if (account.getInt("balance") < price) {
				return reply.put("err_code", 1).put("err_content", "余额不足，请先充值");
			}
			join(server, account, cid, price, request.user);
			return reply.put("attention", prices.optString("attention"));
		});
		// a gift of "money" yuan from the signed-in user to to_id
		server.route("/account/gift", request -> {
			JSONObject account = account(server, request);
			int yuan = StubServer.number(request.param("money"));
			JSONObject to = server.user(request.param("to_id"));
			if (yuan <= 0) {
				throw new StubServer.Failure(1, "请输入正确的数字");
			}
			if (to == null || to.getString("id").equals(request.user.getString("id"))) {
				throw new StubServer.Failure(1, "收红包的人不存在");
			}
			if (account.getInt("balance") < yuan * 100) {
				throw new StubServer.Failure(1, "余额不足，请先充值");
			}
			account.put("balance", account.getInt("balance") - yuan * 100);
			consume(account, yuan * 100, SOURCE_GIFT);
			credit(accountOf(server, to.getString("id")), yuan * 100, "红包", request.user);
			JSONObject gift = new JSONObject().put("from", request.user.getString("id")).put("to", to.getString("id"))
					.put("money", yuan).put("txt", request.param("txt")).put("cid", request.param("cid"));
			account.getJSONArray("gifts").put(gift);
			return new JSONObject().put("money", yuan);
		});
	}

	/** The signed-in user's account. */
	static JSONObject account(StubServer server, StubServer.Request request) throws Exception {
		return accountOf(server, request.requireUser().getString("id"));
	}

	/** A user's account, opened empty the first time. */
	static JSONObject accountOf(StubServer server, String userId) throws Exception {
		JSONObject account = StubServer.find(server.array("accounts"), "user_id", userId);
		if (account == null) {
			account = new JSONObject().put("user_id", userId).put("prepaid", 0).put("balance", 0);
			server.array("accounts").put(account);
		}
		return withLists(account);
	}

	private static JSONObject withLists(JSONObject account) throws Exception {
		for (String key : new String[] { "consume_logs", "charge_logs", "card_orders", "recharge_orders", "gifts" }) {
			if (!account.has(key)) {
				account.put(key, new JSONArray());
			}
		}
		return account;
	}

	private static JSONObject logs(JSONObject account, String key, StubServer.Request request) throws Exception {
		boolean greater = "1".equals(request.param("greater"));
		long time = Long.parseLong(request.param("create_time").isEmpty() ? "0" : request.param("create_time"));
		int limit = request.param("limit").isEmpty() ? 10 : StubServer.number(request.param("limit"));
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray all = account.getJSONArray(key);
		for (int i = 0; i < all.length(); i++) {
			long t = all.getJSONObject(i).getLong("timestamp");
			if (greater ? t > time : t < time) {
				found.add(all.getJSONObject(i));
			}
		}
		found.sort((a, b) -> Long.compare(b.optLong("timestamp"), a.optLong("timestamp")));
		JSONArray logs = new JSONArray();
		for (int i = 0; i < found.size() && i < limit; i++) {
			logs.put(found.get(i));
		}
		return new JSONObject().put("logs", logs).put("account.prepaid", account.getInt("prepaid") / 100.0)
				.put("account.balance", account.getInt("balance") / 100.0);
	}

	private static JSONObject order(JSONObject account, String key, int amount, boolean paid) throws Exception {
		JSONObject order = new JSONObject().put("order_id", UUID.randomUUID().toString().replace("-", ""))
				.put("money", amount).put("status", paid ? "paid" : "unpaid");
		account.getJSONArray(key).put(order);
		return new JSONObject(order.toString());
	}

	/** Money in: the balance grows and a charge log tells where it came from. */
	private static void credit(JSONObject account, int fen, String source, JSONObject from) throws Exception {
		account.put("balance", account.getInt("balance") + fen);
		long now = now(account.getJSONArray("charge_logs"));
		account.getJSONArray("charge_logs").put(new JSONObject().put("midou", fen / 100.0).put("timestamp", now)
				.put("create_time", format(now)).put("source_cn", source).put("name", from.optString("nickname"))
				.put("photo", from.optString("photo")).put("user_id", Integer.parseInt(from.getString("id"))));
	}

	private static void consume(JSONObject account, int fen, int source) throws Exception {
		long now = now(account.getJSONArray("consume_logs"));
		account.getJSONArray("consume_logs").put(new JSONObject().put("status", 1).put("money", fen / 100.0)
				.put("midou", fen / 100.0).put("timestamp", now).put("create_time", format(now))
				.put("source", source).put("set_meal", 0));
	}

	private static void join(StubServer server, JSONObject account, String cid, int price, JSONObject user)
			throws Exception {
		account.put("balance", account.getInt("balance") - price);
		consume(account, price, SOURCE_JOIN);
		XuetuanEndpoints.xuetuan(server, cid).getJSONArray("members").put(user.getString("id"));
	}

	/** Now in seconds, after the newest log so that logs keep their order. */
	private static long now(JSONArray logs) throws Exception {
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < logs.length(); i++) {
			now = Math.max(now, logs.getJSONObject(i).getLong("timestamp") + 1);
		}
		return now;
	}

	private static String format(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	private static JSONObject prices(StubServer server, String cid) throws Exception {
		JSONObject prices = StubServer.find(server.state.getJSONArray("xuetuan_prices"), "channel_id", cid);
		if (prices == null) {
			throw new StubServer.Failure(1, "这个学团不用付费");
		}
		return prices;
	}

	private static int total(JSONArray charges) throws Exception {
		int price = 0;
		for (int i = 0; i < charges.length(); i++) {
			price += charges.getJSONObject(i).getInt("price");
		}
		return price;
	}

	private static int chargePrice(JSONArray charges, String id) throws Exception {
		JSONObject charge = StubServer.find(charges, "charge_id", id);
		if (charge == null) {
			throw new StubServer.Failure(1, "费用不存在");
		}
		return charge.getInt("price");
	}

	private static boolean isMember(StubServer server, String cid, String userId) throws Exception {
		return StubServer.contains(XuetuanEndpoints.xuetuan(server, cid).getJSONArray("members"), userId);
	}

	private static boolean isCardFace(int face) {
		for (int f : CARD_FACES) {
			if (f == face) {
				return true;
			}
		}
		return false;
	}
}
