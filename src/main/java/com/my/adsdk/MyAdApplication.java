/*
 * Reads the integer app id from the manifest meta-data key MYSDK_APPID and returns it as text, or
 * "" when the package lookup fails.
 */
package com.my.adsdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class MyAdApplication extends Application {
	
	private static MyAdApplication instance = null;
	
	/**
	 * The instance is built with new, not the one Android creates, and getAppId only needs the
	 * Context passed to it.
	 */
	public static MyAdApplication getInstance() {
		if (instance == null) {
			instance = new MyAdApplication();
		}
		return instance;
	}
	
	public String getAppId(Context c) {
        String appId = "";
        try {
        	ApplicationInfo appInfo = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
        	// Bundle.getInt returns 0 for an absent key, so a manifest without the entry yields
        	// "0".
        	appId = Integer.toString(appInfo.metaData.getInt("MYSDK_APPID")); 
        } catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
		return appId;
	}
	
}
