/*
 * Stand-in for the app's servers (every host in stubs/hosts): plain HTTP on 127.0.0.1:80 and
 * HTTPS on :443 with the keystore the build makes. It routes by host and path, keeps its state in
 * memory, seeded from stubs/backend/seed.json, and computes each answer from the request and that
 * state. The API classes beside it register their endpoints; Chat serves the chat socket on :8080.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
	/** One request: its host, path and parameters (query and form body together). */
	public static final class Req {
		public final String host;
		public final String path;
		public final Map<String, String> params = new HashMap<String, String>();

		Req(String host, String path) {
			this.host = host;
			this.path = path;
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public int getInt(String name) {
			try {
				return Integer.parseInt(get(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The account whose token the request carries, or null. */
		public JSONObject user() {
			Long uid = tokens.get(get("token"));
			return uid == null ? null : accounts.get(uid);
		}
	}

	/** An endpoint: answers a JSONObject, a String, bytes, or null for "not found". */
	public interface Api {
		Object handle(Req req) throws Exception;
	}

	private static final Map<String, Api> routes = new HashMap<String, Api>();
	/**
	 * Answers a test sets in place of an endpoint's, by host and path ("api.example/path"): an
	 * Integer is an HTTP status with no body, as a failing server gives; an Api answers outside
	 * the servers' lock, so it may wait. reset() clears them.
	 */
	public static final Map<String, Object> answers = new HashMap<String, Object>();
	private static boolean started;

	public static JSONObject seed;
	public static final Map<Long, JSONObject> accounts = new HashMap<Long, JSONObject>();
	public static final Map<String, Long> tokens = new HashMap<String, Long>();
	/** Rooms by room id; each names its host's uid. */
	public static final Map<String, JSONObject> rooms = new HashMap<String, JSONObject>();
	/** Every gift sent: uid, rid, host, gid, count, value and time. */
	public static final List<JSONObject> gifts = new ArrayList<JSONObject>();
	/** Charge orders by order id. */
	public static final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	/** Files the servers hold (uploads, downloads), by host and path. */
	public static final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private Backend() {
	}

	/** Starts the servers once per JVM, with the state of the seed file. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		reset();
		AccountApi.register();
		ShopApi.register();
		RoomApi.register();
		GiftApi.register();
		Chat.start();
		PayApi.register();
		HomeApi.register();
		LibraryApi.register();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", Backend::serve);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		started = true;
	}

	/** Puts the state back to the seed file's. */
	public static synchronized void reset() throws Exception {
		seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/backend/seed.json").toPath()), StandardCharsets.UTF_8));
		accounts.clear();
		tokens.clear();
		files.clear();
		answers.clear();
		rooms.clear();
		orders.clear();
		gifts.clear();
		Chat.reset();
		JSONArray list = seed.getJSONArray("accounts");
		for (int i = 0; i < list.length(); i++) {
			JSONObject account = new JSONObject(list.getJSONObject(i).toString());
			accounts.put(account.getLong("uid"), account);
		}
		GiftApi.files();
		list = seed.getJSONArray("rooms");
		for (int i = 0; i < list.length(); i++) {
			JSONObject room = new JSONObject(list.getJSONObject(i).toString());
			rooms.put(room.getString("rid"), room);
		}
		HomeApi.load();
		LibraryApi.load();
	}

	private static SSLContext tls() throws Exception {
		KeyStore store = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		InputStream in = new FileInputStream(System.getProperty("stub.keystore"));
		store.load(in, password);
		in.close();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** Registers an endpoint under each full URL ("http://host/path"; the scheme is not kept). */
	public static void route(Api api, String... urls) {
		for (String url : urls) {
			routes.put(path(url), api);
		}
	}

	/** The host and path of a URL, as routes and files are kept: without its scheme. */
	static String path(String url) {
		return url.replaceFirst("^https?://", "");
	}

	private static void serve(HttpExchange exchange) {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			Req req = new Req(host, exchange.getRequestURI().getRawPath());
			parse(exchange.getRequestURI().getRawQuery(), req.params);
			parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), req.params);
			Api api = routes.get(host + req.path);
			Object answer;
			synchronized (Backend.class) {
				answer = answers.containsKey(host + req.path) ? answers.get(host + req.path) : api != null ? api.handle(req) : files.get(host + req.path);
			}
			answer = answer instanceof Api ? ((Api) answer).handle(req) : answer;
			int status = answer instanceof Integer ? (Integer) answer : answer == null ? 404 : 200;
			byte[] body = answer instanceof byte[] ? (byte[]) answer : status != 200 ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "text/html; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			exchange.close();
		}
	}

	private static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static JSONObject code(int code) throws JSONException {
		return new JSONObject().put("code", code);
	}

	public static JSONObject ok(Object data) throws JSONException {
		return code(200).put("data", data);
	}

	/** One part of the room the request names (its songs, song requests, seats). */
	static JSONObject roomPart(Req req, String key) throws Exception {
		JSONObject room = rooms.get(req.get("rid"));
		return room == null ? code(4250) : ok(room.get(key));
	}

	/** Midnight at the start of today. */
	static Calendar startOfToday() {
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		return day;
	}

	/**
	 * What was given since the time (in the room, when one is named), totalled by the gifts' "uid"
	 * (the givers) or "host" (the hosts given to), largest first.
	 */
	static Map<Long, Long> giftTotals(String by, long since, String rid) throws JSONException {
		Map<Long, Long> totals = new HashMap<Long, Long>();
		for (JSONObject gift : gifts) {
			if (gift.getLong("time") >= since && (rid == null || rid.equals(gift.getString("rid")))) {
				totals.merge(gift.getLong(by), gift.getLong("value"), Long::sum);
			}
		}
		List<Map.Entry<Long, Long>> entries = new ArrayList<Map.Entry<Long, Long>>(totals.entrySet());
		entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
		Map<Long, Long> sorted = new LinkedHashMap<Long, Long>();
		for (Map.Entry<Long, Long> entry : entries) {
			sorted.put(entry.getKey(), entry.getValue());
		}
		return sorted;
	}

	/** Whether the array (may be null) holds the text. */
	public static boolean contains(JSONArray array, String text) {
		for (int i = 0; array != null && i < array.length(); i++) {
			if (text.equals(array.optString(i))) {
				return true;
			}
		}
		return false;
	}

	/** The room whose host has the uid, or null. */
	public static JSONObject roomOfHost(String uid) {
		for (JSONObject room : rooms.values()) {
			if (room.optString("uid").equals(uid)) {
				return room;
			}
		}
		return null;
	}

	/** Takes the price from the account's coins; false (and nothing taken) when they fall short. */
	public static boolean pay(JSONObject account, long price) throws JSONException {
		if (account.getLong("money") < price) {
			return false;
		}
		account.put("money", account.getLong("money") - price);
		account.put("wealth", account.optLong("wealth") + price);
		return true;
	}

	/** Signs the account in: a fresh token that the app then sends with each call. */
	public static String signIn(JSONObject account) throws JSONException {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, account.getLong("uid"));
		account.put("token", token);
		return token;
	}
}
