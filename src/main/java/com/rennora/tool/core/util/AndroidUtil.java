package com.rennora.tool.core.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.rennora.tool.SysConfig;
import com.rennora.tool.core.def.YunpanPlayerConstants;
import com.ixvavel.au.R;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Static helpers for storage, input method, package, device id and network queries.
 */
public class AndroidUtil {

	/**
	 * judgement the sdcard is mounted or not
	 * 
	 * @param
	 * @return return true if mounted, else return false
	 */
	public static boolean isMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * judgement the sdcard is mounted or not
	 * 
	 * @param context used for get string from resources
	 * @return return true if mounted, else return false
	 */
	public static boolean isMounted(Context context) {
		// Same check as isMounted(), plus a toast when storage is not mounted.
		boolean isMounted = isSdcardAvailable();
		if (!isMounted) {
			Util.showToast(context, R.string.sdcard_not_ready_and_check_state);
		}
		return isMounted;
	}
	
	/**
	 * get sdcard path
	 * @return sdcard path
	 */
	public static String getAllSDCardPath() {
		// Starts from the parent of primary external storage, e.g. /storage/emulated/0 gives
		// /storage/emulated. If that holds fewer than two sd-like entries, one level up is tried;
		// otherwise SDCARD_PATH is used. Built paths end with "/".
		File sdCardFile = Environment.getExternalStorageDirectory()
				.getParentFile();
		String sdCardRootPath = null;
		if (null == sdCardFile) {
			sdCardRootPath = YunpanPlayerConstants.SDCARD_PATH;
		} else {
			if (getSDCardCount(sdCardFile) > 1) {
				sdCardRootPath = sdCardFile.getAbsolutePath() + "/";
			} else {
				sdCardFile = sdCardFile.getParentFile();
				if (getSDCardCount(sdCardFile) > 1) {
					sdCardRootPath = sdCardFile.getAbsolutePath() + "/";
				} else {
					sdCardRootPath = YunpanPlayerConstants.SDCARD_PATH;
				}
			}
		}
		return sdCardRootPath;
	}

	/**
	 * get sdcard count
	 * @param rootFile
	 * @return
	 */
	public static int getSDCardCount(File rootFile) {
		int count = 0;
		if (null != rootFile) {
			File[] files = rootFile.listFiles();
			// listFiles returns null for unreadable directories
			if (files == null) {
				return count;
			}
			for (File f : files) {
				// "sd" already covers "sdcard", so any readable entry whose lowercased name
				// contains "sd" counts, e.g. "sdcard0" or "extSdCard".
				if ((f.getName().toLowerCase().contains("sdcard") || f
						.getName().toLowerCase().contains("sd"))
						&& f.canRead()) {
					count++;
				}
			}
		}
		return count;
	}

	public static void displaySoftInput(final Context context) {
		// Runs 200 ms later on a Timer thread. toggleSoftInput shows the keyboard if hidden and
		// hides it if shown.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 200);
	}
	
	
	/**
	 * 隐藏软键盘
	 */
	public static void hideSoftInput(Context context,IBinder windowToken)
	{
	    if(windowToken != null)
	    {
	        InputMethodManager m = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	        if(m.isActive())
	        {
	            m.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
	        }
	    }
	}
	
	public static int getAppUid(Context context)
	{	
		// Stays 0 when the package lookup fails.
		int uid = 0;
    	 try {
    		 ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
    		   uid = info.uid;
    		
	      } catch (PackageManager.NameNotFoundException e) {
	          e.printStackTrace();
	      }
    	 return uid;
	}

	
	public static String getVersionName(Context cxt) {
		try {	
			// getPackageInfo returns null on failure, so pi.versionName throws. The empty catch
			// keeps whatever SysConfig.VERSION_NAME held before.
			PackageInfo pi = getPackageInfo(cxt, null);
			SysConfig.VERSION_NAME = pi.versionName;
		} catch (Exception e) {

		}
		// Never returns null; "" when no name was ever resolved.
		if (SysConfig.VERSION_NAME == null) {
			SysConfig.VERSION_NAME = "";
		}
		
		return SysConfig.VERSION_NAME;
	}

	public static int getVersionCode(Context cxt) {
		try {
			PackageInfo pi = getPackageInfo(cxt, null);
			SysConfig.VERSION_CODE = pi.versionCode;
		} catch (Exception e) {
			// Unlike getVersionName, failure resets the cached value to 0.
			SysConfig.VERSION_CODE = 0;
		}
		return SysConfig.VERSION_CODE;
	}

	public static PackageInfo getPackageInfo(Context context, String packname) {
		PackageInfo info = null;
		try {
			if (packname == null) {
				packname = context.getPackageName();
			}
			PackageManager manager = context.getPackageManager();
			info = manager.getPackageInfo(packname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}


	public static String getDeviceId(Context cxt) {
		String devid = null;
		// Computed once and cached in SysConfig.DEV_ID. A cached empty value triggers a new
		// attempt.
		if (SysConfig.DEV_ID == null || "".equals(SysConfig.DEV_ID)) {
			TelephonyManager tm = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			devid = tm.getDeviceId();

			// The Wi-Fi MAC is used only when the telephony id is empty.
			if (TextUtils.isEmpty(devid)) {
				WifiManager wm = (WifiManager) cxt
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wm.getConnectionInfo();
				if (info != null) {
					devid = info.getMacAddress();
				}
			} 
			// Only a non-empty id is hashed; otherwise "" is cached and returned.
			devid = (devid == null || "".equals(devid)) ? "" : Md5Utils
					.md5(devid);
			SysConfig.DEV_ID =devid;
		}

		return SysConfig.DEV_ID;
	}

	public static boolean isSdcardAvailable() {
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	public static long getFreeSpaces(String strpath) {
		StatFs statFs;
		if (strpath == null) {
			statFs = new StatFs(Environment.getExternalStorageDirectory()
					.getPath());
		} else {
			statFs = new StatFs(strpath);
		}
		
		// Cast to long before multiplying, e.g. 4096-byte blocks × 1,000,000 available is
		// 4,096,000,000, above Integer.MAX_VALUE.
		long freesize = ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
		
		// -1 marks a filesystem that reports no blocks at all, as opposed to a full one, which
		// returns 0.
		if (freesize == 0 && statFs.getBlockCount() == 0) {
			return -1;
		}

		return freesize;
	}
	
	public static String getCurrentRunningApplicationPackageName(Context context)
	{
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			// Any failure here, including an empty task list, ends in "".
			ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);

			ComponentName componentInfo = info.topActivity;

			String packageName = componentInfo.getPackageName();
			
			return packageName;
			
		} catch (Exception e) {
			e.printStackTrace();			
		}
		
		return "";
	}
	
	
	public static String getLocalIpAddress() {
	    try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = enumIpAddr.nextElement();
	                // Returns the first non-loopback IPv4 address in enumeration order. Returns
	                // null when there is none or on error.
	                if (!inetAddress.isLoopbackAddress()&&inetAddress instanceof Inet4Address) { 
	                       return inetAddress.getHostAddress();
	                 }
	            }
	        }
	    } catch (SocketException ex) {
	    	ex.printStackTrace();
	    }
	    return null;
	}
}
