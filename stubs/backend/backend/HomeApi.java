/*
 * Stand-in for the home's servers: the live list page by page (live rooms first), the banner's
 * ads, the app's newest version and its download, and the rankings, computed from the gifts sent
 * in the rooms.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {
	/** Anchors on one page of the live list. */
	private static final int PAGE = 6;
	private static final long DAY = 24L * 60 * 60 * 1000;

	private HomeApi() {
	}

	static void register() {
		Backend.route(HomeApi::liveList, "http://api.stream.example/common/getlivelist");
		Backend.route(req -> Backend.ok(Backend.seed.getJSONArray("ads")), "http://api.stream.example/common/getads");
		Backend.route(req -> Backend.ok(Backend.seed.getJSONObject("version")), "http://api.stream.example/common/appVersion");
		Backend.route(req -> ranks("host"), "http://api.liveshow.example/rank/getartistrank");
		Backend.route(req -> ranks("uid"), "http://api.liveshow.example/rank/getrichrank");
		Backend.route(HomeApi::giftRanks, "http://api.liveshow.example/rank/getgiftrank");
	}

	/** The seed's gift history, the pictures the home shows, and the new version's file. */
	static void load() throws Exception {
		JSONArray sent = Backend.seed.getJSONArray("sent");
		for (int i = 0; i < sent.length(); i++) {
			JSONObject gift = new JSONObject(sent.getJSONObject(i).toString());
			JSONObject room = Backend.rooms.get(gift.getString("rid"));
			gift.put("host", room.getString("uid")).put("to", room.getString("uid"))
					.put("value", (long) GiftApi.gift(gift.getInt("gid")).getInt("price") * gift.getInt("count"))
					.put("time", System.currentTimeMillis() - gift.getInt("daysAgo") * DAY);
			Backend.gifts.add(gift);
		}
		List<String> pictures = new ArrayList<String>();
		for (JSONObject account : Backend.accounts.values()) {
			pictures.add(account.getString("headimage"));
		}
		for (JSONObject room : Backend.rooms.values()) {
			pictures.add(room.getString("hostimage"));
		}
		JSONArray ads = Backend.seed.getJSONArray("ads");
		for (int i = 0; i < ads.length(); i++) {
			pictures.add(ads.getJSONObject(i).getString("img"));
		}
		for (String url : pictures) {
			GiftApi.picture(Backend.path(url));
		}
		byte[] apk = new byte[64 * 1024];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		Backend.files.put(Backend.path(Backend.seed.getJSONObject("version").getString("app_download_url")), apk);
	}

	/** One page of the rooms, live ones first, then by credit; page 0 is the first. */
	private static Object liveList(Backend.Req req) throws Exception {
		List<JSONObject> rooms = new ArrayList<JSONObject>(Backend.rooms.values());
		rooms.sort((a, b) -> a.optString("isplay").equals(b.optString("isplay"))
				? Long.compare(b.optLong("credit"), a.optLong("credit")) : b.optString("isplay").compareTo(a.optString("isplay")));
		JSONArray page = new JSONArray();
		int from = req.getInt("page") * PAGE;
		for (int i = from; i < Math.min(rooms.size(), from + PAGE); i++) {
			JSONObject room = rooms.get(i);
			JSONObject host = Backend.accounts.get(room.getLong("uid"));
			page.put(new JSONObject().put("uid", room.getString("uid")).put("nickname", host.getString("nickname"))
					.put("avatar", host.getString("headimage")).put("credit", room.getString("credit")).put("detail", room.getString("detail"))
					.put("usernum", host.getString("accountid")).put("roomid", room.getString("rid")).put("roomtag", room.getString("videoline"))
					.put("impress", room.getString("impress")).put("audice", String.valueOf(Chat.inRoom(room.getString("rid")).size()))
					.put("isplay", room.getString("isplay")).put("hostimage", room.getString("hostimage")));
		}
		return Backend.ok(page);
	}

	/** Hosts by what they were given ("host"), or givers by what they gave ("uid"): keys "1" to "4" for today, the last 7 and 30 days, and all. */
	private static Object ranks(String by) throws Exception {
		JSONObject data = new JSONObject();
		long now = System.currentTimeMillis();
		long[] since = { Backend.startOfToday().getTimeInMillis(), now - 7 * DAY, now - 30 * DAY, 0 };
		for (int p = 0; p < since.length; p++) {
			JSONArray list = new JSONArray();
			for (long uid : Backend.giftTotals(by, since[p], null).keySet()) {
				JSONObject account = Backend.accounts.get(uid);
				JSONObject room = Backend.roomOfHost(String.valueOf(uid));
				list.put(new JSONObject().put("nickname", account.getString("nickname")).put("rid", room == null ? "0" : room.getString("rid"))
						.put("creditlevel", room == null ? 0 : room.getInt("creditlevel")).put("accountid", account.getString("accountid"))
						.put("headimage", account.getString("headimage")).put("wealthlevel", AccountApi.level(account.optLong("wealth"))));
			}
			data.put(String.valueOf(p + 1), list);
		}
		return Backend.ok(data);
	}

	/** For each gift, the one who gave most of it: "1" in the last 7 days, "2" in the 7 before. */
	private static Object giftRanks(Backend.Req req) throws Exception {
		long now = System.currentTimeMillis();
		JSONObject data = new JSONObject();
		for (int p = 1; p <= 2; p++) {
			Map<Integer, Map<Long, Integer>> counts = new HashMap<Integer, Map<Long, Integer>>();
			for (JSONObject gift : Backend.gifts) {
				long age = now - gift.getLong("time");
				if (age >= (p - 1) * 7 * DAY && age < p * 7 * DAY) {
					counts.computeIfAbsent(gift.getInt("gid"), k -> new HashMap<Long, Integer>()).merge(gift.getLong("uid"), gift.getInt("count"), Integer::sum);
				}
			}
			JSONArray list = new JSONArray();
			for (Map.Entry<Integer, Map<Long, Integer>> gift : counts.entrySet()) {
				Map.Entry<Long, Integer> best = null;
				for (Map.Entry<Long, Integer> giver : gift.getValue().entrySet()) {
					best = best == null || giver.getValue() > best.getValue() ? giver : best;
				}
				JSONObject account = Backend.accounts.get(best.getKey());
				list.put(new JSONObject().put("gid", String.valueOf(gift.getKey())).put("nickname", account.getString("nickname"))
						.put("wealthlevel", String.valueOf(AccountApi.level(account.optLong("wealth")))).put("giftnum", String.valueOf(best.getValue())));
			}
			data.put(String.valueOf(p), list);
		}
		return Backend.ok(data);
	}
}
