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
	}

	static boolean isBanned(String rid, long uid) {
		return Backend.contains(Backend.rooms.get(rid).optJSONArray("banned"), String.valueOf(uid));
	}

	/** What the room hears when the user enters (1001). */
	static JSONObject entry(String rid, long uid, String nickname, int os) throws Exception {
		JSONObject room = Backend.rooms.get(rid);
		JSONObject account = Backend.accounts.get(uid);
		JSONObject body = new JSONObject().put("srcuid", uid).put("srcnickname", nickname).put("os", os)
				.put("managerlevel", Backend.contains(room.optJSONArray("managers"), String.valueOf(uid)) ? 1 : 0);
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
