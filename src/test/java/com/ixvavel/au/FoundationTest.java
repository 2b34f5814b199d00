/*
 * Robolectric checks of the app's foundation helpers, each test standing alone: typed preferences,
 * the fading image displayer, user level and credit rules, the network check, unzipping and smiley
 * parsing. Every test builds its inputs in memory or in the app's cache directory and asserts on
 * the helper's result or on the views it changes. `PreferenceFile` and `SmileyParser` have their
 * static init run with the test context before use.
 */
package com.ixvavel.au;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.ixvavel.auth.util.PreferenceFile;
import com.ixvavel.auth.util.SmileyParser;
import com.ixvavel.auth.util.Utils;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.TransitionBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
	/**
	 * The Robolectric application, shared by every view, preference and file the tests create.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	/** J43: each typed preference writes, reads back, and falls back to its default once removed. */
	@Test
	public void typedPreferences() {
		// The static init runs before any PreferenceFile is built in this test.
		PreferenceFile.init(context);
		PreferenceFile file = new PreferenceFile("prefs", Context.MODE_PRIVATE);
		// Each row pairs a preference made with its default (the second argument to value) with a
		// different value to store: boolean, int, long and String in turn.
		Object[][] cases = { { file.value("b", Boolean.FALSE), Boolean.TRUE }, { file.value("i", 1), 7 },
				{ file.value("l", 2L), 9L }, { file.value("s", "x"), "y" } };
		for (Object[] c : cases) {
			PreferenceFile.SharedPreference preference = (PreferenceFile.SharedPreference) c[0];
			// Read before anything is stored, so this is the default the preference was made with,
			// e.g. 1 for "i"; the last assertion expects it back after remove.
			Object fallback = preference.get();
			// The keys are fresh in this file, so nothing is stored yet and get must have come
			// from the default.
			assertFalse(preference.exists());
			preference.put(c[1]);
			assertTrue(preference.exists());
			// The stored value reads back equal and of the same boxed type, e.g. 9L stays a Long.
			assertEquals(c[1], preference.get());
			preference.remove();
			assertEquals(fallback, preference.get());
		}
	}

	/** J44: a network image fades in from the placeholder (a solid colour without resources); a memory hit without animation is set plainly. */
	@Test
	public void transitionDisplayer() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ImageView view = new ImageView(context);
		// An image loaded from the network with a resource placeholder is shown as a
		// TransitionDrawable: layer 0 built from R.drawable.logo, layer 1 wrapping the bitmap
		// itself.
		new TransitionBitmapDisplayer(300, R.drawable.logo, context.getResources()).display(bitmap, new ImageViewAware(view), LoadedFrom.NETWORK);
		TransitionDrawable fade = (TransitionDrawable) view.getDrawable();
		assertEquals(R.drawable.logo, Shadows.shadowOf(fade.getDrawable(0)).getCreatedFromResId());
		assertEquals(bitmap, ((BitmapDrawable) fade.getDrawable(1)).getBitmap());
		// A memory-cache hit with this four-flag constructor leaves a plain BitmapDrawable, so no
		// fade is run.
		new TransitionBitmapDisplayer(300, true, true, false).display(bitmap, new ImageViewAware(view), LoadedFrom.MEMORY_CACHE);
		assertEquals(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
		new TransitionBitmapDisplayer(300, true, true, false).display(bitmap, new ImageViewAware(view), LoadedFrom.NETWORK);
		// The same displayer on a network load still fades, but with no resource its first layer
		// is a ColorDrawable whose colour the test pins to 0xFFCCCCCC.
		assertEquals(0xFFCCCCCC, ((ColorDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(0)).getColor());
	}

	@Test
	public void levelAndCreditRules() {
		// The boundaries pinned here: 2000 is still level 0 and 2001 is level 1, so the first step
		// begins just above 2000; 441242000 gives level 20.
		assertEquals(0, Utils.getUserLevel(2000L));
		assertEquals(1, Utils.getUserLevel(2001L));
		assertEquals(20, Utils.getUserLevel(441242000L));
		// Remaining credit as the code yields it: "50000" gives 150000, "0" gives 50000, and an
		// empty string gives 0 rather than a parse failure.
		assertEquals(150000L, (long) Utils.getRemainCredit("50000"));
		assertEquals(0L, (long) Utils.getRemainCredit(""));
		assertEquals("a new host is 50000 from the first level", 50000L, (long) Utils.getRemainCredit("0"));
		// 5742000 is checked only as a value that counts as rich.
		assertTrue(Utils.isRich(5742000));
		ImageView icon = new ImageView(context);
		// The icon resource follows the credit string: 300000000 shows user_level_20 and 500000000
		// shows user_level_21.
		Utils.setUserLevel("300000000", icon);
		assertEquals(R.drawable.user_level_20, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
		Utils.setUserLevel("500000000", icon);
		assertEquals(R.drawable.user_level_21, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
		// Accepted: kind "22" with a 17-digit and an 18-digit number. Rejected: the same first
		// number with a 4-digit second, and kind "23" whose second number holds a letter.
		assertTrue(Utils.isMobileCardOk("22", "12345678901234567", "123456789012345678"));
		assertFalse(Utils.isMobileCardOk("22", "12345678901234567", "1234"));
		assertFalse(Utils.isMobileCardOk("23", "123456789012345", "12345678901234567a9"));
	}

	@Test
	public void networkAndUnzipHelpers() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi is reported present but disconnected, and the mobile entry is null, so the helper
		// must handle a null NetworkInfo and answer false.
		Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse("no mobile radio and wifi off", Utils.isNetwokAvailable(context));
		File zip = new File(context.getCacheDir(), "gift.zip");
		// The archive holds only the file entry, with no entry for the mgift1 folder, so unzip has
		// to create the parent folder itself.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("mgift1/index.html"));
		out.write("<html/>".getBytes("UTF-8"));
		out.close();
		File into = new File(context.getCacheDir(), "gifts");
		Utils.unzip(zip.getPath(), into.getPath());
		// 7 is the byte length of "<html/>", which proves the content was written and not just an
		// empty file.
		assertEquals("a file without its folder's entry", 7, new File(into, "mgift1/index.html").length());
	}

	@Test
	public void smileyTextsBecomeImages() {
		SmileyParser.init(context);
		// Of three bracket tokens, only the two known faces become ImageSpans and the unknown one
		// stays plain text.
		Spanned text = (Spanned) SmileyParser.getInstance().addSmileySpans1("hi [#imgface3#] [#imgface56#] [#nothing#]");
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// The first span starts at 3, right after "hi ", so the span covers the token where it
		// stands in the text.
		assertEquals(3, text.getSpanStart(spans[0]));
	}
}
