/*
 * Shared base for the room tests: it resets the backend before each test, opens live rooms through
 * the same Intent that the home list builds, and destroys every room it opened afterwards. Its
 * static helpers read the chat list's rows as text and send a line by filling the input and
 * clicking send.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavel.liveroom.ui.LiveRoomUI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Chat;

public abstract class RoomTestBase {
	/**
	 * Every controller that enter builds goes in here so tearDown can destroy it, and a test that
	 * destroys one itself must remove it from this list first.
	 */
	final List<ActivityController<LiveRoomUI>> rooms = new ArrayList<ActivityController<LiveRoomUI>>();

	@Before
	public void setUp() throws Exception {
		Screens.backend();
	}

	@After
	public void tearDown() {
		// Each room is paused, stopped and destroyed in that order, which is the order the
		// activity lifecycle needs.
		for (ActivityController<LiveRoomUI> room : rooms) {
			room.pause().stop().destroy();
		}
	}

	/** Enters the room with the ten extras the home list sends, and waits for the chat to join. */
	LiveRoomUI enter(final String rid) throws Exception {
		JSONObject room = Backend.rooms.get(rid);
		// For a room id with no Backend record, host is an empty object, so every optString host
		// extra is the empty string.
		JSONObject host = room == null ? new JSONObject() : Backend.accounts.get(room.getLong("uid"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomUI.class).putExtra("roomId", rid)
				.putExtra("isPlay", room == null ? "0" : room.getString("isplay")).putExtra("roomTag", "1")
				.putExtra("uid", room == null ? "0" : room.getString("uid")).putExtra("nickName", host.optString("nickname"))
				.putExtra("audice", "0").putExtra("credit", "0").putExtra("userNum", host.optString("accountid"))
				.putExtra("impress", "").putExtra("avatar", host.optString("headimage"));
		// The member count is read before the activity is built, so that the room's own join is
		// what raises it.
		final int before = Chat.inRoom(rid).size();
		ActivityController<LiveRoomUI> controller = Robolectric.buildActivity(LiveRoomUI.class, intent).setup();
		rooms.add(controller);
		final LiveRoomUI ui = controller.get();
		// The wait ends on either outcome, a refused entry that finishes the activity or a join to
		// the chat, and the caller tells them apart with isFinishing.
		waitFor("room answer", () -> ui.isFinishing() || Chat.inRoom(rid).size() > before);
		return ui;
	}

	/** The texts of the chat lines the room shows now. */
	static List<CharSequence> chatLines(LiveRoomUI room) {
		ListView list = (ListView) room.findViewById(R.id.live_chat_list);
		List<CharSequence> lines = new ArrayList<CharSequence>();
		// Each row is built fresh through the adapter with no recycled view, and its text is kept
		// as a CharSequence so that spans survive for the callers that inspect them.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			lines.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.live_chat_item_text)).getText());
		}
		return lines;
	}

	/**
	 * True when any current chat line holds the text as a substring.
	 */
	static boolean shows(LiveRoomUI room, String text) {
		for (CharSequence line : chatLines(room)) {
			if (line.toString().contains(text)) {
				return true;
			}
		}
		return false;
	}

	static void say(LiveRoomUI room, String text) {
		((EditText) room.findViewById(R.id.live_chat_input)).setText(text);
		click(room, R.id.live_chat_send);
	}
}
