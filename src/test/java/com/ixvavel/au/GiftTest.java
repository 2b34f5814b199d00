/*
 * Robolectric tests of the live room's gift features, run against the in-process `Backend`, whose
 * static maps hold accounts, rooms and answer overrides. A test edits those maps before entering
 * the room, so the room loads the changed money, stock, hearts or car. The test drives the UI with
 * clicks and `pick`, and checks both the screen and the backend records. A `ChatPeer` either hears
 * the broadcast a sent gift produces (msgid 8) or sends gifts that the room must show. `page` and
 * `pick` reach into pager pages and grids, and `pagesAddedTo` and `line` observe what effects and
 * chat lines appear.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.popup;
import static com.ixvavel.au.Screens.waitFor;
import static com.ixvavel.au.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.service.DownLoadService;
import com.ixvavel.au.ui.fragment.ShopFragment;
import com.ixvavel.auth.util.Utils;
import com.ixvavel.liveroom.ui.ChargeUI;
import com.ixvavel.liveroom.ui.LiveRoomUI;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GiftTest extends RoomTestBase {
	/** The page the pager shows now (its populated child at the current item). */
	private static View page(ViewPager pager, int index) {
		// Selecting the item and waiting for layout positions the pages; children are not kept in
		// index order, so the loop matches by position instead.
		pager.setCurrentItem(index);
		Screens.waitForLayout();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// Pages sit side by side one pager width apart, so page n's left edge is n × width,
			// e.g. page 3 of a 480-wide pager starts at 1440.
			if (child.getLeft() == index * pager.getWidth()) {
				return child;
			}
		}
		throw new AssertionError("no page " + index);
	}

	private static void pick(final GridView grid, final int position) throws Exception {
		// The click needs a laid-out child at that position, so the test waits until the grid has
		// more children than the position.
		waitFor("grid", () -> grid.getChildCount() > position);
		// Clicks like a touch would, passing the item's view and the adapter's id for it, so the
		// grid's own item-click listener runs.
		grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
		Screens.waitForLayout();
	}

	/** The views of the type under the view. */
	private static <T> List<T> find(View view, Class<T> type) {
		// Walks the tree depth first, including the starting view itself, and returns the matches
		// in that order.
		List<T> found = new ArrayList<T>();
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) view).getChildAt(i), type));
			}
		}
		return found;
	}

	/** J20: a face goes into the chat input; a VIP face offers VIP, whose button opens the shop. */
	@Test
	public void faces() throws Exception {
		Screens.loginDemo();
		LiveRoomUI room = enter("1001");
		click(room, R.id.live_face_icon);
		ViewPager faces = (ViewPager) room.findViewById(R.id.live_room_face_viewpager);
		// Item 2 of the first face page inserts the text token for face 3, followed by a space.
		pick((GridView) page(faces, 0), 2);
		assertEquals("[#imgface3#] ", ((EditText) room.findViewById(R.id.live_chat_input)).getText().toString());
		// Item 6 on the fourth page is a VIP face; a non-VIP user gets a dialog instead of the
		// face.
		pick((GridView) page(faces, 3), 6);
		// The dialog's positive button starts the shop activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitForLayout();
		Intent shop = shadowOf(room).getNextStartedActivity();
		assertEquals(ShopFragment.class, shop.getSerializableExtra("CLASSFRAMENT"));
		// The VIP face was not inserted, so the input still holds only the first face.
		assertEquals("[#imgface3#] ", ((EditText) room.findViewById(R.id.live_chat_input)).getText().toString());
	}

	/** J21: the gift panel's tabs, count and recipient; a sent gift costs price × count and the room hears it. */
	@Test
	public void sendGift() throws Exception {
		Screens.loginDemo();
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		click(room, R.id.live_gift_icon_linear);
		final ViewPager tabs = (ViewPager) room.findViewById(R.id.live_room_gift_viewpager);
		// The panel is ready once its adapter reports all six tabs.
		waitFor("gift pages", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 6);
		// The balance label shows the seed account's 100000.
		waitFor("balance", () -> "我的九币:100000".equals(((TextView) room.findViewById(R.id.live_room_gift_money)).getText().toString()));
		// Item 1 of the count popup's list sets the count to 10; the next popup does the same for
		// the recipient and picks the host.
		click(room, R.id.live_room_gift_count);
		((ListView) popup().findViewById(R.id.chat_list)).performItemClick(null, 1, 1);
		assertEquals("10", ((TextView) room.findViewById(R.id.live_room_gift_count)).getText().toString());
		click(room, R.id.live_room_gift_sendname);
		((ListView) popup().findViewById(R.id.chat_list)).performItemClick(null, 1, 1);
		assertEquals("甜心主播", ((TextView) room.findViewById(R.id.live_room_gift_sendname)).getText().toString());
		// Each tab page holds its own inner pager of gift grids, and child 0 is the first grid
		// shown.
		GridView hot = (GridView) ((ViewPager) page(tabs, 0).findViewById(R.id.viewpager)).getChildAt(0);
		pick(hot, 0);
		// The peer in the same room hears the gift broadcast with gift 12 and count 10.
		JSONObject heard = peer.next(8);
		assertEquals(12, heard.getInt("gid"));
		assertEquals(10, heard.getInt("giftcount"));
		// 100000 − 99000 = 1000 for 10 gifts, i.e. 100 each; the app's user object, the backend
		// record and the label must all agree.
		waitFor("paid", () -> NineShowApplication.mUserBase.getMoney() == 99000);
		assertEquals(99000, Backend.accounts.get(10000101L).getLong("money"));
		assertEquals("我的九币:99000", ((TextView) room.findViewById(R.id.live_room_gift_money)).getText().toString());
		peer.close();
	}

	/** J21: not enough money opens the charge popup; a VIP gift sends a non-VIP to the shop; a stock gift uses up stock. */
	@Test
	public void giftRefusalsAndStock() throws Exception {
		Screens.loginDemo();
		// Set before entering, so the room reads a balance of 50, below the price of the first hot
		// gift.
		Backend.accounts.get(10000101L).put("money", 50);
		LiveRoomUI room = enter("1001");
		click(room, R.id.live_gift_icon_linear);
		final ViewPager tabs = (ViewPager) room.findViewById(R.id.live_room_gift_viewpager);
		waitFor("gift pages", () -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 6);
		pick((GridView) ((ViewPager) page(tabs, 0).findViewById(R.id.viewpager)).getChildAt(0), 0);
		// A refused purchase opens a popup with a buy button rather than sending anything.
		waitFor("charge popup", () -> popup() != null && popup().findViewById(R.id.shop_dialog_buy) != null);
		popup().findViewById(R.id.shop_dialog_buy).performClick();
		assertEquals(ChargeUI.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
		// A gift on the third tab is VIP-only, so the non-VIP user gets a toast and the shop
		// opens.
		pick((GridView) ((ViewPager) page(tabs, 2).findViewById(R.id.viewpager)).getChildAt(0), 0);
		waitForToast("赠送道具为vip专属道具，请购买vip");
		assertEquals(ShopFragment.class, shadowOf(room).getNextStartedActivity().getSerializableExtra("CLASSFRAMENT"));
		click(room, R.id.live_room_gift_tab_store);
		final View store = page(tabs, 5);
		waitFor("stock", () -> ((ViewPager) store.findViewById(R.id.viewpager)).getChildCount() > 0);
		GridView stock = (GridView) ((ViewPager) store.findViewById(R.id.viewpager)).getChildAt(0);
		// In the stock tab the price field shows how many are left, 5 at first.
		final TextView left = (TextView) stock.getChildAt(0).findViewById(R.id.gift_price);
		assertEquals("5", left.getText().toString());
		pick(stock, 0);
		waitFor("stock used", () -> "4".equals(left.getText().toString()));
		// Sending from stock lowers the backend stock under key "12" and leaves the money at 50.
		assertEquals(4, Backend.accounts.get(10000101L).getJSONObject("stock").getInt("12"));
		assertEquals(50, Backend.accounts.get(10000101L).getLong("money"));
	}

	/** J22: the room's resource sync saves the gift and car pictures; chat lines then show them. */
	@Test
	public void giftAndCarResources() throws Exception {
		Screens.loginDemo();
		// Set before entering, so the enter broadcast carries the car, and the re-entered room
		// below shows it.
		Backend.accounts.get(10000101L).put("carId", 2000005).put("carName", "宝马");
		final LiveRoomUI room = enter("1001");
		// Entering the room starts the resource sync; Robolectric records the start without
		// running the service, so the test builds it from this intent.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(DownLoadService.GET_GIFT_LIST, start.getAction());
		// The override makes the gift list answer with code 500 and no data, and the sync must
		// then stop itself.
		Backend.answers.put("api.example/index.php/common/getgiftlist", Backend.code(500));
		DownLoadService refused = Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1).get();
		waitFor("a gift list without data ends the sync", () -> shadowOf(refused).isStoppedBySelf());
		Backend.answers.clear();
		// With the overrides cleared, a fresh run saves the pictures into the cache dir checked
		// below.
		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
		final File cache = Utils.getCachDir(room);
		waitFor("pictures", () -> new File(cache, "mgift51").exists() && new File(cache, "car2000007").exists());
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		// A gift from the peer returns code 200 and must appear as a chat line that holds an image
		// span.
		assertEquals(200, peer.gift(12, 1, 20000001L));
		waitFor("gift line", () -> shows(room, "玫瑰"));
		Spanned gift = line(room, "玫瑰");
		assertTrue(gift.getSpans(0, gift.length(), ImageSpan.class).length > 0);
		LiveRoomUI again = enter("1001");
		waitFor("car line", () -> shows(again, "宝马"));
		Spanned car = line(again, "宝马");
		// The car picture is the single image span at the first character of the car's name.
		int at = car.toString().indexOf("宝马");
		assertEquals(1, car.getSpans(at, at + 1, ImageSpan.class).length);
		peer.close();
	}

	static Spanned line(LiveRoomUI room, String text) {
		// Scans the chat lines in order and returns the first one that contains the text; throws
		// an AssertionError if none does.
		for (CharSequence line : chatLines(room)) {
			if (line.toString().contains(text)) {
				return (Spanned) line;
			}
		}
		throw new AssertionError("no line with " + text);
	}

	/** Records the URL of every gift page added to the view group. */
	static List<String> pagesAddedTo(ViewGroup group) {
		final List<String> urls = new ArrayList<String>();
		// This replaces any hierarchy listener the group had, and records only additions, so a
		// count is the number of children added since the call.
		group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				// A web page is recorded by its URL, an ImageView still without a drawable as "no
				// picture", and anything else as "view".
				urls.add(child instanceof WebView ? ((WebView) child).getUrl()
						: child instanceof ImageView && ((ImageView) child).getDrawable() == null ? "no picture" : "view");
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		return urls;
	}

	/** J23: gift pictures, HTML5 gifts, the point shape (drawn from the synced picture), the prize effect and the runway. */
	@Test
	public void giftEffects() throws Exception {
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "ahua", "pass1234");
		// The peer's balance is raised so that every gift below is paid.
		Backend.accounts.get(peer.uid).put("money", 1000000);
		final List<String> video = pagesAddedTo((ViewGroup) room.findViewById(R.id.live_video_rela));
		final List<String> root = pagesAddedTo((ViewGroup) room.findViewById(R.id.live_room_root));
		final List<String> shape = pagesAddedTo((ViewGroup) room.findViewById(R.id.groupgiftview));
		peer.gift(12, 3, 20000001L);
		// Three gifts of id 12 add three views to the video area, the first an image from the
		// gift's own URL.
		waitFor("three pictures", () -> video.size() == 3);
		assertTrue(video.get(0).endsWith("/image/sendgift/mgift12.png"));
		peer.gift(14, 1, 20000001L);
		// Gift 14 is shown as an HTML5 page added to the room root.
		waitFor("HTML5 gift", () -> root.contains("http://static.liveshow.example/resource/mobile/html5/mgift14/index.html"));
		// Runs the sync started on entry, so that the picture for gift 12 is on disk before the
		// shaped gift.
		Robolectric.buildService(DownLoadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		waitFor("synced", () -> new File(Utils.getCachDir(room), "mgift12").exists());
		peer.gift(12, 50, 20000001L);
		// Fifty of gift 12 draw a shape of 23 pictures, and each one needs the synced picture, so
		// none may lack a drawable.
		waitFor("point shape", () -> shape.size() == 23);
		assertFalse(shape.contains("no picture"));
		peer.gift(22, 10, 20000001L);
		// Ten of gift 22 add the prize effect page.
		waitFor("prize effect", () -> root.contains("http://static.liveshow.example/resource/mobile/html5/effect_wealth_god/index.html"));
		peer.gift(41, 1, 20000001L);
		final TextView runway = (TextView) room.findViewById(R.id.gift_marquee);
		// Gift 41 scrolls across the marquee text view.
		waitFor("runway", () -> runway.getText().toString().contains("跑车"));
		peer.close();
	}

	/** J24: the heart count shows; a heart costs one, the host's love count goes up, and none left is refused. */
	@Test
	public void hearts() throws Exception {
		Screens.loginDemo();
		// One heart before entering, so the room loads a count of 1.
		Backend.accounts.get(10000101L).put("hearts", 1);
		final LiveRoomUI room = enter("1001");
		final TextView count = (TextView) room.findViewById(R.id.live_heart_icon_count);
		waitFor("heart count", () -> "1".equals(count.getText().toString()));
		click(room, R.id.live_heart_icon_linear);
		waitFor("heart sent", () -> "0".equals(count.getText().toString()));
		final TextView love = (TextView) room.findViewById(R.id.tv_host_receiver_count);
		// A sent heart takes the count from 1 to 0 and the love count from 100 to 101, both on
		// screen and in the backend room.
		waitFor("love count", () -> "101".equals(love.getText().toString()));
		assertEquals(101, Backend.rooms.get("1001").getInt("lovenum"));
		click(room, R.id.live_heart_icon_linear);
		// With none left, a second tap is refused with a toast.
		waitForToast("爱心不足");
	}
}
