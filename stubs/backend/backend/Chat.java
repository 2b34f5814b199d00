/*
 * Stand-in for the chat server (the room's g_ip, port 8080): one JSON text a line, ending
 * "\r\n". A join (msgid 1) must carry the room token enterRoom gave that user; the room then
 * hears 1001. Public chat (3) goes to the whole room, private chat (4) to its target and its
 * sender, a heartbeat (7) to nobody; leaving tells the room (2). The API classes tell rooms of
 * what their calls cause through send().
 */
package backend;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Chat {
	/** One joined connection. */
	static final class Member {
		final String rid;
		final long uid;
		final String nickname;
		final OutputStream out;

		Member(String rid, long uid, String nickname, OutputStream out) {
			this.rid = rid;
			this.uid = uid;
			this.nickname = nickname;
			this.out = out;
		}
	}

	/** Room tokens enterRoom handed out: token to "rid:uid". */
	static final Map<String, String> tokens = new HashMap<String, String>();
	static final List<Member> members = new ArrayList<Member>();

	private Chat() {
	}

	static void start() throws Exception {
		final ServerSocket server = new ServerSocket();
		server.bind(new InetSocketAddress("127.0.0.1", 8080));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					new Thread(() -> serve(socket)).start();
				} catch (Exception e) {
					return;
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
	}

	/** Ends every connection and forgets every token. */
	static void reset() {
		for (Member m : members) {
			try {
				m.out.close();
			} catch (Exception e) {
			}
		}
		members.clear();
		tokens.clear();
	}

	/** The members in the room; a snapshot. */
	public static List<Member> inRoom(String rid) {
		synchronized (Backend.class) {
			List<Member> list = new ArrayList<Member>();
			for (Member m : members) {
				if (m.rid.equals(rid)) {
					list.add(m);
				}
			}
			return list;
		}
	}

	private static void serve(Socket socket) {
		Member self = null;
		try {
			OutputStream out = socket.getOutputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				JSONObject json = new JSONObject(line);
				int msgid = json.getJSONObject("msghead").getInt("msgid");
				JSONObject body = json.getJSONObject("msgbody");
				synchronized (Backend.class) {
					if (msgid == 1 && self == null) {
						self = join(json.getJSONObject("msghead").getString("rid"), body, out);
					} else if (self != null && (msgid == 3 || msgid == 4) && !RoomApi.isBanned(self.rid, self.uid)) {
						JSONObject chat = new JSONObject().put("srcuid", self.uid).put("srcnickname", self.nickname)
								.put("dstuid", body.optString("dstuid")).put("dstnickname", body.optString("dstnickname"))
								.put("content", body.optString("content")).put("os", body.optInt("os"));
						if (msgid == 3) {
							send(self.rid, 3, chat);
						} else {
							sendTo(self.rid, Long.parseLong(chat.getString("dstuid")), 4, chat);
							if (self.uid != Long.parseLong(chat.getString("dstuid"))) {
								sendTo(self.rid, self.uid, 4, chat);
							}
						}
					}
				}
			}
		} catch (Exception e) {
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
			if (self != null) {
				synchronized (Backend.class) {
					members.remove(self);
					try {
						send(self.rid, 2, new JSONObject().put("srcuid", self.uid).put("srcnickname", self.nickname));
					} catch (Exception e) {
					}
				}
			}
		}
	}

	private static Member join(String rid, JSONObject body, OutputStream out) throws Exception {
		long uid = body.getLong("uid");
		if (!(rid + ":" + uid).equals(tokens.get(body.optString("token")))) {
			throw new IllegalArgumentException("bad room token");
		}
		Member member = new Member(rid, uid, body.optString("nickname"), out);
		members.add(member);
		send(rid, 1001, RoomApi.entry(rid, uid, member.nickname, body.optInt("os")));
		return member;
	}

	/** Ends the user's connection to the room. */
	static void drop(String rid, long uid) {
		for (Member m : inRoom(rid)) {
			if (m.uid == uid) {
				try {
					m.out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** Sends the message to everybody in the room. */
	public static void send(String rid, int msgid, JSONObject body) throws Exception {
		for (Member m : inRoom(rid)) {
			write(m, msgid, body);
		}
	}

	/** Sends the message to the one user, if in the room. */
	public static void sendTo(String rid, long uid, int msgid, JSONObject body) throws Exception {
		for (Member m : inRoom(rid)) {
			if (m.uid == uid) {
				write(m, msgid, body);
			}
		}
	}

	private static void write(Member member, int msgid, JSONObject body) throws Exception {
		JSONObject line = new JSONObject().put("msghead", new JSONObject().put("msgid", msgid).put("rid", member.rid)
				.put("uid", body.optLong("srcuid"))).put("msgbody", new JSONObject(body.toString())
				.put("time", new SimpleDateFormat("HH:mm").format(new Date())));
		try {
			member.out.write((line + "\r\n").getBytes("UTF-8"));
			member.out.flush();
		} catch (Exception e) {
		}
	}
}
