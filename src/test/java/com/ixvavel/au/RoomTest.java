/*
 * Robolectric tests of the live room: entering and leaving, public chat with its sending limits,
 * private chat, and colour bars. Each test opens rooms through enter from RoomTestBase, which sets
 * up an activity and waits until it either joins the chat or closes itself. A ChatPeer signs in as
 * a second member of the same room, so the test can check what the signed-in user sends and what
 * the room shows from others. Backend's room records are edited in place, on kicked, banned and
 * the like, to make the server refuse the next entry.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.waitFor;
import static com.ixvavel.au.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.LoginRequest;
import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.lib.player.Player;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Chat;

@RunWith(RobolectricTestRunner.class)
public class RoomTest extends RoomTestBase {
	/** J16: entering shows the host and starts the video; the server's refusals close the room; back twice leaves. */
	@Test
	public void enterRoom() throws Exception {
		// Nobody is signed in here, so this checks what a guest sees: the host's name and counts
		// come from the seed data, and the player starts.
		LiveRoomUI room = enter("1001");
		assertEquals("甜心主播", ((TextView) room.findViewById(R.id.room_host_name)).getText().toString());
		assertEquals("50", ((TextView) room.findViewById(R.id.host_fans_count)).getText().toString());
		assertEquals("100", ((TextView) room.findViewById(R.id.tv_host_receiver_count)).getText().toString());
		assertTrue(Player.getInstance().isPlay());
		// The test presses back twice before it expects the exit prompt, and only the third press
		// finishes the room.
		room.onBackPressed();
		room.onBackPressed();
		waitForToast("再次点击退出直播间");
		room.onBackPressed();
		assertTrue(room.isFinishing());
		// The finished room is taken out of rooms and destroyed here, so tearDown does not destroy
		// it a second time.
		rooms.remove(0).pause().stop().destroy();
		// Room 1008 opens and stays open, but the player must not be playing.
		assertFalse(enter("1008").isFinishing());
		assertFalse(Player.getInstance().isPlay());
		// 9999 has no Backend record, so enter sends "0" for isPlay and uid and empty host extras,
		// and the room closes with the generic error toast.
		assertTrue(enter("9999").isFinishing());
		waitForToast("未知错误");
		Screens.loginDemo();
		// The demo user's uid is added to the kicked list after sign-in, so the next entry to 1001
		// is refused.
		Backend.rooms.get("1001").getJSONArray("kicked").put("10000101");
		assertTrue(enter("1001").isFinishing());
		waitForToast("你已被踢出房间");
		// Calling the login request directly makes the peer account the signed-in user, which is
		// on room 1002's blacklist.
		new LoginRequest(null, null).loginRequest("ahua", "pass1234");
		assertTrue(enter("1002").isFinishing());
		waitForToast("已在黑名单");
	}

	/** J17: public chat between two members, and the sending rules. */
	@Test
	public void publicChat() throws Exception {
		LiveRoomUI guest = enter("1001");
		// A guest who taps send gets the login dialog instead of a sent line.
		click(guest, R.id.live_chat_send);
		assertEquals("立即登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_standard_dialog_confirm)).getText().toString());
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		say(room, "大家好");
		// The peer reads the type-3 message that the room sent for the demo user, with the
		// sender's nickname attached.
		JSONObject heard = peer.next(3);
		assertEquals("大家好", heard.getString("content"));
		assertEquals("小明", heard.getString("srcnickname"));
		peer.say(3, 0, "你好主播");
		waitFor("peer's line", () -> shows(room, "阿花：你好主播"));
		// The sender's name in the line is a ClickableSpan, and its text must be exactly the
		// peer's nickname.
		Spanned line = GiftTest.line(room, "你好主播");
		ClickableSpan name = line.getSpans(0, line.length(), ClickableSpan.class)[0];
		assertEquals("阿花", line.subSequence(line.getSpanStart(name), line.getSpanEnd(name)).toString());
		// An empty line is never sent, so the earlier greeting stays the last text sent and the
		// next send counts as a repeat.
		say(room, "");
		waitForToast("请输入内容");
		say(room, "大家好");
		waitForToast("两次不能发送相同内容");
		say(room, "这是一条非常非常长的聊天消息，这是一条非常非常长的聊天消息，这是一条非常非常长的聊天消息，这是一条很长的");
		waitForToast("聊天最多输入50个字");
		// Banning the demo uid affects only rooms entered after this point, so a fresh room is
		// opened.
		Backend.rooms.get("1001").getJSONArray("banned").put("10000101");
		LiveRoomUI muted = enter("1001");
		say(muted, "还能说话吗");
		waitForToast("您已被禁言");
		new LoginRequest(null, null).loginRequest("ahua", "pass1234");
		LiveRoomUI poor = enter("1001");
		// The string is 16 characters long, one over the 15 that the peer account may send.
		say(poor, "一二三四五六七八九十一二三四五六");
		waitForToast("3富以下最多输入15个字");
		// Two sends in a row with no wait between them trigger the too-fast toast.
		say(poor, "第一句");
		say(poor, "第二句");
		waitForToast("您说话太快了，坐下来喝杯茶吧");
		peer.close();
	}

	/** J18: a private message shows the red dot and sets the target; the reply goes only to that member. */
	@Test
	public void privateChat() throws Exception {
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		// A type-4 line addressed to the demo uid lights the private-message dot and makes the
		// sender the chat target.
		peer.say(4, 10000101L, "悄悄话");
		waitFor("red dot", () -> room.findViewById(R.id.live_chat_private_msg_dot).getVisibility() == View.VISIBLE);
		assertEquals("阿花", ((TextView) room.findViewById(R.id.choose_chat_object)).getText().toString());
		click(room, R.id.live_chat_tab_private_frame);
		assertTrue(shows(room, "悄悄话"));
		say(room, "收到");
		// The peer first gets back its own whisper, and then the reply, which must be addressed to
		// the peer's uid.
		assertEquals("悄悄话", peer.next(4).getString("content"));
		JSONObject reply = peer.next(4);
		assertEquals("收到", reply.getString("content"));
		assertEquals(String.valueOf(peer.uid), reply.getString("dstuid"));
		click(room, R.id.choose_chat_object);
		ListView targets = (ListView) Screens.popup().findViewById(R.id.chat_list);
		assertEquals(3, targets.getCount());
		// Picking position 1 of the three targets switches the target to the host.
		targets.performItemClick(null, 1, 1);
		assertEquals("甜心主播", ((TextView) room.findViewById(R.id.choose_chat_object)).getText().toString());
		peer.close();
	}

	/** The text under the last clickable name of the chat line that holds the text. */
	static String lastName(LiveRoomUI room, String text) {
		Spanned line = GiftTest.line(room, text);
		// Throws if the line holds no clickable name. The last span is used because in a line of
		// the form "to X says" the addressed member comes last.
		ClickableSpan[] names = line.getSpans(0, line.length(), ClickableSpan.class);
		return line.subSequence(line.getSpanStart(names[names.length - 1]), line.getSpanEnd(names[names.length - 1])).toString();
	}

	/** J19: a colour bar goes out as chat and shows as its picture; one sent to a member from a phone names that member. */
	@Test
	public void colourBar() throws Exception {
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		// Picking row 2 of the colour bar list must send a type-3 line whose content names
		// color_bar_3.gif.
		click(room, R.id.colorbar_icon_linear);
		((ListView) Screens.popup().findViewById(R.id.chat_list)).performItemClick(null, 2, 2);
		String sent = peer.next(3).getString("content");
		assertTrue(sent.contains("color_bar_3.gif"));
		waitFor("colour bar line", () -> shows(room, "colorbar3"));
		Spanned line = null;
		// Every line is scanned and the last match kept, so line is the newest line holding the
		// bar.
		for (CharSequence text : chatLines(room)) {
			if (text.toString().contains("colorbar3")) {
				line = (Spanned) text;
			}
		}
		int bar = line.toString().indexOf("colorbar3");
		// Exactly one ImageSpan must cover the first character of the bar's text, which is how the
		// picture replaces the text.
		assertEquals(1, line.getSpans(bar, bar + 1, ImageSpan.class).length);
		// The peer re-sends the same bar content, addressed to the demo user, so the room has to
		// name the target.
		JSONObject toMe = new JSONObject().put("srcuid", peer.uid).put("srcnickname", peer.nickname).put("dstuid", "10000101")
				.put("dstnickname", "小明").put("content", sent).put("os", 2);
		peer.send(3, toMe);
		waitFor("public colour bar to 小明", () -> shows(room, "对 小明 说"));
		assertEquals("小明", lastName(room, "对 小明 说"));
		// The same message sent as type 4 must show up in the private tab with the same target
		// name.
		peer.send(4, toMe);
		waitFor("private colour bar", () -> room.findViewById(R.id.live_chat_private_msg_dot).getVisibility() == View.VISIBLE);
		click(room, R.id.live_chat_tab_private_frame);
		assertEquals("小明", lastName(room, "对 小明 说"));
		peer.close();
	}
}
