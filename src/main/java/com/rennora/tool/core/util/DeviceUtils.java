/*
 * Static helpers for device and app details: current process name, screen size, status bar height,
 * version name and code, a stored IMEI, and a status hash derived from it. The IMEI
 * (Base64-encoded) and the status are persisted through SPUtils under fixed keys, so later calls
 * read storage before asking TelephonyManager. getStatus2 builds on getIMEI and on a serial read
 * by reflection; once stored, the hash is returned unchanged.
 */
package com.rennora.tool.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class DeviceUtils {

    /**
     * Overwritten on every getIMEI call with either the stored Base64 text or the raw device id.
     */
    private static String sImei = "360_DEFAULT_IMEI";
    private static final String APP_STORE_IMEI = "app_store_imei";
    private static final String APP_STORE_IMEI0 = "app_store_imei0_new";
    private static final String APP_STORE_STATUS = "app_store_status";
    private static String status2;
    private static final String DEFAULT_IMEI = "360_DEFAULT_IMEI";
    private static String sVersionCode;
    private static String sVersionName;
    private static String sImei_md5;
    private static String sAndroidId;
    private static String sImei2;
    private static String sAbi;
    private static String sAbi2;
    /**
     * 获取当前进程名
     * @param context
     * @return 进程名
     */
    public static String getProcessName(Context context) {
    	// Matches this process's pid against the running processes and returns null if there is no
    	// match or no list.
    	int pid = android.os.Process.myPid();
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	List list = am.getRunningAppProcesses();
    	if (list != null) {
    		Iterator i = list.iterator();
	    	while (i.hasNext()) {
	    	ActivityManager.RunningAppProcessInfo appInfo = (ActivityManager.RunningAppProcessInfo) (i.next());
	    		if (appInfo.pid == pid) {
	    		return appInfo.processName;
	    		}
	    	}
    	}
      return null;
    }
    
    /**
     * 获取屏幕分辩率
     * @param ctx
     * @return screenwidth_screenheight 结果例似;720_1242
     */
    public static String getScreenSize(Context ctx) {
		WindowManager w = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		// Width and height are joined with an underscore; a 720×1280 display gives "720_1280".
		return width + "_" + height;
	}

    /**
     * 获取屏幕宽
     * @param ctx
     * @return 720
     */
	public static int getScreenWidth(Context ctx) {
		WindowManager w = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		int width = d.getWidth();
		return width;
	}

    /**
     * 获取屏幕高
     * @param ctx
     * @return 1080
     */
	public static int getScreenHeight(Context ctx) {
		WindowManager w = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display d = w.getDefaultDisplay();
		int height = d.getHeight();
		return height;
	}
	
    /**
     * 获取statusbar高度
     * @param context
     * @return
     */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		// Looks up the framework's status_bar_height dimension by name; an id of 0 means it was
		// not found, and the height then stays 0.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

    /**
     * 获取版本名
     * @param context
     */
	public static String getVersionName(Context context) {
			try{
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
				String versionName = pi.versionName;
				// A null or empty version name falls through to "".
				if(versionName != null && versionName.length() != 0)
				{
					return versionName;
				}
			}catch(PackageManager.NameNotFoundException e){
				e.printStackTrace();
			}
		return "";
	}

    /**
     * 获取版本号
     * @param context
     * @param packname
     * @return int 版本号
     */
	public static int getVersionCode(Context context, String packname) {
		// -1 means the package is not installed or the lookup failed.
		int versionCode = -1;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(packname, 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
    /**
     * 获取STATUS
     * @param context
     * @return status
     */
	public static String getStatus2(Context context) {
		status2 = (String) SPUtils.get(context, APP_STORE_STATUS, "");
		// A stored status is returned as-is, so it stays the same even if the IMEI or serial later
		// changes.
		if (!TextUtils.isEmpty(status2)) {
			return status2;
		}
		String imei = getIMEI(context);
		String serialNo = getDeviceSerial();
		// IMEI and serial are joined without a separator; if the serial is unreadable it is "", so
		// the hash covers the IMEI alone.
		status2 = Md5Utils.md5(imei + serialNo);
		SPUtils.put(context, APP_STORE_STATUS, status2);
		return status2;
	}
	
    /**
     * 获取IMEI
     * @param context
     * @return imei
     */
	public static String getIMEI(Context context) {
		try {
			sImei = (String) SPUtils.get(context, APP_STORE_IMEI0, "");
			if (!TextUtils.isEmpty(sImei)) {
				// Decoding with the default charset mirrors the getBytes() used when the value was
				// stored.
				return new String(Base64.decode(sImei, Base64.NO_WRAP));
			}
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			sImei = tm.getDeviceId();
			// An empty device id is not stored, so the next call queries again, and this call
			// returns DEFAULT_IMEI.
			if (!TextUtils.isEmpty(sImei)) {
				String sImeiBase64 = Base64.encodeToString(sImei.getBytes(), Base64.NO_WRAP);
				SPUtils.put(context, APP_STORE_IMEI0, sImeiBase64);
				return sImei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return DEFAULT_IMEI;

	}
	
    /**
     * 获取DEVICESERIAL
     * @return serial
     */
	private static String getDeviceSerial() {
		String serial = "";
		try {
			// android.os.SystemProperties is reached by reflection; get is static, so the receiver
			// passed to invoke is ignored, and any failure leaves the serial as "".
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception ignored) {
		}
		return serial;
	}
	
	
	
}
