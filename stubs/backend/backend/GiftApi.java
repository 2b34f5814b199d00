/*
 * Stand-in for the gift servers: the gift list and resource files, balances, sending a gift
 * (paid from the account's coins or its stock; the room hears 8, a lucky gift's every tenth unit
 * wins 9, a gift worth enough runs on every room's runway as 25) and hearts (11).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

final class GiftApi {
	private GiftApi() {
	}

	static void register() {
		Backend.route(req -> new JSONObject().put("data", Backend.seed.getInt("resourceVersion")), "http://api.example/common/resourceversion");
		Backend.route(req -> new JSONObject().put("data", Backend.seed.getJSONArray("gifts")),
				"http://api.example/index.php/common/getgiftlist", "http://api.giftshow.example/index.php/common/getgiftlist");
		Backend.route(GiftApi::resources, "http://api.example/index.php/common/getresource");
		Backend.route(GiftApi::balance, "https://api.giftshow.example/user/getbalance");
		Backend.route(GiftApi::stock, "https://api.giftshow.example/user/usergift");
		Backend.route(GiftApi::sendGift, "https://api.giftshow.example/send/giftrequest");
		Backend.route(GiftApi::hearts, "http://api.liveshow.example/send/getlover");
		Backend.route(GiftApi::sendHeart, "http://api.liveshow.example/send/sendlover");
	}

	/** Puts a picture (one solid square, its colour from its name) and the pages the room shows on the static hosts. */
	static void files() throws Exception {
		JSONArray groups = Backend.seed.getJSONArray("gifts");
		for (int i = 0; i < groups.length(); i++) {
			for (int j = 0; j < groups.getJSONArray(i).length(); j++) {
				int gid = groups.getJSONArray(i).getJSONObject(j).getInt("gid");
				picture("static.example/resource/mobile/image/chat/mgift" + gid + ".png");
				for (String kind : new String[] { "chat", "sendgift", "gift" }) {
					picture("static.liveshow.example/resource/mobile/image/" + kind + "/mgift" + gid + ".png");
				}
				page("static.liveshow.example/resource/mobile/html5/mgift" + gid + "/index.html");
			}
		}
		page("static.liveshow.example/resource/mobile/html5/effect_wealth_god/index.html");
		page("static.liveshow.example/resource/mobile/html5/ingot/index.html");
		JSONArray cars = Backend.seed.getJSONArray("cars");
		for (int i = 0; i < cars.length(); i++) {
			picture(Backend.path(cars.getJSONObject(i).getString("imgurl")));
		}
	}

	static void picture(String path) throws Exception {
		picture(path, 48, 48);
	}

	static void picture(String path, int width, int height) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(new Color(0x808080 | (path.hashCode() & 0x7F7F7F)));
		g.fillRect(0, 0, width, height);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		Backend.files.put(path, out.toByteArray());
	}

	private static void page(String path) {
		Backend.files.put(path, ("<html><body style=\"background:transparent\"><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private static Object resources(Backend.Req req) throws Exception {
		JSONArray list = new JSONArray();
		JSONArray cars = Backend.seed.getJSONArray("cars");
		for (int i = 0; i < cars.length(); i++) {
			list.put(new JSONObject().put("src", cars.getJSONObject(i).getString("imgurl")));
		}
		return Backend.ok(new JSONObject().put("carlist", list));
	}

	private static Object balance(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		return user == null ? Backend.code(4302)
				: Backend.ok(new JSONObject().put("money", user.getLong("money")).put("tokencoin", user.optInt("tokencoin")));
	}

	static JSONObject gift(int gid) throws Exception {
		JSONArray groups = Backend.seed.getJSONArray("gifts");
		for (int i = 0; i < groups.length(); i++) {
			for (int j = 0; j < groups.getJSONArray(i).length(); j++) {
				if (groups.getJSONArray(i).getJSONObject(j).getInt("gid") == gid) {
					return groups.getJSONArray(i).getJSONObject(j);
				}
			}
		}
		return null;
	}

	private static Object stock(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		if (user == null) {
			return Backend.code(4302).put("msg", "请先登录");
		}
		JSONArray list = new JSONArray();
		JSONObject stock = user.optJSONObject("stock");
		for (int i = 0; stock != null && i < stock.names().length(); i++) {
			String gid = stock.names().getString(i);
			JSONObject gift = gift(Integer.parseInt(gid));
			list.put(new JSONObject().put("gid", gift.getInt("gid")).put("name", gift.getString("name"))
					.put("price", gift.getInt("price")).put("num", stock.getInt(gid)));
		}
		return Backend.ok(list);
	}

	private static Object sendGift(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (room == null) {
			return Backend.code(4200);
		}
		JSONObject receiver = Backend.accounts.get(Long.parseLong("0" + req.get("dstuid")));
		JSONObject gift = gift(req.getInt("gid"));
		int count = req.getInt("count");
		if (user == null || receiver == null || gift == null || count <= 0) {
			return Backend.code(4201);
		}
		long value = (long) gift.getInt("price") * count;
		if ("1".equals(req.get("isstock"))) {
			JSONObject stock = user.optJSONObject("stock");
			if (stock == null || stock.optInt(req.get("gid")) < count) {
				return Backend.code(4203);
			}
			stock.put(req.get("gid"), stock.getInt(req.get("gid")) - count);
		} else {
			if (gift.optBoolean("vip") && user.optInt("viplevel") <= 0) {
				return Backend.code(4206);
			}
			if (!Backend.pay(user, value)) {
				return Backend.code(4202);
			}
		}
		user.put("giftsSent", user.optInt("giftsSent") + count);
		Backend.gifts.add(new JSONObject().put("uid", user.getLong("uid")).put("rid", room.getString("rid")).put("host", room.getString("uid"))
				.put("to", receiver.getString("uid")).put("gid", gift.getInt("gid")).put("count", count).put("value", value)
				.put("time", System.currentTimeMillis()));
		if (receiver.getLong("uid") == room.getLong("uid")) {
			room.put("credit", String.valueOf(Long.parseLong(room.getString("credit")) + value));
		}
		JSONObject body = new JSONObject().put("srcuid", user.getLong("uid")).put("srcnickname", user.optString("nickname"))
				.put("dstuid", receiver.getString("uid")).put("dstnickname", receiver.optString("nickname"))
				.put("dstcredit", room.getString("credit")).put("gid", gift.getInt("gid")).put("giftname", gift.getString("name"))
				.put("giftcount", count).put("restype", gift.getInt("restype")).put("wealth", user.optLong("wealth"));
		Chat.send(room.getString("rid"), 8, body);
		RoomApi.activity(room, count);
		if (gift.optBoolean("lucky")) {
			int before = room.optInt("lucky");
			room.put("lucky", before + count);
			for (int n = before / 10; n < (before + count) / 10; n++) {
				long prize = gift.getInt("price") * 500L;
				user.put("money", user.getLong("money") + prize);
				Chat.send(room.getString("rid"), 9, new JSONObject(body.toString()).put("win_beishu", 500).put("win_num", 1).put("win_price", prize));
			}
		}
		if (value >= Backend.seed.getLong("runwayValue")) {
			for (String rid : Backend.rooms.keySet()) {
				Chat.send(rid, 25, new JSONObject(body.toString()).put("type", "1"));
			}
		}
		return Backend.ok(new JSONObject().put("srcmoney", user.getLong("money")).put("srctokencoin", user.optInt("tokencoin"))
				.put("srcwealthlevel", AccountApi.level(user.optLong("wealth"))));
	}

	private static Object hearts(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		return user == null ? Backend.code(4302) : Backend.ok(new JSONObject().put("count", user.optInt("hearts")));
	}

	/** A heart costs one of the user's hearts; the host's love count goes up and the room hears 11. */
	private static Object sendHeart(Backend.Req req) throws Exception {
		JSONObject user = req.user();
		JSONObject room = Backend.rooms.get(req.get("rid"));
		if (user == null || room == null) {
			return Backend.code(4200);
		}
		if (user.optInt("hearts") <= 0) {
			return Backend.code(4204);
		}
		user.put("hearts", user.getInt("hearts") - 1);
		room.put("lovenum", room.getInt("lovenum") + 1);
		JSONObject host = Backend.accounts.get(room.getLong("uid"));
		Chat.send(room.getString("rid"), 11, new JSONObject().put("srcuid", user.getLong("uid")).put("srcnickname", user.optString("nickname"))
				.put("dstuid", host.getString("uid")).put("dstnickname", host.optString("nickname")).put("giftname", "爱心").put("giftcount", 1));
		return Backend.code(200);
	}
}
