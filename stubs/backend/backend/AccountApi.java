/*
 * Stand-in for the account servers: sign-in, registration and third-party sign-in
 * (api.liveshow.example/index.php/auth/...), the profile update and the avatar upload.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Base64;

final class AccountApi {
	private AccountApi() {
	}

	static void register() {
		Backend.route(AccountApi::login, "http://api.liveshow.example/index.php/auth/mobileLogin");
		Backend.route(AccountApi::register, "http://api.liveshow.example/index.php/auth/mobileRegist");
		Backend.route(AccountApi::openIdLogin, "http://api.liveshow.example/index.php/auth/openIDLogin");
		Backend.route(AccountApi::updateUserInfo, "http://api.liveshow.example/user/updateuserinfo", "http://api.streaming.example/user/updateuserinfo");
		Backend.route(AccountApi::upload, "http://upload.liveshow.example/upload.php");
		Backend.route(AccountApi::loginDay, "https://api.showroom.example/user/getlogincount");
		Backend.route(AccountApi::loginCoin, "https://api.showroom.example/user/getlogincoin");
	}

	/**
	 * The day of the user's run of daily visits (1 to 3, then again from 1), or 0 when today's
	 * coins are already taken; the run breaks when a day is missed.
	 */
	static int loginDay(JSONObject user) throws Exception {
		java.time.LocalDate today = java.time.LocalDate.now();
		String last = user.optString("coinDate");
		if (today.toString().equals(last)) {
			return 0;
		}
		return today.minusDays(1).toString().equals(last) ? user.optInt("coinDay") % 3 + 1 : 1;
	}

	private static Object loginDay(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		return user == null ? Backend.code(4302) : Backend.ok(new JSONObject().put("day", loginDay(user)));
	}

	/** Today's coins, 100 for each day of the run, once a day. */
	private static Object loginCoin(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		int day = loginDay(user);
		if (day == 0) {
			return Backend.code(4701);
		}
		user.put("coinDay", day).put("coinDate", java.time.LocalDate.now().toString()).put("money", user.getLong("money") + day * 100L);
		return Backend.ok(new JSONObject().put("money", user.getLong("money")).put("tokencoin", user.optInt("tokencoin")));
	}

	static JSONObject byName(String name) {
		for (JSONObject account : Backend.accounts.values()) {
			if (name.equals(account.optString("accountname"))) {
				return account;
			}
		}
		return null;
	}

	/** The fields the app's LoginRequest reads. */
	static JSONObject signedIn(JSONObject account) throws Exception {
		Backend.signIn(account);
		JSONObject data = new JSONObject();
		for (String key : new String[] { "uid", "accountname", "accountid", "nickname", "sex", "headimage", "token", "money", "tokencoin", "vipId", "viplevel", "carId" }) {
			data.put(key, account.opt(key));
		}
		return Backend.ok(data.put("wealthlevel", level(account.optLong("wealth"))));
	}

	/** Wealth level: the number of thresholds in the seed's "wealthLevels" the wealth passes. */
	static int level(long wealth) throws Exception {
		JSONArray steps = Backend.seed.getJSONArray("wealthLevels");
		int level = 0;
		while (level < steps.length() && wealth >= steps.getLong(level)) {
			level++;
		}
		return level;
	}

	private static Object login(Backend.Req req) throws Exception {
		if (req.get("accountname").isEmpty() || req.get("password").isEmpty()) {
			return Backend.code(4110);
		}
		JSONObject account = byName(req.get("accountname"));
		if (account == null) {
			return Backend.code(4111);
		}
		if (!account.getString("password").equals(req.get("password"))) {
			return Backend.code(4112);
		}
		return signedIn(account);
	}

	private static Object register(Backend.Req req) throws Exception {
		String name = req.get("accountname");
		String password = req.get("password");
		if (name.isEmpty() || password.isEmpty()) {
			return Backend.code(4120);
		}
		if (name.length() < 4 || name.length() > 16 || Character.isDigit(name.charAt(0))) {
			return Backend.code(4115);
		}
		if (password.length() < 4 || password.length() > 16) {
			return Backend.code(4121);
		}
		if (byName(name) != null) {
			return Backend.code(4122);
		}
		JSONObject account = newAccount(name).put("accountname", name).put("password", password);
		return signedIn(account);
	}

	private static Object openIdLogin(Backend.Req req) throws Exception {
		String openId = req.get("openid");
		String source = req.get("source");
		if (openId.isEmpty() || source.isEmpty()) {
			return Backend.code(4110);
		}
		for (JSONObject account : Backend.accounts.values()) {
			if (openId.equals(account.optString("openid")) && source.equals(account.optString("source"))) {
				return signedIn(account);
			}
		}
		JSONObject account = newAccount(req.get("nickname")).put("openid", openId).put("source", source).put("headimage", req.get("headimage"));
		return signedIn(account);
	}

	private static JSONObject newAccount(String nickname) throws Exception {
		long uid = 10000000L + Backend.accounts.size() * 7 + 101;
		while (Backend.accounts.containsKey(uid)) {
			uid++;
		}
		JSONObject account = new JSONObject(Backend.seed.getJSONObject("newAccount").toString());
		account.put("uid", uid).put("accountid", String.valueOf(uid % 1000000)).put("nickname", nickname);
		Backend.accounts.put(uid, account);
		return account;
	}

	private static Object updateUserInfo(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4505);
		}
		String nickname = req.get("nickname");
		if (nickname.isEmpty()) {
			return Backend.code(4501);
		}
		JSONArray words = Backend.seed.getJSONArray("sensitiveWords");
		for (int i = 0; i < words.length(); i++) {
			if (nickname.contains(words.getString(i))) {
				return Backend.code(4502);
			}
		}
		if (nickname.length() > 7) {
			return Backend.code(4503);
		}
		for (JSONObject other : Backend.accounts.values()) {
			if (other != user && nickname.equals(other.optString("nickname"))) {
				return Backend.code(4504);
			}
		}
		user.put("nickname", nickname);
		for (String key : new String[] { "sex", "province", "city", "headimage" }) {
			if (req.params.containsKey(key)) {
				user.put(key, req.get(key));
			}
		}
		return Backend.code(200);
	}

	/** Keeps the picture on the static host; "0" when the data is not a picture in Base64. */
	private static Object upload(Backend.Req req) throws Exception {
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(req.get("img_str"));
		} catch (IllegalArgumentException e) {
			return "0";
		}
		if (image.length < 4 || req.get("img_path").isEmpty()) {
			return "0";
		}
		String path = "static.liveshow.example/upload/" + req.get("img_path") + ".jpg";
		Backend.files.put(path, image);
		return new JSONObject().put("imgurl", "http://" + path);
	}
}
