/*
 * Static helpers that the Robolectric tests use to drive the app the way the system would. They
 * build activities from the launcher intent or from the last intent a screen started, click views
 * and dialogs and then run the main looper, and poll conditions under a time limit. They also
 * collect visible texts from a view tree and draw a window to a PNG file. The state they read
 * lives in Robolectric's shadows (the latest toast, dialog and popup) and in the app's static user
 * fields.
 */
package com.ixvavel.au;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.LoginRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Test helper: starts screens the way the system does and reads what they show. */
public final class Screens {
	private Screens() {
	}

	/** Builds the activity that the manifest names as the launcher. */
	public static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by name from the intent's component, and the cast fails if it is not
		// an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the backend stand-in (once) with its seed state, and signs the app out. */
	public static void backend() throws Exception {
		backend.Backend.start();
		backend.Backend.reset();
		NineShowApplication.mUserBase = null;
		NineShowApplication.isRunning = false;
	}

	/** Builds the activity that the given one started last. */
	public static <T extends Activity> T next(Activity from) throws Exception {
		// The shadow hands over the next started intent, so each call moves on to a later one, and
		// it fails when the activity started nothing.
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Clicks the view with the id. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Work that the click posts to the main thread runs here, before the caller checks the
		// result.
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// The deadline is 10 s from now, and the condition is still checked once after the
		// deadline passes before the wait gives up.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The main looper runs before each check, so callbacks from background threads are
			// delivered and the views are updated.
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			// The short sleep gives the app's background threads time to finish between checks.
			Thread.sleep(20);
		}
	}

	/** The content of the popup window shown last, or null. */
	public static View popup() {
		// The application's shadow holds only the latest popup window, so an older popup that is
		// still open cannot be reached this way.
		PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup == null ? null : popup.getContentView();
	}

	/** Clicks the view with the id in the dialog shown last (the app's login and buy dialogs). */
	public static void clickInDialog(int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Signs the seed's demo user in through the app's own login request. */
	public static void loginDemo() throws Exception {
		new LoginRequest(null, null).loginRequest("demo", "demo1234");
	}

	/** Runs the main looper and the pending frames (layout and drawing). */
	public static void waitForLayout() {
		ShadowLooper.idleMainLooper();
		// The second call moves the looper clock on by 16 ms, so delayed frame work that is
		// already due also runs.
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
	}

	/** Waits for the toast with the text. */
	public static void waitForToast(final String text) throws Exception {
		waitFor("toast " + text, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only the latest toast counts, so a toast that is replaced by another before a
				// check is missed.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The texts of every shown TextView under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// An invisible or gone view is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// TextViews with empty text are left out, and the walk visits a parent before its
		// children.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into target/NAME.png (needs the native graphics mode). */
	public static File png(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = root.getResources().getDisplayMetrics().widthPixels;
		int height = root.getResources().getDisplayMetrics().heightPixels;
		// The decor view is measured and laid out at exactly the screen size, because a view that
		// was never laid out draws nothing.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or opening the stream throws.
		File file = new File("target", name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
