/*
 * Asserts the behaviour of the bundled libraries against the in-process backend: the ad SDK's
 * banner, interstitial and launch ads, the push service and its notifications, and the logging,
 * device-id, crash-report and handler-thread utilities. Every test starts from
 * LibraryExamples.device(). Ad progress is observed through LibraryApi.adStats, whose entries
 * carry a type (1 banner, 2 interstitial, 3 launch, as the waits use them) and an action (1
 * fetched, 2 clicked). Background work is awaited with Screens.waitFor, and Backend.answers lets a
 * test replace or hold one backend reply to control timing.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.my.adsdk.MyAd;
import com.my.adsdk.data.XMLData;
import com.my.adsdk.view.MyAdView;
import com.rennora.tool.core.def.YunpanPlayerConstants;
import com.rennora.tool.core.manager.AbstractManagerWithHandlerThread;
import com.rennora.tool.core.manager.util.ActionListener;
import com.rennora.tool.core.util.AndroidUtil;
import com.rennora.tool.core.util.CrashReport;
import com.rennora.tool.core.util.DeviceUtils;
import com.rennora.tool.core.util.Log;
import com.rennora.tool.core.util.LogUtilDeprecated;
import com.rennora.tool.core.util.Md5Utils;
import com.rennora.tool.push.MyPushIntentService;
import com.rennora.tool.push.NotifycationService;
import com.rennora.tool.push.SettingActivity;
import com.rennora.tool.push.TransferReceiver;
import com.rennora.vplayer.PageWeb;
import com.water.mgr.DownloadFromNotifyService;

import org.apache.http.client.methods.HttpGet;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import backend.LibraryApi;

/** The bundled libraries: the ad SDK (J40), push (J41) and the utilities (J42). */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * The Robolectric application, used as the context for system services and to pop the services
	 * the code under test starts.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		LibraryExamples.device();
	}

	static boolean stat(int type, int action) {
		// Scans a copy of the list, so entries the backend adds from other threads while waitFor
		// polls do not disturb the loop.
		for (JSONObject stat : new ArrayList<JSONObject>(LibraryApi.adStats)) {
			if (stat.optInt("type") == type && stat.optInt("action") == action) {
				return true;
			}
		}
		return false;
	}

	/** The ad dialog showing now, or null. */
	static Dialog adDialog() {
		// Only the newest dialog is checked, and a dismissed one counts as none, so callers can
		// poll until the next ad appears.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The images of the ad dialog: the ad, then its close button once it is there. */
	static List<ImageView> adImages() {
		// Expects the dialog's content to hold one layout whose children are all ImageViews. With
		// no dialog showing, adDialog() returns null and this throws NullPointerException, so call
		// it only after a non-null check.
		ViewGroup layout = (ViewGroup) ((ViewGroup) adDialog().findViewById(android.R.id.content)).getChildAt(0);
		List<ImageView> images = new ArrayList<ImageView>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			images.add((ImageView) layout.getChildAt(i));
		}
		return images;
	}

	/** J40: the banner at start; a banner and an interstitial asked for together; each shows and counts; each item shows its own picture and link; a shown picture is cached; launch and interstitial close and show again; week rules count weeks. */
	@Test
	public void adSdk() throws Exception {
		// The banner that AdHost.onCreate asks for must be fetched before the stats are cleared
		// below. Otherwise a late banner stat would satisfy the later waits.
		Activity host = Robolectric.buildActivity(LibraryExamples.AdHost.class).setup().get();
		waitFor("banner", () -> stat(1, 1));
		FrameLayout content = (FrameLayout) host.findViewById(android.R.id.content);
		assertEquals(2, content.getChildCount());
		LibraryApi.adStats.clear();
		CountDownLatch closeHeld = new CountDownLatch(1);
		// Holding back the close-button picture shows that the interstitial waits for both of its
		// images. Its own picture is fetched (stat 2,1), but no dialog shows until the latch is
		// released.
		Backend.answers.put("ad.adsdk.example/res/close.png", (Backend.Api) req -> {
			closeHeld.await();
			return Backend.files.get("ad.adsdk.example/res/close.png");
		});
		new MyAdView(host).showBannerAd(host, true);
		new MyAdView(host).showInterstitialAd(host);
		waitFor("both pictures fetched", () -> stat(1, 1) && stat(2, 1));
		assertNull("the interstitial waits for its close button", adDialog());
		closeHeld.countDown();
		waitFor("the interstitial with its close button", () -> adDialog() != null && adImages().size() == 2);
		// The second banner request adds a third child to the content frame.
		assertEquals(3, content.getChildCount());
		// Dismisses in a loop, because adDialog only sees the newest dialog and more than one may
		// be stacked.
		while (adDialog() != null) {
			adDialog().dismiss();
		}
		Map<String, Integer> colours = new HashMap<String, Integer>();
		JSONArray items = Backend.seed.getJSONObject("adsdk").getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			// Each item's interstitial picture is stored under its resource URL without the
			// scheme, plus a size suffix. Its top-left pixel is what tells the items apart when
			// one of them shows.
			byte[] png = Backend.files.get(items.getJSONObject(i).getString("resUrl").substring("http://".length()) + "2_600x800.png");
			colours.put(items.getJSONObject(i).getString("linkUrl"), BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0));
		}
		// One view shows an item at random each time: its own picture and link; closing lets it show again.
		MyAdView view = new MyAdView(host);
		Set<String> seen = new HashSet<String>();
		// Runs at least 12 rounds and keeps going until every item's link has been seen, because
		// the view picks an item at random each time.
		for (int i = 0; i < 12 || seen.size() < colours.size(); i++) {
			view.showInterstitialAd(host);
			waitFor("interstitial", () -> adDialog() != null && adImages().size() == 2);
			List<ImageView> images = adImages();
			images.get(0).performClick();
			// Clicking the picture starts an activity with the item's link as its url extra. The
			// shown picture's top-left pixel must equal the colour recorded for that link.
			String link = shadowOf(host).getNextStartedActivity().getStringExtra("url");
			assertEquals(link, colours.get(link), (Integer) ((BitmapDrawable) images.get(0).getDrawable()).getBitmap().getPixel(0, 0));
			seen.add(link);
			// closeAd(2) closes the interstitial. Afterwards its close button must be GONE and no
			// dialog may be showing, which is what lets the next round open it again.
			view.closeAd(2);
			assertEquals(View.GONE, images.get(1).getVisibility());
			assertNull(adDialog());
		}
		// Clicks reach the backend asynchronously. Every link seen must appear in storeClicks, not
		// just the last one.
		waitFor("click counted", () -> stat(2, 2) && LibraryApi.storeClicks.containsAll(seen));
		// Setting an old modification time marks the cached interstitial pictures. If showing the
		// ad again rewrote them, the time would no longer be 1000.
		File[] pictures = new File(Environment.getExternalStorageDirectory(), "MyAdSDK").listFiles((dir, name) -> name.startsWith("2_"));
		for (File picture : pictures) {
			picture.setLastModified(1000);
		}
		view.showInterstitialAd(host);
		waitFor("interstitial", () -> adDialog() != null && adImages().size() == 2);
		for (File picture : pictures) {
			assertEquals("the picture comes from the cache", 1000, picture.lastModified());
		}
		// A launch ad asked for while the interstitial is open is still fetched. Even after 3
		// seconds of main-looper time, it must not add its close button to the open dialog.
		view.showLaunchAd(host);
		waitFor("launch picture fetched while the interstitial shows", () -> stat(3, 1));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals("the open interstitial keeps only its own close button", 2, adImages().size());
		adImages().get(1).performClick();
		assertEquals(null, adDialog());
		view.showLaunchAd(host);
		waitFor("launch ad", () -> adDialog() != null && stat(3, 1));
		// A launch ad shows its picture first and gains its close button only after 3 seconds of
		// main-looper time, so the image count goes from 1 to 2.
		assertEquals(1, adImages().size());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(2, adImages().size());
		view.closeAd(3);
		assertEquals(null, adDialog());
		// With every=2 counted from begin, the asserts expect day 9 (8 days on, week 1) not to
		// match and day 15 (14 days on, week 2, a multiple of 2) to match.
		Map<String, String> weekly = new HashMap<String, String>();
		weekly.put("every", "2");
		weekly.put("begin", "2026-12-01");
		assertFalse("8 days is one week", XMLData.getInstance().isWeekOfEvery(weekly, 2026, 12, 9));
		assertTrue(XMLData.getInstance().isWeekOfEvery(weekly, 2026, 12, 15));
		TimeZone zone = TimeZone.getDefault();
		// Switches the default zone to one whose spring clock change falls between the compared
		// dates, so that a 23-hour day must still count as a whole day. The finally block restores
		// the zone so later tests are not affected.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			assertEquals("two days across the spring clock change", 2, XMLData.getInstance().getDayDifference(2026, 3, 30, "2026-03-28"));
			// Fourteen days back spans the same clock change and must still give exactly 2 weeks.
			assertEquals(2, XMLData.getInstance().getWeekDifference(2026, 3, 29, "2026-03-15"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** The texts of a notification's own view. */
	List<String> texts(Notification notification) {
		// Applies the RemoteViews into a throwaway frame so that Screens.texts can read the
		// rendered TextViews in order.
		return Screens.texts(notification.contentView.apply(app, new FrameLayout(app)));
	}

	Notification notification(int id) throws Exception {
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notifications are posted from the push service's background work, so the id is polled
		// before it is read.
		waitFor("notification " + id, () -> shadowOf(notices).getNotification(id) != null);
		return shadowOf(notices).getNotification(id);
	}

	static Intent push(String custom) throws Exception {
		// The custom payload is nested as body.custom inside a JSON string held in the intent's
		// body extra. Every push message in these tests is sent in this shape.
		return new Intent(RuntimeEnvironment.getApplication(), MyPushIntentService.class)
				.putExtra("body", new JSONObject().put("body", new JSONObject().put("custom", custom)).toString());
	}

	/** Runs the service the app started last, and gives it back. */
	<T extends Service> T runStarted(Class<T> type) {
		// Robolectric only records started services, so this pops the next one, checks its class,
		// and runs create and startCommand with its intent. Calls must follow the order in which
		// the services were started, or the class check fails.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildService(type, started).create().startCommand(0, 1).get();
	}

	/** J41: promotion messages become notifications; a click reaches the download or the store; a connectivity change downloads the promoted app; the settings. */
	@Test
	public void push() throws Exception {
		// A one-item promotion posts notification 10, the single-app layout: title, description
		// and button text.
		Robolectric.buildService(MyPushIntentService.class, push("{\"displayType\":\"1\",\"body\":[{\"id\":\"2356089\",\"desc\":\"好用的助手\"}]}"))
				.create().startCommand(0, 1);
		Notification single = notification(10);
		assertEquals(Arrays.asList("手机助手", "好用的助手", "下载"), texts(single));
		// Sending the content intent and idling the main looper leads to the download service
		// being started, which is then run by hand.
		single.contentIntent.send();
		ShadowLooper.idleMainLooper();
		DownloadFromNotifyService download = runStarted(DownloadFromNotifyService.class);
		File apk = new File(download.getFilesDir(), "com.example.helper.apk");
		// The file is named after the promoted package and is polled, because the download runs in
		// the background.
		waitFor("downloaded", () -> apk.length() > 0);
		// More than one item uses notification 11 instead of 10.
		Robolectric.buildService(MyPushIntentService.class, push("{\"displayType\":\"1\",\"body\":[{\"id\":\"2356089\"},{\"id\":\"2356090\"},{\"id\":\"1\"}]}"))
				.create().startCommand(0, 2);
		assertEquals(Arrays.asList("手机助手", "天气"), texts(notification(11)));
		Robolectric.buildService(MyPushIntentService.class, push("{\"displayType\":\"1\",\"body\":[{\"name\":\"甲\",\"downurl\":\"http://res.qhsetup.com/apk/a.apk\"},"
				+ "{\"name\":\"乙\",\"downurl\":\"http://res.qhsetup.com/apk/b.apk\"}]}")).create().startCommand(0, 3);
		// Items that carry only a name and a downurl replace the contents of notification 11, so
		// the wait polls for the new text.
		waitFor("items without ids", () -> texts(notification(11)).contains("甲"));
		View buttons = notification(11).contentView.apply(app, new FrameLayout(app));
		int[] ids = { R.id.AppIconBtn1, R.id.AppIconBtn2 };
		// Each icon button starts the download service. The name extra proves each button carries
		// its own item and not the first one.
		for (int i = 0; i < ids.length; i++) {
			buttons.findViewById(ids[i]).performClick();
			ShadowLooper.idleMainLooper();
			assertEquals("each button downloads its own item", i == 0 ? "甲" : "乙", shadowOf(app).getNextStartedService().getStringExtra("name"));
		}
		Robolectric.buildService(MyPushIntentService.class, push("{\"displayType\":\"1\",\"body\":[{\"name\":\"丙\",\"downurl\":\"http://res.qhsetup.com/apk/c.apk\"}]}"))
				.create().startCommand(0, 4);
		// A single item with no id still uses the single-app notification 10.
		waitFor("a single item without a package name", () -> texts(notification(10)).contains("丙"));
		// Registers a launcher activity for the store package so the store route is available. The
		// receiver then starts it with the download URL as detail_url.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.qihoo.appstore", "com.qihoo.appstore.Main"));
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.qihoo.appstore", "com.qihoo.appstore.Main"),
				new IntentFilter(Intent.ACTION_MAIN) {
					{
						addCategory(Intent.CATEGORY_LAUNCHER);
					}
				});
		new TransferReceiver().onReceive(app, new Intent().putExtra("type", "downInAppStore").putExtra("downurl", "http://res.qhsetup.com/apk/2356090.apk"));
		assertEquals("http://res.qhsetup.com/apk/2356090.apk", shadowOf(app).getNextStartedActivity().getStringExtra("detail_url"));
		// A connectivity change starts NotifycationService, which starts the push service, which
		// then downloads the promoted app without a notification. Each hop is run with runStarted
		// in that order.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		runStarted(NotifycationService.class);
		runStarted(MyPushIntentService.class);
		waitFor("silent download", () -> shadowOf(app).peekNextStartedService() != null);
		assertEquals("手机助手", shadowOf(app).getNextStartedService().getStringExtra("name"));
		// For the second round, the getDownloadUrl reply is not the expected details. A default
		// uncaught-exception handler collects any crash on a background thread, and the finally
		// block puts the old handler back.
		final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		CountDownLatch asked = new CountDownLatch(1);
		Backend.answers.put("intf1.zsall.mobilem.360.cn/zsintf/getDownloadUrl", (Backend.Api) req -> {
			asked.countDown();
			return "<html>busy</html";
		});
		try {
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			ShadowLooper.idleMainLooper();
			runStarted(NotifycationService.class);
			runStarted(MyPushIntentService.class);
			// The latch shows the request was made; the short sleep gives the reply time to be
			// handled before the checks that nothing crashed and no service started.
			asked.await(10, TimeUnit.SECONDS);
			Thread.sleep(500);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals("a reply that is not the details downloads nothing", "[]", crashes.toString());
		assertNull(shadowOf(app).peekNextStartedService());
		// The push settings are reached from the mine tab. The toggle stores 0 under notifycation
		// and starts NotifycationService.
		Activity home = Screens.launch();
		click(home, R.id.tab_mine);
		click(home, R.id.mine_push);
		SettingActivity settings = Screens.next(home);
		click(settings, R.id.set_btn_shark);
		assertEquals(0, settings.getSharedPreferences(SettingActivity.class.getName(), 0).getInt("notifycation", 1));
		assertEquals(NotifycationService.class.getName(), shadowOf(settings).getNextStartedService().getComponent().getClassName());
		click(settings, R.id.enter_app_store);
		// The store entry opens PageWeb, whose web view must have loaded the store page.
		PageWeb store = Screens.next(settings);
		assertEquals("http://res.qhsetup.com/360baohe/index.html", shadowOf((WebView) store.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/** A manager that answers each message by publishing it, with its thread's name, as an action. */
	static final class EchoManager extends AbstractManagerWithHandlerThread {
		/**
		 * The name passed to super becomes the handler thread's name, which handleMessage reports
		 * as the first action argument ("echo" in utilities).
		 */
		EchoManager() {
			super("echo");
		}

		void send(int what, String text) {
			internalSendMessage(what, text);
		}

		@Override
		public boolean handleMessage(Message msg) {
			// Reads msg.obj as an array whose first element is the sent text. publishAction hands
			// the thread name and that text to listeners registered for msg.what.
			publishAction(msg.what, Thread.currentThread().getName(), ((Object[]) msg.obj)[0]);
			return true;
		}
	}

	static String read(String path) throws Exception {
		File file = new File(path);
		// A missing file reads as an empty string, so contains checks simply fail and waitFor
		// keeps polling instead of throwing.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
	}

	/** J42: the file and HTTP logs, stable device ids, the crash prompt and its report, and a manager thread publishing actions. */
	@Test
	public void utilities() throws Exception {
		Log.f("J42", "written to the file", false);
		// The file log line is the tag, a space, then the message.
		assertTrue(read(YunpanPlayerConstants.SDCARD_PATH + "yunpan/file_log.txt").contains("J42 written to the file"));
		HttpGet get = new HttpGet("http://api.liveshow.example/room/getuserlist");
		get.addHeader("token", "t1");
		LogUtilDeprecated.writeLog(get, LogUtilDeprecated.NET_EXCEPTION_PATH);
		// The HTTP log is written asynchronously. Its entry lists the method, the URL and the
		// headers as name=value, separated by CRLF.
		waitFor("HTTP log", () -> read(LogUtilDeprecated.NET_EXCEPTION_PATH).contains("request: GET\r\nhttp://api.liveshow.example/room/getuserlist\r\ntoken=t1"));

		// With the phone-state permission granted, getDeviceId gives the MD5 of the device id and
		// getIMEI gives the raw value.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("860000000000001");
		assertEquals(Md5Utils.md5("860000000000001"), AndroidUtil.getDeviceId(app));
		assertEquals("860000000000001", DeviceUtils.getIMEI(app));
		String status = DeviceUtils.getStatus2(app);
		// After the device id changes, the IMEI and the status string stay at their first values,
		// so both are kept from the first read rather than queried again.
		shadowOf(phone).setDeviceId("860000000000002");
		assertEquals("860000000000001", DeviceUtils.getIMEI(app));
		assertEquals(status, DeviceUtils.getStatus2(app));

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without the is_crash flag there is no prompt, and the call returns false.
		assertFalse(new CrashReport().handleCrashFromLastLaunch(activity));
		// A crash is staged as an exception log plus the is_crash flag in the crash_log
		// preferences. The prompt then shows, and confirming it sends feedback of type 2 that
		// contains the exception's text.
		LogUtilDeprecated.writeExceptionLog(new IllegalStateException("boom"), LogUtilDeprecated.UNCATCH_EXCEPTION_PATH);
		activity.getSharedPreferences("crash_log", Activity.MODE_PRIVATE).edit().putBoolean("is_crash", true).commit();
		assertTrue(new CrashReport().handleCrashFromLastLaunch(activity));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		waitFor("crash report", () -> !LibraryApi.feedback.isEmpty());
		assertEquals("2", LibraryApi.feedback.get(0).getString("type"));
		assertTrue(LibraryApi.feedback.get(0).getString("content").contains("java.lang.IllegalStateException: boom"));
		// A second call returns false, so the report clears the flag once it has been handled.
		assertFalse(new CrashReport().handleCrashFromLastLaunch(activity));

		EchoManager manager = new EchoManager();
		final List<Object[]> heard = Collections.synchronizedList(new ArrayList<Object[]>());
		manager.registerActionListener(new ActionListener() {
			@Override
			public void onAction(int action, Object... args) {
				heard.add(args);
			}
		}, 7);
		// Sent before start, this message is still delivered once the thread runs, and it arrives
		// first in heard.
		manager.send(7, "before the thread");
		manager.start();
		manager.send(8, "not listened to");
		manager.send(7, "on the thread");
		waitFor("actions", () -> heard.size() == 2);
		assertEquals("echo", heard.get(0)[0]);
		assertEquals("before the thread", heard.get(0)[1]);
		assertEquals("on the thread", heard.get(1)[1]);
		// After stopNow, sends deliver nothing. The sleep gives any stray delivery time to show
		// before the count is checked.
		manager.stopNow();
		manager.send(7, "after the stop");
		Thread.sleep(200);
		assertEquals(2, heard.size());
		// Stopping a manager that was never started, and stopping or quitting after destroyNow,
		// must not throw.
		new EchoManager().stopNow();
		manager.destroyNow();
		manager.stopNow();
		manager.quit();
	}
}
