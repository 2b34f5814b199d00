/*
 * Static helpers, each answering one query from the system with no state kept between calls. Build
 * supplies the model and release, TelephonyManager and WifiManager supply the identifiers,
 * NetApnManager supplies the network code, and File and Environment supply storage facts. The
 * identifier getters catch the permission failure and return "", so a request can still be built
 * without them.
 */
package com.my.adsdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ixvavel.liveroom.ui.AdActivity;
import com.my.adsdk.MyAdApplication;
import com.my.adsdk.view.NetApnManager;

import java.io.File;

/**
 * The device facts the ad requests carry, files, and the ad link's web page. Facts the app may
 * not read come back as "".
 */
public class MyAdUtils {
	public static boolean makeDir(String path) {
		// mkdirs creates missing parents too, and returns false when the directory already exists
		// or could not be made.
		return new File(path).mkdirs();
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The network type, as its NetHttpConst code. */
	public static String getNetMode(Context c) {
		// init must run first because it refreshes the shared manager's reading; without it the
		// last reading, or the no-connection default, would come back.
		NetApnManager.init(c);
		return String.valueOf(NetApnManager.getInstance().getNetApnConfig().getNetType());
	}

	private static TelephonyManager phone(Context c) {
		return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getPhoneIMEI(Context c) {
		try {
			// A null or empty id from the system is also reported as "", so callers handle only
			// one empty form.
			return TextUtils.isEmpty(phone(c).getDeviceId()) ? "" : phone(c).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getPhoneMac(Context c) {
		try {
			// Catches every Exception, wider than the phone getters, so a null service or null
			// connection info also ends in "".
			return ((WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPhoneNumber(Context c) {
		try {
			return TextUtils.isEmpty(phone(c).getLine1Number()) ? "" : phone(c).getLine1Number();
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getPhoneNumberVendors(Context c) {
		return phone(c).getNetworkOperatorName();
	}

	/** The app's id in the ad server's def.xml: the manifest's MYSDK_APPID. */
	public static String getAppId(Context c) {
		return MyAdApplication.getInstance().getAppId(c);
	}

	public static boolean isSdCardExist() {
		// Only the fully mounted state counts; read-only storage gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static DisplayMetrics getDisplayMetrics(Context c) {
		return c.getResources().getDisplayMetrics();
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/** Opens the ad's link in the app's web page screen. */
	public static void openWebview(Context c, String url) {
		// "url" is the same extra key that PageWeb fills before AdActivity.onCreate runs.
		c.startActivity(new Intent(c, AdActivity.class).putExtra("url", url));
	}
}
