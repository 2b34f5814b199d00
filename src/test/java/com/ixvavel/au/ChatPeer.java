/*
 * Signs a second member into a chat room so tests can hear room broadcasts and send gifts as
 * someone other than the app's user. The constructor logs in over HTTP and enters the room, which
 * yields the room token. It then opens a raw socket to the chat server and starts a reader thread
 * that parses every incoming line as JSON into a queue. Last, it sends the chat login (msgid 1).
 * `send` and `say` write one JSON line per message, `next` consumes that queue, and `close` ends
 * both the socket and the reader.
 */
package com.ixvavel.au;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Test helper: a second room member, on its own chat connection, signed in as a seed account. */
final class ChatPeer {
	/**
	 * The uid, nickname and token come from the login answer, and `send` and `gift` reuse them on
	 * every message.
	 */
	final long uid;
	final String nickname;
	final String token;
	private final String rid;
	private final Socket socket;
	/**
	 * Filled only by the reader thread and drained only by `next`, so a message that `next` skips
	 * is gone for later calls.
	 */
	private final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<JSONObject>();

	ChatPeer(String rid, String account, String password) throws Exception {
		this.rid = rid;
		// The login answer's data object supplies the uid, nickname and token read below; a failed
		// login without data throws here.
		JSONObject user = get("http://api.liveshow.example/index.php/auth/mobileLogin?accountname=" + account + "&password=" + password).getJSONObject("data");
		// Entering the room with the login token yields the separate room token that the chat
		// login at the end of the constructor presents.
		JSONObject room = get("http://api.liveshow.example/room/enterRoom?rid=" + rid + "&token=" + user.getString("token")).getJSONObject("data");
		uid = user.getLong("uid");
		token = user.getString("token");
		nickname = user.getString("nickname");
		socket = new Socket("chat.liveshow.example", 8080);
		// Reads until the server closes the stream (readLine returns null) or the socket fails or
		// is closed (the empty catch ends the thread quietly); a line that is not JSON also ends
		// it.
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					received.add(new JSONObject(line));
				}
			} catch (Exception e) {
			}
		});
		// As a daemon, a peer a test never closes does not keep the JVM running.
		reader.setDaemon(true);
		reader.start();
		// The reader is already running when this login goes out, so the server's replies are
		// queued as they arrive.
		send(1, new JSONObject().put("token", room.getString("roomtoken")).put("uid", uid).put("nickname", nickname).put("os", 2));
	}

	/**
	 * Reads the whole body as UTF-8 and parses it as one JSON object; an HTTP error status makes
	 * getInputStream throw, and a non-JSON body throws from the parser.
	 */
	static JSONObject get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		return new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
	}

	/** Sends a gift through the gift server, as the app does; returns the server's code. */
	int gift(int gid, int count, long dstuid) throws Exception {
		// The server's own code field is returned rather than asserted, so callers decide what
		// counts as success.
		return get("https://api.giftshow.example/send/giftrequest?rid=" + rid + "&gid=" + gid + "&count=" + count + "&dstuid=" + dstuid
				+ "&isstock=2&token=" + token).getInt("code");
	}

	void send(int msgid, JSONObject body) throws Exception {
		// Every message is framed the same way: a msghead naming msgid, room and sender, plus the
		// caller's body, sent as a single CRLF-terminated line.
		JSONObject line = new JSONObject().put("msghead", new JSONObject().put("msgid", msgid).put("rid", rid).put("uid", uid)).put("msgbody", body);
		OutputStream out = socket.getOutputStream();
		out.write((line + "\r\n").getBytes("UTF-8"));
		out.flush();
	}

	void say(int msgid, long dstuid, String content) throws Exception {
		// The recipient uid goes out as a string and the recipient nickname stays empty.
		send(msgid, new JSONObject().put("srcuid", uid).put("srcnickname", nickname).put("dstuid", String.valueOf(dstuid))
				.put("dstnickname", "").put("content", content).put("os", 2));
	}

	/** The next message with the msgid this member hears (waits up to 10 s). */
	JSONObject next(int msgid) throws Exception {
		// One 10 s deadline covers every wait, so a stream of other messages cannot stretch the
		// wait past it.
		long end = System.currentTimeMillis() + 10000;
		// Later polls wait only the time left, e.g. after 7.5 s they wait 2500 ms, and once that
		// is zero or less poll returns null at once and the loop ends; messages with other msgids
		// are dropped.
		for (JSONObject m = received.poll(10, TimeUnit.SECONDS); m != null; m = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) {
			if (m.getJSONObject("msghead").getInt("msgid") == msgid) {
				return m.getJSONObject("msgbody");
			}
		}
		throw new AssertionError("no message " + msgid);
	}

	void close() throws Exception {
		// Closing the socket also ends the reader thread, because its blocked readLine then
		// throws.
		socket.close();
	}
}
