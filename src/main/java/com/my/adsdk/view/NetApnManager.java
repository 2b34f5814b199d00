/*
 * One shared manager holds the last NetApnConfig. The static init(Context) reads
 * ConnectivityManager's active network, maps it to a NetHttpConst type plus the raw mobile
 * subtype, and replaces the stored config. getNetApnConfig returns whatever the latest init left,
 * or a no-connection default if init has never run.
 */
package com.my.adsdk.view;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on, as the NetHttpConst codes.
 */
public class NetApnManager {
	private static NetApnManager instance;
	private NetApnConfig netApnConfig = new NetApnConfig(NetHttpConst.NET_TYPE_NO_CONNECTION, 0);

	public static NetApnManager getInstance() {
		if (instance == null) {
			instance = new NetApnManager();
		}
		return instance;
	}

	/** Reads the active network again. */
	public static void init(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		int type = NetHttpConst.NET_TYPE_NO_CONNECTION;
		// The subtype is read even when the network is down, so a disconnected mobile network
		// keeps its subtype alongside the no-connection type.
		int subType = info == null ? 0 : info.getSubtype();
		if (info != null && info.isConnected()) {
			// An extra info (APN name) containing "wap", in any case, selects the WAP variants of
			// the 2G and 3G codes; Wi-Fi and LTE ignore it.
			boolean wap = info.getExtraInfo() != null && info.getExtraInfo().toLowerCase().contains("wap");
			// Wi-Fi is tested before any subtype, so a Wi-Fi network never gets a mobile code.
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				type = NetHttpConst.NET_TYPE_WIFI;
			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				type = NetHttpConst.NET_TYPE_MOBILE_4G;
			} else if (subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE
					|| subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_1xRTT) {
				type = wap ? NetHttpConst.NET_TYPE_MOBILE_2G_WAP : NetHttpConst.NET_TYPE_MOBILE_2G_NET;
			} else if (subType != TelephonyManager.NETWORK_TYPE_UNKNOWN) {
				type = wap ? NetHttpConst.NET_TYPE_MOBILE_3G_WAP : NetHttpConst.NET_TYPE_MOBILE_3G_NET;
			} else {
				type = NetHttpConst.NET_TYPE_DEFAULT;
			}
		}
		// A new config replaces the old one rather than changing it, so a config already handed
		// out keeps its earlier reading.
		getInstance().netApnConfig = new NetApnConfig(type, subType);
	}

	public NetApnConfig getNetApnConfig() {
		return netApnConfig;
	}
}
