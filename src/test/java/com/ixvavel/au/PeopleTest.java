/*
 * Drives the live room screen through its people features against the in-process backend: guest
 * login and daily coins, following, the audience, noble and manager lists, managing users, the
 * fans panel, broadcasts and flying words, seats, the service panel, nickname edits and the
 * activity popup. Each test enters a room through RoomTestBase.enter, usually after
 * Screens.loginDemo. ChatPeer stands in for other users who join over chat, send gifts, speak and
 * read messages by type. Results are checked on screen and in Backend.accounts and Backend.rooms,
 * polling with waitFor and waitForToast because replies arrive on background threads.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.waitFor;
import static com.ixvavel.au.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.custom.ScrollTextView;
import com.ixvavel.au.net.LoginRequest;
import com.ixvavel.au.ui.util.LiveFansManager;
import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.liveroom.ui.LoginCoinUI;
import com.ixvavel.liveroom.ui.LoginUI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import backend.Backend;
import backend.Chat;
import backend.RoomApi;

/** The room's people, panels and events (J15, J25-J33). */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends RoomTestBase {
	/** J15: a guest logs in from the room and takes the day's coins once. */
	@Test
	public void loginCoins() throws Exception {
		final LiveRoomUI room = enter("1001");
		// As a guest, pressing follow shows a confirm dialog, and confirming it starts LoginUI.
		click(room, R.id.subscribe);
		Screens.clickInDialog(R.id.txt_standard_dialog_confirm);
		Intent intent = shadowOf(room).getNextStartedActivity();
		// The started intent is built into a real LoginUI so that its result can be fed back to
		// the room with receiveResult.
		final LoginUI login = Robolectric.buildActivity(LoginUI.class, intent).setup().get();
		((EditText) login.findViewById(R.id.login_account)).setText("demo");
		((EditText) login.findViewById(R.id.login_password)).setText("demo1234");
		click(login, R.id.login_login_btn);
		waitFor("login", () -> login.isFinishing());
		// Handing the login result back to the room is what leads to the login-coin dialog.
		shadowOf(room).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		waitFor("coin dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.get_login_coin) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first day of the run: the title mentions 1 and the day-1 image is selected.
		assertTrue(((TextView) dialog.findViewById(R.id.login_coin_title)).getText().toString().contains("1"));
		assertTrue(dialog.findViewById(R.id.login_coin_img_day1).isSelected());
		dialog.findViewById(R.id.get_login_coin).performClick();
		waitForToast("领取成功！明天也要来哦  :)");
		// Taking the coins raises the balance from 100000 to 100100, both in the app's user and in
		// the backend account.
		assertEquals(100100, NineShowApplication.mUserBase.getMoney());
		assertEquals(100100, Backend.accounts.get(10000101L).getLong("money"));
		dialog.dismiss();
		// The dialog history is reset so a new dialog would be seen. Asking again on the same day
		// must show none, and the sleep and layout wait give a late dialog time to appear.
		ShadowDialog.reset();
		LoginCoinUI.getInstance().initLoginCoin(NineShowApplication.mUserBase, room);
		Thread.sleep(300);
		Screens.waitForLayout();
		assertNull(ShadowDialog.getLatestDialog());
	}

	/** J25: follow and unfollow the host. */
	@Test
	public void follow() throws Exception {
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		final Button button = (Button) room.findViewById(R.id.subscribe);
		// The demo account follows the host from the start, so the button begins as followed.
		waitFor("follow state", () -> "已关注".equals(button.getText().toString()));
		click(room, R.id.subscribe);
		waitForToast("取消成功");
		assertEquals("关注", button.getText().toString());
		// Unfollowing empties the account's follows. Following again puts the host's uid back, and
		// the fans count then shows 50.
		assertEquals(0, Backend.accounts.get(10000101L).getJSONArray("follows").length());
		click(room, R.id.subscribe);
		waitForToast("订阅成功");
		assertEquals("已关注", button.getText().toString());
		assertEquals(20000001L, Backend.accounts.get(10000101L).getJSONArray("follows").getLong(0));
		waitFor("fans count", () -> "50".equals(((TextView) room.findViewById(R.id.host_fans_count)).getText().toString()));
	}

	/** A list the screen keeps in a field of its own (the room's audience pages, the fans panel's lists). */
	static ListView page(Object owner, String name) throws Exception {
		// getDeclaredField only sees the owner's exact class, so the field must be declared there
		// and not in a superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (ListView) field.get(owner);
	}

	/** The names the list shows, row by row. */
	static List<String> names(ListView list, int nameId) {
		List<String> names = new ArrayList<String>();
		// A null adapter gives an empty list, so polls made before the list is filled just fail.
		// Each row is built fresh through getView, with no recycled view.
		for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
		}
		return names;
	}

	/** J26: the audience, noble and manager pages follow who comes, goes and is made manager. */
	@Test
	public void audienceLists() throws Exception {
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		click(room, R.id.live_chat_tab_audience_frame);
		final ListView audience = page(room, "audienceListView");
		waitFor("audience", () -> names(audience, R.id.user_nick_name).contains("小明"));
		// The peer's arrival must show in the audience page. The same peer is later made manager
		// and then leaves.
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		waitFor("newcomer", () -> names(audience, R.id.user_nick_name).contains("阿花"));
		click(room, R.id.noble_button);
		// The noble and manager buttons switch the audience pager to pages 1 and 2.
		assertEquals(1, ((ViewPager) room.findViewById(R.id.audiencepager)).getCurrentItem());
		final ListView nobles = page(room, "nobleListView");
		waitFor("guards", () -> names(nobles, R.id.guardname).contains("阿花"));
		final View guard = nobles.getAdapter().getView(0, null, nobles);
		// While the peer is in the room, its guard-level icon is fully opaque (255). After it
		// leaves, the icon dims to 127, as checked at the end.
		assertEquals(255, ((ImageView) guard.findViewById(R.id.guardlevel)).getImageAlpha());
		click(room, R.id.manage_button);
		assertEquals(2, ((ViewPager) room.findViewById(R.id.audiencepager)).getCurrentItem());
		final ListView managers = page(room, "manageListView");
		// Manager rights set on the backend must reach the open list without any action in the
		// app.
		RoomApi.setManager("1001", peer.uid, true);
		waitFor("new manager", () -> names(managers, R.id.user_nick_name).contains("阿花"));
		RoomApi.setManager("1001", peer.uid, false);
		waitFor("manager gone", () -> !names(managers, R.id.user_nick_name).contains("阿花"));
		peer.close();
		click(room, R.id.audience_button);
		waitFor("leaver", () -> !names(audience, R.id.user_nick_name).contains("阿花"));
		assertEquals(127, ((ImageView) nobles.getAdapter().getView(0, null, nobles).findViewById(R.id.guardlevel)).getImageAlpha());
	}

	/** The clickable name in the chat line that shows the text. */
	static ClickableSpan nameIn(LiveRoomUI room, String text) {
		// Takes the first clickable span of the first chat line containing the text. It returns
		// null until such a line exists, which makes it usable inside waitFor.
		for (CharSequence line : chatLines(room)) {
			if (line.toString().contains(text)) {
				return ((Spanned) line).getSpans(0, line.length(), ClickableSpan.class)[0];
			}
		}
		return null;
	}

	/** J27: a manager kicks; the host mutes and aims a gift from an audience row, unmutes and kicks from a chat name; the kicked user's room closes. */
	@Test
	public void manageUsers() throws Exception {
		// ahua logs in through LoginRequest directly and enters the room. The manager peer then
		// kicks users through the HTTP API.
		new LoginRequest(null, null).loginRequest("ahua", "pass1234");
		LiveRoomUI kicked = enter("1001");
		ChatPeer manager = new ChatPeer("1001", "guanli", "pass1234");
		// Kicking uid 10000103 is refused with code 4215. Kicking 10000102 closes that user's room
		// with a toast.
		assertEquals(4215, ChatPeer.get("http://api.liveshow.example/userright/kickuser?rid=1001&dstuid=10000103&token=" + manager.token).getInt("code"));
		ChatPeer.get("http://api.liveshow.example/userright/kickuser?rid=1001&dstuid=10000102&token=" + manager.token);
		waitForToast("您被踢出房间");
		assertTrue(kicked.isFinishing());
		manager.close();
		// The room must be empty before the host logs in, so that the earlier session's users do
		// not appear in the new lists.
		waitFor("room empties", () -> backend.Chat.inRoom("1001").isEmpty());
		// The chat's manage menu follows one's own entry line, which shows above 2000 wealth.
		Backend.accounts.get(20000001L).put("wealth", 3000);
		new LoginRequest(null, null).loginRequest("host1", "host1234");
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "demo", "demo1234");
		// A line from demo gives the host a clickable name to open the menu from.
		peer.say(3, 0, "放过我吧");
		waitFor("line", () -> nameIn(room, "放过我吧") != null);
		click(room, R.id.live_chat_tab_audience_frame);
		final ListView audience = page(room, "audienceListView");
		waitFor("member", () -> names(audience, R.id.user_nick_name).contains("小明"));
		int at = names(audience, R.id.user_nick_name).indexOf("小明");
		View row = audience.getAdapter().getView(at, null, audience);
		// Clicking a row opens its inline menu. Mute then sends chat message 16 naming the target
		// uid.
		audience.performItemClick(row, at, at);
		assertEquals(View.VISIBLE, row.findViewById(R.id.room_user_menu).getVisibility());
		row.findViewById(R.id.view_shut).performClick();
		assertEquals("10000101", peer.next(16).getString("dstuid"));
		waitForToast("操作成功！");
		// The gift and chat menu entries set the gift target and the chat target to the row's
		// user.
		row.findViewById(R.id.view_send_gift).performClick();
		waitFor("gift list", () -> room.findViewById(R.id.live_room_gift_tab_hot).isEnabled());
		assertEquals("小明", ((TextView) room.findViewById(R.id.live_room_gift_sendname)).getText().toString());
		row.findViewById(R.id.view_chat).performClick();
		assertEquals("小明", ((TextView) room.findViewById(R.id.choose_chat_object)).getText().toString());
		click(room, R.id.live_chat_tab_public_frame);
		// The span's onClick opens a popup of actions on that user. Each is tried in turn: gift
		// target, unmute (message 17) and kick (message 18).
		nameIn(room, "放过我吧").onClick(room.findViewById(R.id.live_chat_list));
		Screens.popup().findViewById(R.id.send_gift_btn).performClick();
		assertEquals("小明", ((TextView) room.findViewById(R.id.live_room_gift_sendname)).getText().toString());
		nameIn(room, "放过我吧").onClick(room.findViewById(R.id.live_chat_list));
		Screens.popup().findViewById(R.id.recover_speech).performClick();
		assertEquals("10000101", peer.next(17).getString("dstuid"));
		nameIn(room, "放过我吧").onClick(room.findViewById(R.id.live_chat_list));
		Screens.popup().findViewById(R.id.kick_btn).performClick();
		assertEquals("10000101", peer.next(18).getString("dstuid"));
		click(room, R.id.live_chat_tab_audience_frame);
		waitFor("kicked gone", () -> !names(audience, R.id.user_nick_name).contains("小明"));
		// The kick is kept in the room's kicked list on the backend.
		assertTrue(Backend.rooms.get("1001").getJSONArray("kicked").toString().contains("10000101"));
	}

	/** J28: the fans panel ranks the room's givers; the timed refreshes, run on the panel's own timers, reach the lists. */
	@Test
	public void fansPanel() throws Exception {
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		// A gift from ahua gives the room a second giver. Gift replies return 200.
		assertEquals(200, peer.gift(12, 2, 20000001L));
		// Item 3 of the more grid opens the fans panel.
		more(room, 3);
		final LiveFansManager fans = LiveFansManager.getInstance();
		waitFor("fans", () -> names(page(fans, "dayListView"), R.id.fans_nickname).equals(Arrays.asList("小明", "阿花")));
		assertEquals(Arrays.asList("小明", "阿花"), names(page(fans, "superListView"), R.id.fans_nickname));
		ListView day = page(fans, "dayListView");
		// The second row's view is passed as convertView, so the first place must reset the rank
		// text rather than keep the recycled row's number.
		View first = day.getAdapter().getView(0, day.getAdapter().getView(1, null, day), day);
		assertEquals("the first place shows its badge, not a recycled number", "", ((TextView) first.findViewById(R.id.rank)).getText().toString());
		click(room, R.id.thismonth);
		assertEquals(1, ((ViewPager) room.findViewById(R.id.fansviewpager)).getCurrentItem());
		// Money is raised so that a larger gift lifts ahua above demo in the day and month lists.
		// The super list is expected to keep its old order.
		Backend.accounts.get(peer.uid).put("money", 100000);
		assertEquals(200, peer.gift(14, 10, 20000001L));
		waitFor("gift line", () -> shows(room, "阿花 送给"));
		// Each task class is built by reflection with the manager as its only argument and
		// scheduled to run at once on the manager's own timer. That way it runs on the timer
		// thread, as it would in the app.
		for (String[] timer : new String[][] { { "refreshTimer", "FansRefreshTask" }, { "dailyTimer", "FansUpdateTask" } }) {
			Field field = LiveFansManager.class.getDeclaredField(timer[0]);
			field.setAccessible(true);
			Constructor<?> task = Class.forName("com.ixvavel.au.ui.util." + timer[1]).getDeclaredConstructor(LiveFansManager.class);
			task.setAccessible(true);
			((Timer) field.get(fans)).schedule((TimerTask) task.newInstance(fans), 0);
		}
		// The replies wait for the main thread: the lists stay as they were until it runs.
		for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		assertEquals(Arrays.asList("小明", "阿花"), names(page(fans, "dayListView"), R.id.fans_nickname));
		waitFor("refreshed", () -> names(page(fans, "dayListView"), R.id.fans_nickname).equals(Arrays.asList("阿花", "小明"))
				&& names(page(fans, "monthListView"), R.id.fans_nickname).equals(Arrays.asList("阿花", "小明")));
		assertEquals(Arrays.asList("小明", "阿花"), names(page(fans, "superListView"), R.id.fans_nickname));
		peer.close();
	}

	/** Picks the item of the room's more grid. */
	static void more(LiveRoomUI room, int item) {
		// Opens the more tab and clicks a grid item by position. A null view is passed as the
		// clicked view.
		click(room, R.id.live_chat_tab_more_frame);
		((GridView) room.findViewById(R.id.live_more_grid)).performItemClick(null, item, item);
	}

	/** Types the text into the broadcast editor opened by the more grid's item, and submits it. */
	static void publish(LiveRoomUI room, int item, String text) {
		more(room, item);
		EditText input = (EditText) room.findViewById(R.id.editcontent);
		// The editor is made the activity's current focus before the text is typed, as a tap on it
		// would do.
		shadowOf(room).setCurrentFocus(input);
		input.setText(text);
		click(room, R.id.submit);
	}

	/** The texts of the flying words shown over the video. */
	static List<String> flying(LiveRoomUI room) {
		ViewGroup video = (ViewGroup) room.findViewById(R.id.live_video_rela);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < video.getChildCount(); i++) {
			// Only ScrollTextView children of the video area count; other children are skipped.
			if (video.getChildAt(i) instanceof ScrollTextView) {
				texts.add(((ScrollTextView) video.getChildAt(i)).getText().toString());
			}
		}
		return texts;
	}

	/** J29: a broadcast reaches every room and shows in the ticker; flying words and notices fly over the video; each costs coins. */
	@Test
	public void broadcasts() throws Exception {
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		// A peer in room 1003 receives the broadcast as chat message 12, which shows it reaches
		// other rooms.
		ChatPeer elsewhere = new ChatPeer("1003", "ahua", "pass1234");
		publish(room, 4, "今晚八点见");
		assertEquals("今晚八点见", elsewhere.next(12).getString("content"));
		waitFor("ticker", () -> ((TextView) room.findViewById(R.id.broadcast_text)).getText().toString().contains("今晚八点见"));
		assertEquals(View.VISIBLE, room.findViewById(R.id.live_broadcast_linear).getVisibility());
		publish(room, 5, "主播最棒");
		waitFor("flying words", () -> flying(room).contains("小明:主播最棒"));
		// A broadcast costs 1000 and flying words cost 5000, deducted from the starting 100000.
		assertEquals(100000 - 1000 - 5000, Backend.accounts.get(10000101L).getLong("money"));
		// A server notice (chat message 21) also flies over the video.
		Chat.send("1001", 21, new JSONObject().put("content", "系统公告"));
		waitFor("notice", () -> flying(room).contains("系统公告"));
		// With only 100 left, flying words fail with a toast.
		Backend.accounts.get(10000101L).put("money", 100);
		publish(room, 5, "没钱了");
		waitForToast("发送字幕弹失败");
		elsewhere.close();
	}

	/** Opens the buy dialog of the first seat and confirms the given number of tickets. */
	static String buyFirstSeat(LiveRoomUI room, String tickets) {
		click(room, R.id.occupy1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The title states the minimum number of tickets and is read before confirming.
		String title = ((TextView) dialog.findViewById(R.id.title)).getText().toString();
		((EditText) dialog.findViewById(R.id.eidt)).setText(tickets);
		dialog.findViewById(R.id.confirm).performClick();
		return title;
	}

	/** J30: a seat goes to more tickets than its holder's; the room hears the new holder. */
	@Test
	public void seats() throws Exception {
		// The seed gives the seat to ahua with 2 tickets, so 3 is the least that can take it.
		Backend.rooms.get("1001").getJSONObject("seats").put("2000018", new JSONObject().put("srcnickname", "阿花").put("srcheadimage", "").put("giftcount", 2));
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		final TextView holder = (TextView) room.findViewById(R.id.name1);
		waitFor("seats", () -> "阿花".equals(holder.getText().toString()));
		buyFirstSeat(room, "");
		assertEquals("an empty count buys nothing", 100000, Backend.accounts.get(10000101L).getLong("money"));
		// Two tickets are below the minimum of 3 and are refused. Three succeed, costing 3000
		// (1000 each), and raise the next minimum to 4.
		assertEquals("此座最少需要3张票(1000九币)", buyFirstSeat(room, "2"));
		waitForToast("沙发数量不足");
		buyFirstSeat(room, "3");
		waitForToast("抢座成功");
		waitFor("new holder", () -> "小明".equals(holder.getText().toString()));
		assertEquals(100000 - 3000, Backend.accounts.get(10000101L).getLong("money"));
		Backend.accounts.get(10000101L).put("money", 100);
		assertEquals("此座最少需要4张票(1000九币)", buyFirstSeat(room, "4"));
		waitForToast("余额不足");
	}

	/** J31: the service panel opens a QQ chat with the server's numbers. */
	@Test
	public void serviceQQ() throws Exception {
		Screens.loginDemo();
		LiveRoomUI room = enter("1001");
		// Item 6 of the more grid opens the service panel. The second service button starts an
		// ACTION_VIEW whose chat URI carries the number the server gave.
		more(room, 6);
		click(room, R.id.qq_service_two);
		Intent qq = shadowOf(room).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800002&version=1", qq.getDataString());
	}

	/** J32: the nickname changes from the room; a taken one is refused. */
	@Test
	public void editNickname() throws Exception {
		Screens.loginDemo();
		LiveRoomUI room = enter("1001");
		// Item 2 opens the nickname editor. A nickname already used by another account is refused,
		// and a free one is saved both locally and in the backend.
		more(room, 2);
		((EditText) room.findViewById(R.id.live_nick_name)).setText("阿花");
		click(room, R.id.bt_edit_nick_name);
		waitForToast("该昵称已被占用");
		((EditText) room.findViewById(R.id.live_nick_name)).setText("小明明");
		click(room, R.id.bt_edit_nick_name);
		waitForToast("更新成功，请重新进房查看新昵称");
		assertEquals("小明明", NineShowApplication.mUserBase.getNickname());
		assertEquals("小明明", Backend.accounts.get(10000101L).getString("nickname"));
	}

	/** J33: the activity popup shows the room's standing and follows message 37; the moon-cake item is past its date. */
	@Test
	public void activityPopup() throws Exception {
		final LiveRoomUI room = enter("1001");
		assertEquals(7, ((GridView) room.findViewById(R.id.live_more_grid)).getAdapter().getCount());
		// The popup icon gets its click listener only once the room info has loaded.
		waitFor("room info", () -> room.findViewById(R.id.doubleninth).hasOnClickListeners());
		click(room, R.id.doubleninth);
		final View popup = Screens.popup();
		// Before any gift, 3 more are needed and the second line is hidden. A 3-gift from demo
		// puts the room first, changes the needed count to 10 and switches the icon drawable.
		assertEquals("3", ((TextView) popup.findViewById(R.id.lessgift)).getText().toString());
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.linear2).getVisibility());
		ChatPeer peer = new ChatPeer("1001", "demo", "demo1234");
		assertEquals(200, peer.gift(12, 3, 20000001L));
		waitFor("standing", () -> "您已经是第一名，请继续保持优势！".equals(((TextView) popup.findViewById(R.id.publicinfo)).getText().toString()));
		assertEquals("10", ((TextView) popup.findViewById(R.id.lessgift)).getText().toString());
		ImageView icon = (ImageView) room.findViewById(R.id.doubleninth);
		assertEquals(R.drawable.double_ninth2, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The detail image starts the web page with the activity URL as its url extra.
		popup.findViewById(R.id.activity_detail_image).performClick();
		assertEquals("http://www.streamsite.example/activity/activity_chongyang", shadowOf(room).getNextStartedActivity().getStringExtra("url"));
		peer.close();
	}
}
