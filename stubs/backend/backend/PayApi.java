/*
 * Stand-in for the payment servers: charge orders, their check, Alipay's payment notice, the
 * bank transaction number, the phone-card submit, and the balance. An order stays unpaid until
 * a payment notice arrives (sent by the Alipay stand-in only when a test lets it pay) or a test
 * calls markPaid; then its yuan are credited, 100 coins a yuan.
 */
package backend;

import org.json.JSONObject;

public final class PayApi {
	private PayApi() {
	}

	static void register() {
		Backend.route(PayApi::createOrder, "http://pay.liveapp.example/m/pay/createorder");
		Backend.route(PayApi::checkOrder, "http://pay.liveapp.example/m/pay/checkorder");
		Backend.route(PayApi::notice, "http://pay.liveapp.example/m/pay/notify");
		Backend.route(PayApi::ebank, "http://pay.liveapp.example/m/pay/ebank");
		Backend.route(PayApi::yeepay, "https://pay.showroom.example/m/pay/yeepay");
		Backend.route(PayApi::userInfo, "http://api.liveapp.example/user/getuserinfo");
	}

	/** The order the request names, if it belongs to the requesting account. */
	private static JSONObject order(Backend.Req req, String key) throws Exception {
		JSONObject user = req.user();
		JSONObject order = Backend.orders.get(req.get(key));
		return user != null && order != null && order.getLong("uid") == user.getLong("uid") ? order : null;
	}

	private static Object createOrder(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		if (req.getInt("amount") <= 0) {
			return Backend.code(4601);
		}
		String id = "O" + (100001 + Backend.orders.size());
		Backend.orders.put(id, new JSONObject().put("orderid", id).put("uid", user.getLong("uid"))
				.put("amount", req.getInt("amount")).put("type", req.get("type")).put("paid", false));
		return Backend.ok(new JSONObject().put("orderid", id).put("notify_url", "http://pay.liveapp.example/m/pay/notify"));
	}

	private static Object checkOrder(Backend.Req req) throws Exception {
		JSONObject order = order(req, "orderid");
		if (order == null) {
			return Backend.code(4602);
		}
		order.put("checks", order.optInt("checks") + 1);
		return Backend.ok(new JSONObject().put("is_pay", order.getBoolean("paid")));
	}

	/** Alipay's notice of a payment: the amount must match the order's. */
	private static Object notice(Backend.Req req) throws Exception {
		JSONObject order = Backend.orders.get(req.get("out_trade_no"));
		if (order == null || !"TRADE_SUCCESS".equals(req.get("trade_status"))
				|| Double.parseDouble(req.get("total_fee")) != order.getInt("amount")) {
			return "fail";
		}
		markPaid(order.getString("orderid"));
		return "success";
	}

	/** A test's own call: the order's payment arrived. */
	public static void markPaid(String orderId) throws Exception {
		synchronized (Backend.class) {
			JSONObject order = Backend.orders.get(orderId);
			if (!order.getBoolean("paid")) {
				order.put("paid", true);
				JSONObject account = Backend.accounts.get(order.getLong("uid"));
				account.put("money", account.getLong("money") + order.getInt("amount") * 100L);
				account.put("charged", account.optInt("charged") + 1);
			}
		}
	}

	private static Object ebank(Backend.Req req) throws Exception {
		JSONObject order = order(req, "orderid");
		return order == null ? Backend.code(4602) : Backend.ok(new JSONObject().put("transactionno", "T" + order.getString("orderid")));
	}

	/** Records the phone card against the order, which stays unpaid until the card is cashed. */
	private static Object yeepay(Backend.Req req) throws Exception {
		JSONObject order = order(req, "orderid");
		if (order == null || req.get("cardno").isEmpty() || req.get("cardpwd").isEmpty()) {
			return Backend.code(4602);
		}
		order.put("cardno", req.get("cardno")).put("cardtype", req.get("type"));
		return Backend.code(200);
	}

	private static Object userInfo(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		return Backend.ok(new JSONObject().put("money", user.getLong("money")).put("tokencoin", user.optInt("tokencoin"))
				.put("wealthlevel", AccountApi.level(user.optLong("wealth"))));
	}
}
