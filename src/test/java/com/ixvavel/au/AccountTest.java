/*
 * Robolectric tests that drive the account screens from end to end. Each test opens a page from
 * the home screen's mine tab through the Screens helpers, types or clicks, waits for a toast or
 * for the screen to close with result 20, then checks the Backend's account records and
 * NineShowApplication.mUserBase. setUp clears the Tencent and SsoHandler sign-ins, so a test that
 * wants a social login must sign in first.
 */
package com.ixvavel.au;

import static com.ixvavel.au.Screens.click;
import static com.ixvavel.au.Screens.next;
import static com.ixvavel.au.Screens.waitFor;
import static com.ixvavel.au.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.liveroom.ui.AboutUI;
import com.ixvavel.liveroom.ui.EditUserInfoUI;
import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.liveroom.ui.RegisterUI;
import com.ixvavel.liveroom.ui.SelectCityUI;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	@Before
	public void setUp() throws Exception {
		Screens.backend();
		// With nulls no QQ user is signed in, so the QQ button cancels until a test signs one in,
		// which qqLogin relies on.
		Tencent.signInAs(null, null, null, null);
		SsoHandler.signInAs(null, null, null, null);
	}

	/** Opens a page of the home's 我的 tab. */
	private static <T extends Activity> T openMine(int button) throws Exception {
		Activity home = Screens.launch();
		click(home, R.id.tab_mine);
		click(home, button);
		// T is inferred from the caller's assignment, so each test names the screen it expects the
		// button to open.
		return next(home);
	}

	/**
	 * The login and register screens share the login_account and login_password ids, so this one
	 * helper fills either.
	 */
	private static void type(Activity activity, String account, String password) {
		((EditText) activity.findViewById(R.id.login_account)).setText(account);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
	}

	private static void waitForResult(final Activity activity) throws Exception {
		// Waits for isFinishing rather than a toast, because a successful login or register is
		// shown by the screen closing.
		waitFor("screen closes", () -> activity.isFinishing());
		// The result code must be 20, the same code register() later hands back to the login
		// screen.
		assertEquals(20, shadowOf(activity).getResultCode());
	}

	/** J07: About shows the version and opens the website. */
	@Test
	public void about() throws Exception {
		AboutUI about = openMine(R.id.mine_about);
		assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.setting_about_version)).getText().toString());
		click(about, R.id.setting_about_url);
		// getNextStartedActivity takes the Intent recorded for the click, so the website link is
		// checked without opening a browser.
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.streaming.example", web.getDataString());
	}

	/** J08: input checks, the server's refusal, then a login that is saved and pre-filled next time. */
	@Test
	public void login() throws Exception {
		LoginUI login = openMine(R.id.mine_login);
		click(login, R.id.login_login_btn);
		// The empty form is refused before any request, with the toast saying that account and
		// password are required.
		waitForToast("账号和密码不能为空");
		// "abc" has three characters, fewer than the 4 to 16 the toast names, so the account rule
		// fails first.
		type(login, "abc", "demo1234");
		click(login, R.id.login_login_btn);
		waitForToast("账号须为4-16位，且不能以数字开头");
		type(login, "demo", "wrong1");
		click(login, R.id.login_login_btn);
		waitForToast("密码错误");
		type(login, "nobody", "wrong1");
		click(login, R.id.login_login_btn);
		waitForToast("账号不存在");
		// This is the right password plus "&x"; expecting the wrong-password toast shows that the
		// ampersand reached the backend inside the password rather than ending the field.
		type(login, "demo", "demo1234&x");
		click(login, R.id.login_login_btn);
		waitForToast("密码错误");
		type(login, "demo", "demo1234");
		click(login, R.id.login_login_btn);
		waitForResult(login);
		// 10000101 is the demo account's key in Backend.accounts, the same record editProfile
		// reads.
		assertEquals(10000101L, NineShowApplication.mUserBase.getUid());
		assertEquals(Backend.accounts.get(10000101L).getString("token"), NineShowApplication.mUserBase.getToken());
		// A fresh LoginUI must show both stored values, the password included.
		LoginUI again = openMine(R.id.mine_login);
		assertEquals("demo", ((EditText) again.findViewById(R.id.login_account)).getText().toString());
		assertEquals("demo1234", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
	}

	/** J09: register from the login screen; a taken name is refused; success closes both screens. */
	@Test
	public void register() throws Exception {
		LoginUI login = openMine(R.id.mine_login);
		click(login, R.id.login_register_btn);
		RegisterUI register = next(login);
		// "9abc" starts with a digit, which breaks the other half of the account rule.
		type(register, "9abc", "pw123456");
		click(register, R.id.login_register_btn);
		waitForToast("账号须为4-16位，且不能以数字开头");
		type(register, "demo", "pw123456");
		click(register, R.id.login_register_btn);
		waitForToast("该账号已被注册");
		// The password holds an ampersand and a space, and the lookup below compares it exactly,
		// so registering must carry both unchanged.
		type(register, "newuser1", "pw&12 34");
		click(register, R.id.login_register_btn);
		waitForResult(register);
		assertEquals("newuser1", NineShowApplication.mUserBase.getUsername());
		assertEquals("pw&12 34", find("accountname", "newuser1").getString("password"));
		// The test hands register's result to the login screen itself; login must then finish with
		// the same code, which closes both screens.
		shadowOf(login).receiveResult(register.getIntent(), 20, new Intent());
		assertTrue(login.isFinishing());
		assertEquals(20, shadowOf(login).getResultCode());
	}

	/** J10: QQ login; with no QQ user signed in the SDK cancels and nothing happens. */
	@Test
	public void qqLogin() throws Exception {
		LoginUI login = openMine(R.id.mine_login);
		click(login, R.id.login_tencent_btn);
		// Nothing here waits for a result, so the main looper is idled to run the cancel before
		// checking that no user was set.
		ShadowLooper.idleMainLooper();
		assertNull(NineShowApplication.mUserBase);
		Tencent.signInAs("QQOPENID1", "qqtoken", "企鹅君", "http://qq.example/a.png");
		LoginUI again = openMine(R.id.mine_login);
		click(again, R.id.login_tencent_btn);
		waitForResult(again);
		assertEquals("企鹅君", NineShowApplication.mUserBase.getNickname());
		// find searches the backend's accounts by field, so this checks that the account was
		// created with source "qq" for that openid.
		assertEquals("qq", find("openid", "QQOPENID1").getString("source"));
	}

	/** J11: Weibo login through the Sina button; after the server fails, a second tap logs in. */
	@Test
	public void sinaLogin() throws Exception {
		// The Weibo user is signed in before the screen opens, so the first tap can fail only
		// through the 500 set for the openIDLogin path.
		SsoHandler.signInAs("5551234", "wbtoken", "微博君", "http://wb.example/a.png");
		LoginUI login = openMine(R.id.mine_login);
		Backend.answers.put("api.liveshow.example/index.php/auth/openIDLogin", 500);
		click(login, R.id.login_sina_btn);
		waitForToast("网络异常，请稍后重试");
		// Clearing the answers brings back normal replies, so a second tap on the same screen must
		// succeed without reopening it.
		Backend.answers.clear();
		click(login, R.id.login_sina_btn);
		waitForResult(login);
		assertEquals("微博君", NineShowApplication.mUserBase.getNickname());
		assertEquals("sina", find("openid", "5551234").getString("source"));
	}

	private static JSONObject find(String key, String value) {
		for (JSONObject account : Backend.accounts.values()) {
			if (value.equals(account.optString(key))) {
				return account;
			}
		}
		// Fails the test, naming the key and value, when no account matches; otherwise the first
		// match wins.
		throw new AssertionError("no account with " + key + " " + value);
	}

	private EditUserInfoUI openProfile() throws Exception {
		// The demo login comes first, so every profile test starts from account 10000101's record,
		// nickname 小明.
		Screens.loginDemo();
		return openMine(R.id.mine_edit);
	}

	/** J12: edit the nickname and sex; the server's length rule is shown; the saved values stay. */
	@Test
	public void editProfile() throws Exception {
		EditUserInfoUI edit = openProfile();
		assertEquals("小明", ((EditText) edit.findViewById(R.id.et_nick_name)).getText().toString());
		((EditText) edit.findViewById(R.id.et_nick_name)).setText("一个很长很长的昵称");
		click(edit, R.id.bt_modify_userinfo);
		waitForToast("昵称长度不能超过7个字符");
		((EditText) edit.findViewById(R.id.et_nick_name)).setText("小明明");
		click(edit, R.id.layout_sex);
		// Item 1 of the sex dialog is stored as "2", as the account check below expects.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		click(edit, R.id.bt_modify_userinfo);
		waitForToast("更新成功");
		JSONObject account = Backend.accounts.get(10000101L);
		assertEquals("小明明", account.getString("nickname"));
		assertEquals("2", account.getString("sex"));
		assertEquals("小明明", NineShowApplication.mUserBase.getNickname());
		// The avatar URL is unchanged, so a save without a new picture leaves the avatar alone.
		assertEquals("http://static.liveshow.example/avatar/10000101.png", NineShowApplication.mUserBase.getAvatarUrl());
	}

	/** J13: pick a picture from the gallery, crop it, upload it, then save it as the avatar. */
	@Test
	public void changeAvatar() throws Exception {
		// Marks external storage as mounted before the profile opens, so the gallery path isn't
		// stopped by the storage state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EditUserInfoUI edit = openProfile();
		click(edit, R.id.iv_user_head);
		// Item 1 of the avatar dialog opens the gallery, as the ACTION_PICK intent that follows
		// shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns a content Uri as if the gallery had answered; that must lead to a crop request.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(edit).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries a 120 by 120 bitmap in the "data" extra, and uploading it brings
		// the toast asking for the save to be confirmed.
		shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		waitForToast("头像上传成功，请确认保存");
		// The upload alone doesn't change the account; the save is what writes headimage.
		click(edit, R.id.bt_modify_userinfo);
		waitForToast("更新成功");
		String url = Backend.accounts.get(10000101L).getString("headimage");
		assertEquals("http://static.liveshow.example/upload/avatar/10000101.jpg", url);
		assertEquals(url, NineShowApplication.mUserBase.getAvatarUrl());
		assertTrue(Backend.files.containsKey("static.liveshow.example/upload/avatar/10000101.jpg"));
	}

	/** J14: choose a province and a city; the profile shows and saves them. */
	@Test
	public void selectCity() throws Exception {
		EditUserInfoUI edit = openProfile();
		click(edit, R.id.layout_city);
		SelectCityUI cities = next(edit);
		ListView provinces = (ListView) cities.findViewById(R.id.list_provice);
		ListView towns = (ListView) cities.findViewById(R.id.list_city);
		assertEquals("北京", provinces.getAdapter().getItem(0));
		assertEquals("东城区", towns.getAdapter().getItem(0));
		// Compares the green channel of the first city's text colour with the list background. A
		// gap over 128 counts as readable: 0 on 255 passes, 100 on 200 fails.
		int text = ((TextView) towns.getAdapter().getView(0, null, towns)).getCurrentTextColor();
		int back = ((ColorDrawable) towns.getBackground()).getColor();
		assertTrue("city names readable", Math.abs(Color.green(text) - Color.green(back)) > 128);
		int guangdong = 0;
		// The loop has no bound, so the province must be in the list for the test to go on.
		while (!"广东".equals(provinces.getAdapter().getItem(guangdong))) {
			guangdong++;
		}
		// performItemClick with a null view still calls the list's item click listener with that
		// position.
		provinces.performItemClick(null, guangdong, 0);
		assertEquals("深圳", towns.getAdapter().getItem(1));
		// Picking the city must finish the picker; its result is then handed to the edit screen by
		// hand.
		towns.performItemClick(null, 1, 1);
		assertTrue(cities.isFinishing());
		shadowOf(edit).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		// The profile shows province and city joined by a space, while the server keeps only the
		// city.
		assertEquals("广东 深圳", ((TextView) edit.findViewById(R.id.tv_city)).getText().toString());
		click(edit, R.id.bt_modify_userinfo);
		waitForToast("更新成功");
		assertEquals("深圳", Backend.accounts.get(10000101L).getString("city"));
	}
}
