/*
 * Stand-in for the live room servers (api.liveshow.example/room, /send, /userright, ...): entering
 * a room, its lists, hearts, seats and the host's rights over its users; what they change the room
 * hears through Chat.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

public final class RoomApi {
	private static long guests = 900000000L;

	private RoomApi() {
	}

	static void register() {
		Backend.route(RoomApi::enterRoom, "http://api.liveshow.example/room/enterRoom");
		Backend.route(RoomApi::userList, "http://api.liveshow.example/room/getuserlist");
		Backend.route(RoomApi::guardList, "http://api.liveshow.example/room/getGuardList");
		Backend.route(RoomApi::banSpeak, "http://api.liveshow.example/userright/banspeak", "https://api.liveshow.example/userright/banspeak");
		Backend.route(RoomApi::kick, "http://api.liveshow.example/userright/kickuser", "https://api.liveshow.example/userright/kickuser");
		Backend.route(RoomApi::fans, "http://api.liveshow.example/room/getroomfans");
		Backend.route(req -> broadcast(req, 12, 1000), "http://api.streaming.example/send/sendloudspeaker");
		Backend.route(req -> broadcast(req, 13, 5000), "http://api.streaming.example/send/sendflyword");
		Backend.route(req -> Backend.roomPart(req, "seats"), "http://api.liveshow.example/room/getSeatUser");
		Backend.route(RoomApi::buySeat, "http://api.liveshow.example/send/buySeat");
		Backend.route(req -> Backend.ok(Backend.seed.getJSONArray("serviceQQ")), "http://api.liveshow.example/common/getserviceqq");
		Backend.route(RoomApi::follow, "http://api.streaming.example/user/subscribeartist");
	}

	/** The room's rights: the host and its managers may mute, unmute and kick. */
	private static boolean mayManage(JSONObject room, JSONObject user) throws Exception {
		return user != null && managerLevel(room, user.getLong("uid")) > 0;
	}

	/** The managerlevel the room's member lists report: 1 for the host and its managers. */
	private static int managerLevel(JSONObject room, long uid) throws Exception {
		return room.getLong("uid") == uid || Backend.contains(room.optJSONArray("managers"), String.valueOf(uid)) ? 1 : 0;
	}

	private static JSONObject names(JSONObject from, JSONObject to) throws Exception {
		return new JSONObject().put("srcuid", from.getLong("uid")).put("srcnickname", from.optString("nickname"))
				.put("dstuid", to.getString("uid")).put("dstnickname", to.optString("nickname"));
	}

	/** Why the user may not act on dstuid in the room, or null when it may. */
	private static Object refusal(JSONObject room, JSONObject user, JSONObject target) throws Exception {
		if (room == null || !mayManage(room, user)) {
			return Backend.code(4214);
		}
		return target == null ? Backend.code(4211) : null;
	}

	private static Object banSpeak(Backend.Req req) throws Exception {
		JSONObject room = Backend.rooms.get(req.get("rid"));
		JSONObject target = Backend.accounts.get(Long.parseLong("0" + req.get("dstuid")));
		if (refusal(room, req.user(), target) != null) {
			return refusal(room, req.user(), target);
		}
		boolean mute = "1".equals(req.get("type"));
		JSONArray banned = room.getJSONArray("banned");
		if (Backend.contains(banned, target.getString("uid")) == mute) {
			return Backend.code(mute ? 4217 : 4218);
		}
		if (mute) {
			banned.put(target.getString("uid"));
		} else {
			banned.remove(indexOf(banned, target.getString("uid")));
		}
		Chat.send(room.getString("rid"), mute ? 16 : 17, names(req.user(), target));
		return Backend.code(200);
	}

	private static int indexOf(JSONArray array, String text) {
		for (int i = 0; i < array.length(); i++) {
			if (text.equals(array.optString(i))) {
				return i;
			}
		}
		return -1;
	}

	/** The kicked user is told (18) with the room, and leaves it. */
	private static Object kick(Backend.Req req) throws Exception {
		JSONObject room = Backend.rooms.get(req.get("rid"));
		JSONObject target = Backend.accounts.get(Long.parseLong("0" + req.get("dstuid")));
		if (refusal(room, req.user(), target) != null) {
			return refusal(room, req.user(), target);
		}
		if (target.getString("uid").equals(req.user().getString("uid"))) {
			return Backend.code(4215);
		}
		if (Backend.contains(room.getJSONArray("kicked"), target.getString("uid"))) {
			return Backend.code(4216);
		}
		room.getJSONArray("kicked").put(target.getString("uid"));
		Chat.send(room.getString("rid"), 18, names(req.user(), target));
		Chat.drop(room.getString("rid"), target.getLong("uid"));
		return Backend.code(200);
	}

	/** A test's own call, standing in for the host's tools: makes or unmakes a manager (14/15). */
	public static void setManager(String rid, long uid, boolean manager) throws Exception {
		synchronized (Backend.class) {
			JSONObject room = Backend.rooms.get(rid);
			JSONArray managers = room.getJSONArray("managers");
			if (manager) {
				managers.put(String.valueOf(uid));
			} else {
				managers.remove(indexOf(managers, String.valueOf(uid)));
			}
			JSONObject target = Backend.accounts.get(uid);
			Chat.send(rid, manager ? 14 : 15, new JSONObject().put("dstuid", String.valueOf(uid)).put("dstnickname", target.optString("nickname")));
		}
	}

	/** The room's members, the host weighing most. */
	private static Object userList(Backend.Req req) throws Exception {
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (room == null) {
			return Backend.code(4250);
		}
		JSONObject users = new JSONObject();
		for (Chat.Member m : Chat.inRoom(room.getString("rid"))) {
			JSONObject account = Backend.accounts.get(m.uid);
			JSONObject user = new JSONObject().put("uid", m.uid).put("nickname", m.nickname).put("accountid", "").put("os", 1)
					.put("managerlevel", managerLevel(room, m.uid));
			if (account != null) {
				user.put("accountid", account.optString("accountid")).put("headimage", account.optString("headimage"))
						.put("wealth", account.optLong("wealth")).put("viplevel", account.optInt("viplevel"))
						.put("carId", account.optInt("carId")).put("credit", room.optString("credit"));
			}
			users.put(String.valueOf(m.uid), new JSONObject().put("user", user).put("weight", room.getString("uid").equals(String.valueOf(m.uid)) ? 1000 : 0));
		}
		return Backend.ok(new JSONObject().put("user", users));
	}

	private static Object guardList(Backend.Req req) throws Exception {
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (room == null) {
			return Backend.code(4250);
		}
		JSONArray guards = new JSONArray(room.getJSONArray("guards").toString());
		for (int i = 0; i < guards.length(); i++) {
			long uid = guards.getJSONObject(i).getLong("uid");
			boolean online = false;
			for (Chat.Member m : Chat.inRoom(room.getString("rid"))) {
				online |= m.uid == uid;
			}
			guards.getJSONObject(i).put("online", online ? 1 : 2);
		}
		return Backend.ok(guards);
	}

	/** The room's fans by what they gave the host: today, this month and ever. */
	private static Object fans(Backend.Req req) throws Exception {
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (room == null) {
			return Backend.code(4250);
		}
		java.util.Calendar day = Backend.startOfToday();
		long today = day.getTimeInMillis();
		day.set(java.util.Calendar.DAY_OF_MONTH, 1);
		return Backend.ok(new JSONObject().put("day", fansSince(room, today)).put("month", fansSince(room, day.getTimeInMillis()))
				.put("all", fansSince(room, 0)));
	}

	private static JSONArray fansSince(JSONObject room, long since) throws Exception {
		JSONArray list = new JSONArray();
		for (java.util.Map.Entry<Long, Long> fan : Backend.giftTotals("uid", since, room.getString("rid")).entrySet()) {
			JSONObject account = Backend.accounts.get(fan.getKey());
			list.put(new JSONObject().put("uid", fan.getKey()).put("totalprice", fan.getValue()).put("nickname", account.optString("nickname"))
					.put("headimage", account.optString("headimage")).put("wealth", account.optLong("wealth"))
					.put("wealth_level", AccountApi.level(account.optLong("wealth"))));
		}
		return list;
	}

	/** A loudspeaker (12) reaches every room; flying words (13) the sender's room. */
	private static Object broadcast(Backend.Req req, int msgid, long price) throws Exception {
		JSONObject user = req.user();
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (user == null || room == null) {
			return Backend.code(4250);
		}
		if (req.get("msg").isEmpty()) {
			return Backend.code(4230);
		}
		if (!Backend.pay(user, price)) {
			return Backend.code(4255);
		}
		JSONObject body = new JSONObject().put("srcuid", user.getLong("uid")).put("srcnickname", user.optString("nickname")).put("content", req.get("msg"));
		for (String rid : msgid == 12 ? Backend.rooms.keySet() : java.util.Collections.singleton(room.getString("rid"))) {
			Chat.send(rid, msgid, body);
		}
		return Backend.code(200);
	}

	/** A seat costs 1000 coins a ticket; more tickets than its holder's take it, and the room hears 23. */
	private static Object buySeat(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		JSONObject room = Backend.rooms.get(req.get("rid"));
		int count = req.getInt("count");
		String seat = req.get("gid");
		if (user == null || room == null || !seat.matches("20000(18|19|20|21)")) {
			return Backend.code(4250);
		}
		JSONObject holder = room.getJSONObject("seats").optJSONObject(seat);
		if (count <= (holder == null ? 0 : holder.getInt("giftcount"))) {
			return Backend.code(4601);
		}
		if (!Backend.pay(user, count * 1000L)) {
			return Backend.code(4202);
		}
		room.getJSONObject("seats").put(seat, new JSONObject().put("srcnickname", user.optString("nickname"))
				.put("srcheadimage", user.optString("headimage")).put("giftcount", count));
		JSONObject host = Backend.accounts.get(room.getLong("uid"));
		Chat.send(room.getString("rid"), 23, names(user, host).put("gid", Integer.parseInt(seat)).put("giftcount", count)
				.put("giftname", "沙发").put("headimage", user.optString("headimage")).put("money", user.getLong("money"))
				.put("tokencoin", user.optInt("tokencoin")).put("dstcredit", room.getString("credit")));
		return Backend.code(200);
	}

	/** Follows the host, or stops following; the room hears its fans count (31). */
	private static Object follow(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		JSONObject room = Backend.roomOfHost(req.get("followuid"));
		if (user == null || room == null) {
			return Backend.code(4302).put("msg", "操作失败");
		}
		if (user.optJSONArray("follows") == null) {
			user.put("follows", new JSONArray());
		}
		JSONArray follows = user.getJSONArray("follows");
		int at = indexOf(follows, req.get("followuid"));
		if (at >= 0) {
			follows.remove(at);
		} else {
			follows.put(req.get("followuid"));
		}
		room.put("fans_count", room.getInt("fans_count") + (at >= 0 ? -1 : 1));
		Chat.send(room.getString("rid"), 31, new JSONObject().put("attcount", room.getInt("fans_count")));
		return Backend.code(200);
	}

	/**
	 * The room's activity: every ten gift units finish a round; rooms rank by rounds, and the room
	 * hears its standing (37).
	 */
	static void activity(JSONObject room, int count) throws Exception {
		int less = room.getInt("less_finish") - count;
		int finished = room.getInt("finish_times");
		while (less <= 0) {
			less += 10;
			finished++;
		}
		room.put("less_finish", less).put("finish_times", finished).put("image", Math.min(6, finished + 1));
		int best = 0;
		int rank = 1;
		for (JSONObject other : Backend.rooms.values()) {
			best = Math.max(best, other.getInt("finish_times"));
			if (other.getInt("finish_times") > finished) {
				rank++;
			}
		}
		room.put("rank", rank).put("less_first", best - finished);
		JSONObject body = new JSONObject();
		for (String key : new String[] { "image", "less_finish", "finish_times", "less_first", "rank" }) {
			body.put(key, room.getInt(key));
		}
		Chat.send(room.getString("rid"), 37, body);
	}

	static boolean isBanned(String rid, long uid) {
		return Backend.contains(Backend.rooms.get(rid).optJSONArray("banned"), String.valueOf(uid));
	}

	/** What the room hears when the user enters (1001). */
	static JSONObject entry(String rid, long uid, String nickname, int os) throws Exception {
		JSONObject room = Backend.rooms.get(rid);
		JSONObject account = Backend.accounts.get(uid);
		JSONObject body = new JSONObject().put("srcuid", uid).put("srcnickname", nickname).put("os", os)
				.put("managerlevel", managerLevel(room, uid));
		if (account != null) {
			body.put("accountid", account.optString("accountid")).put("headimage", account.optString("headimage"))
					.put("wealth", account.optLong("wealth")).put("carid", account.optInt("carId"))
					.put("carname", account.optString("carName"));
		}
		JSONArray guards = room.getJSONArray("guards");
		for (int i = 0; i < guards.length(); i++) {
			if (guards.getJSONObject(i).getLong("uid") == uid) {
				body.put("guardid", guards.getJSONObject(i).getInt("gid"));
			}
		}
		return body;
	}

	private static Object enterRoom(Backend.Req req) throws Exception {
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (room == null) {
			return Backend.code(4000);
		}
		JSONObject user = req.user();
		String uid = user == null ? String.valueOf(++guests) : user.getString("uid");
		if (Backend.contains(room.optJSONArray("blacklist"), uid)) {
			return Backend.code(4401);
		}
		JSONObject host = Backend.accounts.get(room.getLong("uid"));
		String token = UUID.randomUUID().toString();
		Chat.tokens.put(token, room.getString("rid") + ":" + uid);
		JSONObject data = new JSONObject().put("rid", room.getInt("rid")).put("uid", uid).put("roomtoken", token)
				.put("artistuid", room.getString("uid")).put("nickname", host.optString("nickname"))
				.put("headimage", host.optString("headimage")).put("accountid", host.optString("accountid"))
				.put("usercount", Chat.inRoom(room.getString("rid")).size()).put("g_ip", "chat.liveshow.example")
				.put("video_domain", "rtmp://media.liveshow.example/live/").put("video_port", 1935)
				.put("issubscribe", user != null && Backend.contains(user.optJSONArray("follows"), room.getString("uid")) ? 1 : 0)
				.put("is_kicked", Backend.contains(room.optJSONArray("kicked"), uid))
				.put("is_banspeek", Backend.contains(room.optJSONArray("banned"), uid))
				.put("is_block", user != null && user.optBoolean("blocked"));
		for (String key : new String[] { "lovenum", "creditlevel", "credit", "videoline", "fans_count", "prize_times",
				"less_finish", "image", "finish_times", "less_first", "rank" }) {
			data.put(key, room.opt(key));
		}
		return Backend.ok(data);
	}
}
