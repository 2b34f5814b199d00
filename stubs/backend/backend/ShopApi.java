/*
 * Stand-in for the shop servers (VIP, noble guards, cars), the song requests of a room and the
 * task list: prices come from the seed's catalogue and are taken from the account's coins.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ShopApi {
	private ShopApi() {
	}

	static void register() {
		Backend.route(ShopApi::buyVip, "https://api.streaming.example/shop/buyvip");
		Backend.route(ShopApi::buyGuard, "https://api.shop.example/shop/buyGuard");
		Backend.route(ShopApi::subscribeList, "https://api.shop.example/index.php/user/getSubscribeList",
				"http://api.streaming.example/index.php/user/getSubscribeList");
		Backend.route(req -> Backend.ok(Backend.seed.getJSONArray("cars")), "https://api.shop.example/shop/showCar");
		Backend.route(ShopApi::buyCar, "https://api.shop.example/shop/buyCar");
		Backend.route(req -> Backend.roomPart(req, "songs"), "http://api.liveshow.example/room/getSongList");
		Backend.route(req -> Backend.roomPart(req, "requests"), "http://api.streaming.example/room/getSelectSongList");
		Backend.route(ShopApi::buySong, "http://api.liveshow.example/send/buySong");
		Backend.route(ShopApi::taskList, "http://api.liveshow.example/task/getTaskList");
		Backend.route(ShopApi::drawCoin, "http://api.liveshow.example/task/drawCoin");
	}

	/** The price of a catalogue entry (VIP or noble id) for a number of months, or -1. */
	private static long price(String catalogue, String id, String month) throws Exception {
		JSONObject prices = Backend.seed.getJSONObject(catalogue).optJSONObject(id);
		return prices == null ? -1 : prices.optLong(month, -1);
	}

	private static Object buyVip(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		long price = price("vip", req.get("gid"), req.get("month"));
		if (price < 0) {
			return Backend.code(4303);
		}
		if (req.getInt("gid") < user.optInt("viplevel")) {
			return Backend.code(4300);
		}
		if (!Backend.pay(user, price)) {
			return Backend.code(4301);
		}
		user.put("viplevel", req.getInt("gid")).put("vipId", req.getInt("gid"));
		return Backend.code(200);
	}

	/** A noble guard for a host the buyer follows; a guard's level is its tier, 1 to 5. */
	private static Object buyGuard(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		long price = price("noble", req.get("gid"), req.get("month"));
		JSONObject room = Backend.roomOfHost(req.get("anchor_uid"));
		if (price < 0 || room == null) {
			return Backend.code(4303);
		}
		int level = req.getInt("gid") - 10;
		JSONArray guards = room.getJSONArray("guards");
		for (int i = 0; i < guards.length(); i++) {
			JSONObject guard = guards.getJSONObject(i);
			if (guard.getLong("uid") == user.getLong("uid") && guard.getInt("level") >= level) {
				return Backend.code(4305);
			}
		}
		if (!Backend.pay(user, price)) {
			return Backend.code(4301);
		}
		guards.put(new JSONObject().put("uid", user.getLong("uid")).put("nickname", user.optString("nickname"))
				.put("level", level).put("gid", req.getInt("gid")).put("wealth", user.optLong("wealth")));
		user.put("viplevel", req.getInt("gid"));
		return Backend.code(200);
	}

	private static Object subscribeList(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		JSONArray list = new JSONArray();
		JSONArray follows = user.optJSONArray("follows");
		for (int i = 0; follows != null && i < follows.length(); i++) {
			JSONObject room = Backend.roomOfHost(follows.getString(i));
			JSONObject host = Backend.accounts.get(Long.parseLong(follows.getString(i)));
			list.put(new JSONObject().put("followuid", follows.getString(i)).put("nickname", host.optString("nickname"))
					.put("headimage", host.optString("headimage")).put("creditlevel", room.optString("creditlevel"))
					.put("status", room.optString("isplay")).put("rid", room.getString("rid"))
					.put("usercount", String.valueOf(Chat.inRoom(room.getString("rid")).size())));
		}
		return Backend.ok(list);
	}

	private static Object buyCar(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		JSONArray cars = Backend.seed.getJSONArray("cars");
		for (int i = 0; i < cars.length(); i++) {
			JSONObject car = cars.getJSONObject(i);
			if (car.getInt("gid") == req.getInt("gid")) {
				if (!Backend.pay(user, car.getLong("price"))) {
					return Backend.code(4301);
				}
				user.put("carId", car.getInt("gid")).put("carName", car.getString("name"));
				return Backend.code(200);
			}
		}
		return Backend.code(4303);
	}

	/** A song of the room's list (id) or one the fan names (name, original); the price rises with the host's level. */
	private static Object buySong(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (user == null) {
			return Backend.code(4302);
		}
		if (room == null) {
			return Backend.code(4250);
		}
		String name = req.get("name");
		String original = req.get("original");
		JSONArray songs = room.getJSONArray("songs");
		for (int i = 0; i < songs.length(); i++) {
			if (songs.getJSONObject(i).getString("id").equals(req.get("id"))) {
				name = songs.getJSONObject(i).getString("name");
				original = songs.getJSONObject(i).getString("original");
			}
		}
		if (name.isEmpty()) {
			return Backend.code(4251);
		}
		int level = room.getInt("creditlevel");
		if (!Backend.pay(user, level < 6 ? 5000 : level < 11 ? 10000 : 15000)) {
			return Backend.code(4255);
		}
		JSONArray requests = room.getJSONArray("requests");
		requests.put(new JSONObject().put("id", String.valueOf(requests.length() + 1)).put("songname", name)
				.put("original", original).put("nickname", user.optString("nickname")).put("toname", req.get("toname"))
				.put("time", new SimpleDateFormat("HH:mm").format(new Date())).put("status", "1"));
		return Backend.code(200);
	}

	/** Whether the account has done what the task asks. */
	private static boolean finished(JSONObject user, String rule) {
		switch (rule) {
		case "charge":
			return user.optInt("charged") > 0;
		case "gift":
			return user.optInt("giftsSent") > 0;
		case "follow":
			return user.optJSONArray("follows") != null && user.optJSONArray("follows").length() > 0;
		default:
			return true;
		}
	}

	private static Object taskList(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		JSONArray tasks = Backend.seed.getJSONArray("tasks");
		JSONArray drawn = user.optJSONArray("drawn");
		JSONArray list = new JSONArray();
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject task = tasks.getJSONObject(i);
			list.put(new JSONObject().put("taskid", task.getString("taskid")).put("task_title", task.getString("task_title"))
					.put("give_num", task.getString("give_num")).put("finish", finished(user, task.getString("rule")) ? "1" : "0")
					.put("draw", Backend.contains(drawn, task.getString("taskid")) ? "1" : "0"));
		}
		return Backend.ok(list);
	}

	private static Object drawCoin(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302);
		}
		JSONArray tasks = ((JSONObject) taskList(req)).getJSONArray("data");
		for (int i = 0; i < tasks.length(); i++) {
			JSONObject task = tasks.getJSONObject(i);
			if (task.getString("taskid").equals(req.get("taskid")) && "1".equals(task.getString("finish")) && "0".equals(task.getString("draw"))) {
				user.put("money", user.getLong("money") + Long.parseLong(task.getString("give_num")));
				if (user.optJSONArray("drawn") == null) {
					user.put("drawn", new JSONArray());
				}
				user.getJSONArray("drawn").put(task.getString("taskid"));
				return Backend.code(200);
			}
		}
		return Backend.code(4701);
	}
}
