/*
 * Runs the bundled ad SDK and utility libraries inside Robolectric and prints what they produce
 * instead of asserting on it. Both tests first call device(), which starts and resets the backend
 * and reports external storage as mounted. adSdk builds AdHost, whose onCreate sets a content
 * frame, starts the SDK and asks for a banner, and then waits until the backend has recorded an ad
 * stat. LibraryTest reuses device() in its setup and AdHost as its ad host.
 */
package com.ixvavel.au;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;

import com.my.adsdk.MyAd;
import com.my.adsdk.view.MyAdView;
import com.rennora.tool.core.util.AndroidUtil;
import com.rennora.tool.core.util.DeviceUtils;
import com.rennora.tool.core.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * The host app's part for the bundled libraries, run with `mvn -q test -Dtest=LibraryExamples`:
 * an activity that starts the ad SDK and shows its banner, and a few utility calls. Each prints
 * what came of it.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExamples {
	/** A host activity of the ad SDK: it starts the SDK and asks for the banner ad. */
	public static class AdHost extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The banner the SDK adds sits beside this frame in android.R.id.content, so
			// LibraryTest counts two children there after the banner shows.
			setContentView(new FrameLayout(this));
			MyAd.getInstance().init(this);
			new MyAdView(this).showBannerAd(this, true);
		}
	}

	/** Starts the backend stand-in and a device with an sdcard, as the libraries expect. */
	static void device() throws Exception {
		backend.Backend.start();
		backend.Backend.reset();
		// The libraries write under the external storage directory (MyAdSDK and
		// yunpan/file_log.txt below), so storage has to be reported as mounted before they run.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void adSdk() throws Exception {
		device();
		Robolectric.buildActivity(AdHost.class).setup();
		// Stats reach the backend asynchronously once the banner picture is fetched, so printing
		// straight after setup would show an empty list.
		Screens.waitFor("banner", () -> !backend.LibraryApi.adStats.isEmpty());
		System.out.println("ad files: " + Arrays.toString(new File(Environment.getExternalStorageDirectory(), "MyAdSDK").list()));
		System.out.println("ad stats: " + backend.LibraryApi.adStats);
	}

	@Test
	public void utilities() throws Exception {
		device();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		System.out.println("version: " + AndroidUtil.getVersionName(activity) + " (" + AndroidUtil.getVersionCode(activity) + ")");
		System.out.println("device status: " + DeviceUtils.getStatus2(activity));
		Log.f("example", "a line for the file log");
		// Only the path is printed here; LibraryTest reads this same file to check that the line
		// arrived.
		System.out.println("file log: " + new File(Environment.getExternalStorageDirectory(), "yunpan/file_log.txt"));
	}
}
