/*
 * Robolectric tests of the song request page, the shop, the Alipay, bank and phone-card charge
 * routes, and the task list. Each test starts against a freshly reset Backend, with AliPay set to
 * answer "not paid" and the demo user signed in. Checks read the live Backend maps (accounts,
 * rooms, orders) to confirm what the server recorded, and read the app's static user to confirm
 * what the app updated. Server failures are forced by putting a URL and a status code into
 * Backend.answers, and the failures last until answers is cleared.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.clickInDialog;
import static com.ixvavel.au.Screens.next;
import static com.ixvavel.au.Screens.popup;
import static com.ixvavel.au.Screens.waitFor;
import static com.ixvavel.au.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.ui.fragment.ShopFragment;
import com.ixvavel.au.ui.fragment.SongFragment;
import com.ixvavel.auth.util.ThreadPoolWrap;
import com.ixvavel.liveroom.ui.ChargeUI;
import com.ixvavel.liveroom.ui.SubPageActivity;
import com.ixvavel.liveroom.ui.TaskActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

import backend.Backend;
import backend.PayApi;

@RunWith(RobolectricTestRunner.class)
public class ShopChargeTest {
	private JSONObject demo;

	@Before
	public void setUp() throws Exception {
		Screens.backend();
		AliPay.answerPaid(false);
		Screens.loginDemo();
		// demo is the demo user's account record in Backend, and the balance asserts read money
		// from it directly.
		demo = Backend.accounts.get(10000101L);
	}

	/** Opens SubPageActivity with a fragment and the extras the live room sends. */
	private static SubPageActivity subPage(Class<?> fragment, Intent extras) {
		// The caller's Intent is changed in place, because setClass and putExtra both return the
		// same Intent, so songs can reuse extras for its second page.
		Intent intent = extras.setClass(RuntimeEnvironment.getApplication(), SubPageActivity.class).putExtra(SubPageActivity.CLASSFRAMENT, fragment);
		return Robolectric.buildActivity(SubPageActivity.class, intent).setup().get();
	}

	private static void pickRow(ListView list, int position) {
		// The child index equals the adapter position only while the list is scrolled to its top.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** J34: request a song from the host's list with and without a dedication, a custom song, then see their status. */
	@Test
	public void songs() throws Exception {
		Intent extras = new Intent().putExtra("LEVEL", 5).putExtra("NICKNAME", "甜心主播").putExtra("ROOMID", 1001);
		SubPageActivity page = subPage(SongFragment.class, extras);
		final ListView songs = ((PullToRefreshListView) page.findViewById(R.id.play_list)).getRefreshableView();
		waitFor("song list", () -> songs.getAdapter() != null && songs.getAdapter().getCount() >= 3);
		// While this entry stands, the buy-song call answers 500, which the app reports as a
		// network timeout.
		Backend.answers.put("api.liveshow.example/send/buySong", 500);
		songs.performItemClick(null, 1, 1);
		popup().findViewById(R.id.txt_standard_dialog_confirm).performClick();
		waitForToast("网络连接超时");
		// The failed order must still close its progress dialog.
		assertFalse("the failed order's progress dialog closes", ShadowDialog.getLatestDialog().isShowing());
		Backend.answers.clear();
		songs.performItemClick(null, 1, 1);
		// With answers cleared, the dedication field of the same row starts filled with the host's
		// nickname.
		assertEquals("甜心主播", ((EditText) popup().findViewById(R.id.txt_dialog_edit)).getText().toString());
		popup().findViewById(R.id.txt_standard_dialog_confirm).performClick();
		waitForToast("点歌成功");
		songs.performItemClick(null, 2, 2);
		// Cancelling the dedication still places the request, with an empty toname.
		popup().findViewById(R.id.txt_standard_dialog_cancel).performClick();
		waitFor("second request", () -> Backend.rooms.get("1001").getJSONArray("requests").length() == 2);
		click(page, R.id.right_btn);
		((EditText) popup().findViewById(R.id.song_name_edit)).setText("童话");
		((EditText) popup().findViewById(R.id.singer_edit)).setText("光良");
		// The custom song also asks for a dedication, and cancelling it sends the request without
		// one.
		popup().findViewById(R.id.add_song_btn).performClick();
		popup().findViewById(R.id.txt_standard_dialog_cancel).performClick();
		waitFor("custom request", () -> Backend.rooms.get("1001").getJSONArray("requests").length() == 3);
		JSONArray requests = Backend.rooms.get("1001").getJSONArray("requests");
		assertEquals("月亮代表我的心", requests.getJSONObject(0).getString("songname"));
		assertEquals("甜心主播", requests.getJSONObject(0).getString("toname"));
		assertEquals("", requests.getJSONObject(1).getString("toname"));
		assertEquals("光良", requests.getJSONObject(2).getString("original"));
		// Three requests at 5000 each come to 15000, so 100000 drops to 85000; the failed order
		// charged nothing.
		assertEquals(100000 - 3 * 5000, demo.getLong("money"));
		// Setting the first request's status in Backend makes the reopened page show it as
		// approved.
		requests.getJSONObject(0).put("status", "2");
		SubPageActivity again = subPage(SongFragment.class, extras);
		click(again, R.id.song_list_layout);
		waitFor("requested songs", () -> Screens.texts(again.getWindow().getDecorView()).contains("已同意"));
		assertTrue(Screens.texts(again.getWindow().getDecorView()).contains("邓丽君——月亮代表我的心"));
		ViewGroup pager = (ViewGroup) again.findViewById(R.id.songviewpager);
		PullToRefreshListView list = null;
		// The last pager page whose first child is a PullToRefreshListView is taken as the
		// requested-songs list.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View tab = ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			list = tab instanceof PullToRefreshListView ? (PullToRefreshListView) tab : list;
		}
		final PullToRefreshListView requested = list;
		// The latch keeps one pool thread busy until the end of the test, so the pull below runs
		// while the list's loader may not get a thread.
		CountDownLatch busy = new CountDownLatch(1);
		ThreadPoolWrap.getThreadPool().execute(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		// The pull must still end its refresh state while the pool is busy, and the latch is
		// released only after that.
		HomeTest.drag(requested);
		HomeTest.waitWithClock("a pull while the list loads elsewhere ends", () -> !requested.isRefreshing());
		busy.countDown();
	}

	/** J35: buy VIP; buy a noble guard for a followed host; a car the user can't afford opens the buy window, then charging. */
	@Test
	public void shop() throws Exception {
		SubPageActivity shop = subPage(ShopFragment.class, new Intent().putExtra("choosePeopleName", "").putExtra("anchorUid", ""));
		click(shop, R.id.iv_vip_one);
		// Row 1 of the VIP list costs 54000 here, so 100000 becomes 46000 and viplevel becomes 1.
		pickRow((ListView) popup().findViewById(R.id.shop_pop_listview), 1);
		clickInDialog(R.id.txt_standard_dialog_confirm);
		waitFor("vip", () -> demo.getInt("viplevel") == 1);
		waitForToast("购买成功");
		assertEquals(100000 - 54000, demo.getLong("money"));
		click(shop, R.id.noble_button);
		// Failing the followed-hosts call must give the timeout toast and close the progress
		// dialog.
		Backend.answers.put("api.shop.example/index.php/user/getSubscribeList", 500);
		click(shop, R.id.choosePeopleBtn);
		waitForToast("网络连接超时");
		assertFalse("the failed load's progress dialog closes", ShadowDialog.getLatestDialog().isShowing());
		Backend.answers.clear();
		click(shop, R.id.choosePeopleBtn);
		// The seed account follows exactly one host, so the list has one row.
		waitFor("followed hosts", () -> ((ListView) popup().findViewById(R.id.shop_pop_listview)).getCount() == 1);
		pickRow((ListView) popup().findViewById(R.id.shop_pop_listview), 0);
		assertEquals("甜心主播", ((TextView) shop.findViewById(R.id.choosePeopleName)).getText().toString());
		click(shop, R.id.menzhuLayout);
		pickRow((ListView) popup().findViewById(R.id.shop_pop_listview), 0);
		clickInDialog(R.id.txt_standard_dialog_confirm);
		// The room already has one guard, so the purchase adds a second entry, and that entry
		// carries the demo uid.
		waitFor("guard", () -> Backend.rooms.get("1001").getJSONArray("guards").length() == 2);
		assertEquals(10000101L, Backend.rooms.get("1001").getJSONArray("guards").getJSONObject(1).getLong("uid"));
		// The app's own user, not only the Backend record, must show the new level after the guard
		// is bought.
		waitFor("noble level", () -> NineShowApplication.mUserBase.getViplevel() == 11);
		click(shop, R.id.car_button);
		waitFor("cars", () -> shop.findViewById(R.id.buy_car) != null);
		shop.findViewById(R.id.buy_car).performClick();
		clickInDialog(R.id.txt_standard_dialog_confirm);
		// The car costs more than the balance, so confirming opens the buy window and the account
		// gets no car.
		waitFor("buy window", () -> popup() != null && popup().findViewById(R.id.shop_dialog_buy) != null);
		assertEquals(0, demo.optInt("carId"));
		popup().findViewById(R.id.shop_dialog_buy).performClick();
		// The buy button in that window starts ChargeUI.
		assertEquals(ChargeUI.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	private static Activity chargeScreen(int method) throws Exception {
		Activity home = Screens.launch();
		click(home, R.id.tab_mine);
		click(home, R.id.mine_charge);
		// Each step builds the activity the previous one started last, ending on the screen for
		// the chosen charge method.
		ChargeUI charge = next(home);
		click(charge, method);
		return next(charge);
	}

	private static void submitAmount(Activity zhifubao, String amount) {
		((EditText) zhifubao.findViewById(R.id.zhifubao_amount)).setText(amount);
		click(zhifubao, R.id.zhifubao_submit);
	}

	/** J36: an Alipay charge stays unpaid while Alipay answers "cancelled"; once it pays, the order is paid and the balance updated. */
	@Test
	public void alipayCharge() throws Exception {
		Activity zhifubao = chargeScreen(R.id.zhi_fu_bao);
		submitAmount(zhifubao, "10");
		// Orders are numbered from O100001 after the reset, and the first order must be polled at
		// least once while AliPay answers unpaid.
		waitFor("order polled", () -> Backend.orders.containsKey("O100001") && Backend.orders.get("O100001").optInt("checks") > 0);
		assertFalse(Backend.orders.get("O100001").getBoolean("paid"));
		// The unpaid order leaves the balance at its seed value.
		assertEquals(100000, demo.getLong("money"));
		AliPay.answerPaid(true);
		// The second submit creates O100002, and this time AliPay answers paid.
		submitAmount(zhifubao, "10");
		waitForToast("充值成功！");
		assertTrue(Backend.orders.get("O100002").getBoolean("paid"));
		// A charge of 10 adds 1000: 100000 becomes 101000. The same rate holds for 50 and 20
		// below.
		assertEquals(101000, NineShowApplication.mUserBase.getMoney());
		zhifubao.finish();
	}

	/** J37: the bank route gets the order's transaction number; the order is polled until it is paid. */
	@Test
	public void bankCharge() throws Exception {
		Activity zhifubao = chargeScreen(R.id.mobile_charge);
		submitAmount(zhifubao, "50");
		waitFor("order", () -> Backend.orders.containsKey("O100001"));
		// The order is marked paid on the server side, and the app's polling must notice it.
		PayApi.markPaid("O100001");
		waitForToast("充值成功！");
		// The alert shows the transaction number derived from the order id.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("TO100001"));
		assertEquals(105000, NineShowApplication.mUserBase.getMoney());
		zhifubao.finish();
	}

	/** J38: phone-card charge: the card checks, the submit recorded against the order, then the poll. */
	@Test
	public void phoneCardCharge() throws Exception {
		Activity cards = chargeScreen(R.id.mobile_card_charge);
		click(cards, R.id.layout_china_dianxin);
		// The first value tile shows 20 for the carrier picked.
		assertEquals("20元", ((TextView) cards.findViewById(R.id.tv_ten)).getText().toString());
		click(cards, R.id.bt_mobile_card_charge);
		Activity input = next(cards);
		((EditText) input.findViewById(R.id.et_card_num)).setText("1234567890123456789");
		((EditText) input.findViewById(R.id.et_card_pwd)).setText("1234");
		click(input, R.id.bt_ok);
		waitForToast("充值卡号或密码不对");
		((EditText) input.findViewById(R.id.et_card_pwd)).setText("123456789012345678");
		// The 18-digit password passes the check that refused the 4-digit one.
		click(input, R.id.bt_ok);
		waitFor("order", () -> Backend.orders.containsKey("O100001"));
		// The order amount comes from the tile picked earlier.
		assertEquals(20, Backend.orders.get("O100001").getInt("amount"));
		PayApi.markPaid("O100001");
		waitFor("card recorded", () -> "1234567890123456789".equals(Backend.orders.get("O100001").optString("cardno")));
		waitForToast("充值成功！");
		// The 20 charge adds 2000, so 100000 becomes 102000, and the input screen closes.
		waitFor("balance", () -> NineShowApplication.mUserBase.getMoney() == 102000);
		assertTrue(input.isFinishing());
	}

	/** J39: the task list shows what is done; a finished task's coins are claimed once. */
	@Test
	public void tasks() throws Exception {
		Activity home = Screens.launch();
		click(home, R.id.tab_mine);
		click(home, R.id.mine_task);
		TaskActivity tasks = next(home);
		final ListView list = (ListView) tasks.findViewById(R.id.task_list);
		// The seed gives four tasks, and the wait lasts until all four rows are laid out.
		waitFor("tasks", () -> list.getAdapter() != null && list.getChildCount() == 4);
		Button login = (Button) list.getChildAt(0).findViewById(R.id.task_reward);
		assertEquals("领取", login.getText().toString());
		assertEquals("未完成", ((Button) list.getChildAt(1).findViewById(R.id.task_reward)).getText().toString());
		assertFalse(list.getChildAt(1).findViewById(R.id.task_reward).isEnabled());
		login.performClick();
		waitForToast("领取成功");
		assertEquals("已领币", login.getText().toString());
		assertFalse(login.isEnabled());
		// Claiming the finished task adds 100 coins once, and its button is then disabled.
		assertEquals(100100, demo.getLong("money"));
	}
}
