/*
 * Robolectric tests of the home screen: the paged live list with pull-to-refresh and its empty and
 * offline states, the ad banner, the version update download, the rankings and the effect
 * switches. Helpers read anchor names straight from the list adapter and advance the main looper
 * while polling, because the list posts its pages with a delay. They also replay a finger drag to
 * refresh. Tests change `Backend` rooms, answers and files between steps to steer what the next
 * load returns. A JVM-wide proxy property, cleared afterwards, makes requests fail to simulate
 * being offline.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.db.EffectSettingManager;
import com.ixvavel.au.service.UpdateService;
import com.ixvavel.auth.util.ThreadPoolWrap;
import com.ixvavel.liveroom.ui.LiveRoomUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends RoomTestBase {

	/** The anchor names the home list shows, row by row, left then right. */
	static List<String> anchors(Activity home) {
		// The pull-to-refresh wrapper holds the real ListView, whose adapter counts header and
		// footer rows too.
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.live_list)).getRefreshableView();
		List<String> names = new ArrayList<String>();
		// Skips the header and footer rows and builds each row fresh with getView(i, null, list),
		// so every adapter row is read, not just the visible ones.
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each row holds two anchors; an empty name marks an unused side, so 9 anchors in 5
			// rows give 9 names.
			for (int side : new int[] { R.id.item_left, R.id.item_right }) {
				String name = ((TextView) row.findViewById(side).findViewById(R.id.name)).getText().toString();
				if (!name.isEmpty()) {
					names.add(name);
				}
			}
		}
		return names;
	}

	/** Waits for the condition while the app's clock runs (the list shows its pages after a delay). */
	static void waitWithClock(String what, Callable<Boolean> condition) throws Exception {
		// Each check first runs 50 ms of the main looper's delayed work, so posted pages can
		// appear while the condition is polled.
		waitFor(what, () -> {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			return condition.call();
		});
	}

	/** Launches the home and waits for its first page of anchors. */
	static Activity home() throws Exception {
		final Activity home = Screens.launch();
		waitWithClock("live list", () -> anchors(home).size() > 0);
		return home;
	}

	/** J01: the launcher comes up in a NineShowApplication and shows the live list from the server. */
	@Test
	public void startShowsHome() throws Exception {
		Activity home = home();
		assertTrue(RuntimeEnvironment.getApplication() instanceof NineShowApplication);
		assertEquals("com.ixvavel.au.ui.MainUI", home.getClass().getName());
		assertTrue(Screens.texts(home.getWindow().getDecorView()).containsAll(Arrays.asList("直播", "排行", "我的")));
		// The first page holds six anchors, three rows of two, in server order.
		assertEquals(Arrays.asList("甜心主播", "小甜甜", "夜莺", "阿桃", "星星", "糖糖"), anchors(home));
	}

	static PullToRefreshListView pullList(Activity home) {
		return (PullToRefreshListView) home.findViewById(R.id.live_list);
	}

	static String loadStatus(Activity home) {
		return ((TextView) home.findViewById(R.id.live_status_text)).getText().toString();
	}

	/** Pulls the list down with a finger once the loads before have ended (the list ignores a pull while one runs). */
	static void pull(Activity home) throws Exception {
		// The list ignores a pull while a load is running, so the drag waits until the app's
		// thread pool is idle.
		waitFor("loads end", () -> !ThreadPoolWrap.getThreadPool().isThreadPoolActive());
		drag(pullList(home));
	}

	/** Drags the list down with a finger and lets it go. */
	static void drag(PullToRefreshListView list) {
		// Layout first, so the list has a size before the touch events reach it.
		Screens.waitForLayout();
		long time = SystemClock.uptimeMillis();
		// Down at y 10, then 30 moves in 20 px steps to y 600, then up there; every event shares
		// one timestamp.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 600; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Scrolls the list to its end, as the user does to load more. */
	static void scrollToEnd(Activity home) {
		ListView list = pullList(home).getRefreshableView();
		// Reports the whole adapter as visible from item 0, so the last item counts as on screen,
		// which starts the next page's load.
		pullList(home).onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
	}

	/** J02: the first page, load more to the end, pull to refresh, the empty and offline states with retry, and a tap opens the room. */
	@Test
	public void anchorList() throws Exception {
		final Activity home = home();
		// Removing room 1009 leaves three anchors for the second page, so the list reaches 9.
		Backend.rooms.remove("1009");
		scrollToEnd(home);
		waitWithClock("second page", () -> anchors(home).size() == 9);
		assertEquals(Arrays.asList("晴天", "小鹿", "月光"), anchors(home).subList(6, 9));
		ListView rows = pullList(home).getRefreshableView();
		View full = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		// The full first row is reused as convertView for row 5, which holds only the ninth
		// anchor; its right side must turn INVISIBLE rather than keep the earlier name.
		View last = rows.getAdapter().getView(rows.getHeaderViewsCount() + 4, full, rows);
		assertEquals("the last row's empty side shows no earlier anchor", View.INVISIBLE, last.findViewById(R.id.item_right).getVisibility());
		scrollToEnd(home);
		// A further scroll past the last page shows the end-of-list status.
		waitWithClock("end", () -> "没有更多了".equals(loadStatus(home)));
		// Once room 1010 is playing with the highest credit, the refreshed list starts with it and
		// drops back to one page of 6.
		Backend.rooms.get("1010").put("isplay", "1").put("credit", "900000");
		pull(home);
		waitWithClock("refreshed", () -> anchors(home).size() == 6 && "月光".equals(anchors(home).get(0)));
		// With no rooms, a refresh shows the failure status.
		Backend.rooms.clear();
		pull(home);
		waitWithClock("empty", () -> "加载失败，请下拉刷新".equals(loadStatus(home)));
		Screens.backend();
		// Requests go through a proxy host that cannot resolve, so loads fail like an offline
		// device; finally clears it so later requests reach the backend again.
		System.setProperty("http.proxyHost", "offline.invalid");
		try {
			pull(home);
			waitWithClock("offline", () -> home.findViewById(R.id.live_retry).getVisibility() == View.VISIBLE);
		} finally {
			System.clearProperty("http.proxyHost");
		}
		click(home, R.id.live_retry);
		// Tapping retry hides the button at once, before the reload completes.
		assertEquals(View.GONE, home.findViewById(R.id.live_retry).getVisibility());
		waitWithClock("reloaded", () -> anchors(home).size() == 6 && "甜心主播".equals(anchors(home).get(0)));
		ListView list = pullList(home).getRefreshableView();
		// The right side of the first row is the second anchor, and its tap starts the room with
		// that anchor's id, name and playing flag.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.item_right).performClick();
		Intent room = shadowOf(home).getNextStartedActivity();
		assertEquals("com.ixvavel.liveroom.ui.LiveRoomUI", room.getComponent().getClassName());
		assertEquals("1002", room.getStringExtra("roomId"));
		assertEquals("小甜甜", room.getStringExtra("nickName"));
		assertEquals("1", room.getStringExtra("isPlay"));
	}

	/** J03: the banner shows the ads with a dot each and moves on by itself; an ad opens its page, or the first live room. */
	@Test
	public void adBanner() throws Exception {
		final Activity home = home();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.live_ad_pager);
		// The banner is ready once the adapter holds both ads, one dot per ad.
		waitWithClock("ads", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.live_ad_dots);
		assertEquals(2, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		// Five seconds of the main looper move the banner from ad 0 to ad 1, and the selected dot
		// follows.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		assertEquals(1, pager.getCurrentItem());
		// Ad 0 opens the ad page with its URL; ad 1 opens room 1001.
		assertTrue(dots.getChildAt(1).isSelected());
		((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals("com.ixvavel.liveroom.ui.AdActivity", page.getComponent().getClassName());
		assertEquals("http://www.streamsite.example/activity/newyear", page.getStringExtra("url"));
		((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		assertEquals("1001", shadowOf(home).getNextStartedActivity().getStringExtra("roomId"));
	}

	/** J04: a newer version offers the update; the download ends in the install, or in a failure notice. */
	@Test
	public void versionUpdate() throws Exception {
		final Activity home = home();
		waitWithClock("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本：直播间更流畅", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click's posted work, so the download service start is recorded.
		ShadowLooper.idleMainLooper();
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("https://www.streamsite.example/download/au.apk?", start.getStringExtra("KeyDownUrl"));
		// Robolectric only records the start, so the test builds and starts the service from the
		// recorded intent.
		final UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
		final NotificationManager notices = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("downloaded", () -> shadowOf(service).isStoppedBySelf());
		// The notice is posted with the layout id as its notification id, and its text changes to
		// the finished message.
		assertEquals("下载完成，点击安装", shadowOf(shadowOf(notices).getNotification(R.layout.notification_item)).getContentText().toString());
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent carries the package archive type and points at the 64 KiB file the
		// backend served.
		assertEquals(64 * 1024, new File(install.getData().getPath()).length());
		// With the backend files gone, a second run (start id 2) must stop itself and post the
		// failure text.
		Backend.files.clear();
		final UpdateService again = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 2).get();
		waitFor("failed", () -> shadowOf(again).isStoppedBySelf());
		assertEquals("下载失败", shadowOf(shadowOf(notices).getNotification(R.layout.notification_item)).getContentText().toString());
	}

	/** J05: the star, rich and gift rankings from what was given, and the period drop-down. */
	@Test
	public void rankings() throws Exception {
		final FragmentActivity home = (FragmentActivity) home();
		click(home, R.id.tab_rank);
		final Fragment rank = home.getSupportFragmentManager().findFragmentById(R.id.container);
		// Each ranking list lives on a named page of the rank fragment.
		final ListView stars = PeopleTest.page(rank, "rankListFirst");
		waitFor("star rank", () -> PeopleTest.names(stars, R.id.tv_nickname).equals(Arrays.asList("甜心主播", "小甜甜")));
		// Item 3 of the period popup switches to the all-time label and reorders the star list at
		// once.
		click(home, R.id.rank_select);
		((ListView) Screens.popup().findViewById(R.id.rank_pop_listview)).performItemClick(null, 3, 3);
		assertEquals("总榜", ((TextView) home.findViewById(R.id.rank_selecttext)).getText().toString());
		assertEquals(Arrays.asList("甜心主播", "夜莺", "小甜甜"), PeopleTest.names(stars, R.id.tv_nickname));
		click(home, R.id.rank_rich_layout);
		final ListView rich = PeopleTest.page(rank, "rankListSecond");
		waitFor("rich rank", () -> PeopleTest.names(rich, R.id.tv_nickname).equals(Arrays.asList("小明", "阿花")));
		// The gift rank answer is overridden with status 500, so the load fails with a timeout
		// toast and must close its progress dialog.
		Backend.answers.put("api.liveshow.example/rank/getgiftrank", 500);
		click(home, R.id.rank_gift_layout);
		Screens.waitForToast("网络连接超时");
		assertFalse("the failed load's progress dialog closes", ShadowDialog.getLatestDialog().isShowing());
		Backend.answers.clear();
		// With the override cleared, leaving the gift tab and coming back reloads it.
		click(home, R.id.rank_rich_layout);
		click(home, R.id.rank_gift_layout);
		final ListView gifts = PeopleTest.page(rank, "rankListThird");
		waitFor("gift rank", () -> PeopleTest.names(gifts, R.id.tv_name).size() == 3);
		// Sorted before comparing, so the check does not depend on the server's order; one name
		// appears twice.
		assertEquals(Arrays.asList("小明", "小明", "阿花"), sorted(PeopleTest.names(gifts, R.id.tv_name)));
		// Item 1 of the popup switches to the previous period, whose gift rank lists other givers.
		click(home, R.id.rank_select);
		((ListView) Screens.popup().findViewById(R.id.rank_pop_listview)).performItemClick(null, 1, 1);
		assertEquals("上期", ((TextView) home.findViewById(R.id.rank_selecttext)).getText().toString());
		assertEquals(Arrays.asList("房管", "阿花"), sorted(PeopleTest.names(gifts, R.id.tv_name)));
	}

	static List<String> sorted(List<String> names) {
		// Sorts the given list in place and returns that same list.
		Collections.sort(names);
		return names;
	}

	/** J06: the effect switches on 我的 are saved, and the room obeys them. */
	@Test
	public void effectSettings() throws Exception {
		Activity home = home();
		click(home, R.id.tab_mine);
		// Each tap turns a switch off, and the saved settings read back false for both.
		click(home, R.id.gift_btn);
		click(home, R.id.prize_btn);
		EffectSettingManager saved = new EffectSettingManager(home);
		assertFalse(saved.isGift());
		assertFalse(saved.isPrize());
		final LiveRoomUI room = enter("1001");
		ChatPeer peer = new ChatPeer("1001", "demo", "demo1234");
		final List<String> video = GiftTest.pagesAddedTo((ViewGroup) room.findViewById(R.id.live_video_rela));
		// The count of chat lines before the gift, so the wait below sees the new line.
		final int lines = chatLines(room).size();
		peer.gift(12, 3, 20000001L);
		waitFor("gift line", () -> chatLines(room).size() > lines);
		// The gift still adds a chat line, but with gift effects off, nothing is added to the
		// video area.
		assertEquals(0, video.size());
		peer.close();
	}
}
