/*
 * Stand-in for the bundled libraries' servers: the ad SDK's server (def.xml, the ad config, its
 * pictures and the close button, built from the seed's "adsdk"), its stats (the sign checked as
 * the SDK makes it), the 360 app store (app details, the store page, icons and packages, from the
 * seed's "store" catalogue; clicks recorded), and the feedback the tool code sends.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class LibraryApi {
	/** The ad stats the server took: name, type, action, app_id. */
	public static final List<JSONObject> adStats = new ArrayList<JSONObject>();
	/** The ad clicks the store's tracker heard, by the ad's link. */
	public static final List<String> storeClicks = new ArrayList<String>();
	/** The feedback messages sent: type, devid, version, content. */
	public static final List<JSONObject> feedback = new ArrayList<JSONObject>();
	private static final String AD_HOST = "https://ad.adsdk.example/conf/";

	private LibraryApi() {
	}

	static void register() {
		Backend.route(req -> defXml(), AD_HOST + "def.xml");
		Backend.route(LibraryApi::adStat, "http://stats.example/api/myworld/add_sdk.php");
		Backend.route(req -> {
			storeClicks.add(req.get("resurl"));
			return "";
		}, "http://res.qhsetup.com/360baohe/download.php");
		Backend.route(LibraryApi::softDetails, "http://intf1.zsall.mobilem.360.cn/zsintf/getDownloadUrl");
		Backend.route(req -> storePage(), "http://res.qhsetup.com/360baohe/index.html");
		Backend.route(req -> {
			feedback.add(new JSONObject(req.params));
			return Backend.code(200);
		}, "http://api.liveshow.example/common/feedback");
	}

	/** The ad config and pictures, and the store's icons and packages. */
	static void load() throws Exception {
		adStats.clear();
		storeClicks.clear();
		feedback.clear();
		JSONObject ads = Backend.seed.getJSONObject("adsdk");
		Backend.files.put(Backend.path(AD_HOST + ads.getString("config")), adConfig(ads).getBytes("UTF-8"));
		GiftApi.picture(Backend.path(ads.getString("commonRes") + "close.png"), 60, 60);
		JSONArray bars = ads.getJSONArray("bars");
		JSONArray items = ads.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			for (int j = 0; j < bars.length(); j++) {
				JSONObject bar = bars.getJSONObject(j);
				GiftApi.picture(Backend.path(items.getJSONObject(i).getString("resUrl") + bar.getInt("type") + "_" + bar.getString("pxi") + ".png"),
						bar.getInt("width"), bar.getInt("height"));
			}
		}
		JSONArray store = Backend.seed.getJSONArray("store");
		for (int i = 0; i < store.length(); i++) {
			JSONObject app = store.getJSONObject(i);
			GiftApi.picture(Backend.path(app.getString("icon")));
			Backend.files.put(Backend.path(app.getString("durl")), ("package " + app.getString("dname")).getBytes("UTF-8"));
		}
	}

	private static String defXml() throws Exception {
		JSONObject ads = Backend.seed.getJSONObject("adsdk");
		return "<appConfig><app id=\"" + ads.getString("appId") + "\" name=\"" + ads.getString("config") + "\" url=\"" + AD_HOST + "\"/></appConfig>";
	}

	/** One event that runs every day all day, offering each item for each bar. */
	private static String adConfig(JSONObject ads) throws Exception {
		StringBuilder xml = new StringBuilder("<AdvertiseConfig commonRes=\"" + ads.getString("commonRes") + "\">");
		JSONArray bars = ads.getJSONArray("bars");
		for (int i = 0; i < bars.length(); i++) {
			JSONObject bar = bars.getJSONObject(i);
			xml.append("<bar name=\"").append(bar.getString("name")).append("\" type=\"").append(bar.getInt("type")).append("\" pxi=\"")
					.append(bar.getString("pxi")).append("\"/>");
		}
		xml.append("<global enable=\"1\"><event enable=\"1\"><day forever=\"1\" every=\"1\" startTime=\"00:00\" finishTime=\"00:00\"/>");
		JSONArray items = ads.getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			xml.append("<item mediaType=\"png\" resUrl=\"").append(item.getString("resUrl")).append("\" linkUrl=\"").append(item.getString("linkUrl"))
					.append("\"/>");
		}
		return xml.append("</event></global></AdvertiseConfig>").toString();
	}

	/** A stat counts when its sign is the MD5 of its sorted fields with the app's secret. */
	private static Object adStat(Backend.Req req) throws Exception {
		TreeMap<String, String> fields = new TreeMap<String, String>(req.params);
		String sign = fields.remove("sign");
		fields.put("app_secret", Backend.seed.getJSONObject("adsdk").getString("secret"));
		StringBuilder text = new StringBuilder();
		for (String key : fields.keySet()) {
			text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(fields.get(key));
		}
		String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))));
		if (!expected.equals(sign)) {
			return Backend.code(4001).put("msg", "sign error");
		}
		adStats.add(new JSONObject().put("name", req.get("name")).put("type", req.getInt("type")).put("action", req.getInt("action"))
				.put("app_id", req.get("app_id")));
		return Backend.code(200);
	}

	/** The store's details of the first id asked for; an unknown id gives an empty list. */
	private static Object softDetails(Backend.Req req) throws Exception {
		StringBuilder xml = new StringBuilder("<root><softs>");
		JSONArray store = Backend.seed.getJSONArray("store");
		for (int i = 0; i < store.length(); i++) {
			JSONObject app = store.getJSONObject(i);
			if (app.getString("id").equals(req.get("soft_ids").split(",")[0])) {
				xml.append("<soft><vname>").append(app.getString("vname")).append("</vname><icon>").append(app.getString("icon"))
						.append("</icon><durls>").append(app.getString("durl")).append("</durls><dname>").append(app.getString("dname"))
						.append("</dname></soft>");
			}
		}
		return xml.append("</softs></root>").toString();
	}

	private static String storePage() throws Exception {
		StringBuilder html = new StringBuilder("<html><body><h3>应用商店</h3>");
		JSONArray store = Backend.seed.getJSONArray("store");
		for (int i = 0; i < store.length(); i++) {
			JSONObject app = store.getJSONObject(i);
			html.append("<p><img src=\"").append(app.getString("icon")).append("\"/><a href=\"").append(app.getString("durl")).append("\">")
					.append(app.getString("vname")).append("</a></p>");
		}
		return html.append("</body></html>").toString();
	}
}
