/*
 * Static helpers over Android system services: external storage state and free space, a guess at
 * the shared SD card root, showing and hiding the soft keyboard, the package uid and version, a
 * hashed device id, the top task's package and the first non-loopback IPv4 address. Version name,
 * version code and device id are written into SysConfig static fields, and the device id field
 * serves as a process-wide cache. Many failures are caught and turned into defaults such as 0, "",
 * null or -1 instead of being thrown.
 */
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
		// This uses the same mounted-state test as isMounted() and adds a toast when the card is
		// not ready.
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
		// Starts at the parent of the external storage directory and climbs one more level if that
		// directory has fewer than two SD-like entries. For example, /storage/emulated/0 gives
		// /storage/emulated; if that holds only "0", the count is 0 and the check moves to
		// /storage, and if /storage has readable "sdcard0" and "sdcard1", the method returns
		// "/storage/".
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
					// The constant path is used when neither level has two or more matching
					// entries.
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
			// listFiles gives null for a non-directory or an unreadable directory, which counts as
			// zero.
			if (files == null) {
				return count;
			}
			for (File f : files) {
				// Any readable entry whose lowercased name contains "sd" is counted, so "sdcard0"
				// and "extSdCard" count and "emulated" does not.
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
		// The toggle runs on a Timer thread 200 ms later; toggleSoftInput shows the keyboard when
		// it is hidden and hides it when it is shown.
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
		// The uid stays 0 if the app's own package cannot be found.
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
			// getPackageInfo returns null when the package is not found, so the resulting
			// exception is swallowed and SysConfig.VERSION_NAME keeps its previous value, or
			// becomes "" if it was null.
			PackageInfo pi = getPackageInfo(cxt, null);
			SysConfig.VERSION_NAME = pi.versionName;
		} catch (Exception e) {

		}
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
			// Any failure resets the shared version code to 0.
			SysConfig.VERSION_CODE = 0;
		}
		return SysConfig.VERSION_CODE;
	}

	public static PackageInfo getPackageInfo(Context context, String packname) {
		PackageInfo info = null;
		try {
			// A null packname means this app's own package.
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
		// The cached hash is recomputed only while it is null or empty, for example when neither
		// the telephony id nor the MAC address was available last time.
		if (SysConfig.DEV_ID == null || "".equals(SysConfig.DEV_ID)) {
			TelephonyManager tm = (TelephonyManager) cxt
					.getSystemService(Context.TELEPHONY_SERVICE);
			devid = tm.getDeviceId();

			// When there is no telephony id, the Wi-Fi MAC address is used instead.
			if (TextUtils.isEmpty(devid)) {
				WifiManager wm = (WifiManager) cxt
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wm.getConnectionInfo();
				if (info != null) {
					devid = info.getMacAddress();
				}
			} 
			// The raw identifier is stored only as its MD5 from Md5Utils; no identifier is stored
			// as "", so the next call tries again.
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
		
		// Both factors are cast to long before multiplying; for example, 4096-byte blocks ×
		// 1,000,000 available blocks is 4,096,000,000, which would overflow an int.
		long freesize = ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
		
		// -1 separates a filesystem that reports no blocks at all from one that is simply full.
		if (freesize == 0 && statFs.getBlockCount() == 0) {
			return -1;
		}

		return freesize;
	}
	
	public static String getCurrentRunningApplicationPackageName(Context context)
	{
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

			// Asks for only the top task; an empty list throws, which is caught and gives "".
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
	                // Returns the first non-loopback IPv4 address in enumeration order and skips
	                // IPv6; null means none was found.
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
