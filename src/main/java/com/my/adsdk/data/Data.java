/*
 * Process-wide singleton holding device details and config-loading state. init fills the screen
 * size and device fields from MyAdUtils. MyAd and DefData store and read the SDK folder, the def
 * and ad config names, the ad config URL, and the download and parse flags. Fields whose setter or
 * init has not run keep the Java default: null, false or 0.
 */
package com.my.adsdk.data;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.my.adsdk.common.Const;
import com.my.adsdk.utils.MyAdUtils;

public class Data {

	private static Data data = null;
	
	/**
	 * Filled by setScreen from the display metrics.
	 */
	private int screenWidth;
	private int screenHeight;
	private boolean isLandscape;
	private String appId;
	private String phoneModel;
	private String systemVersion;
	private String netMode;
	private String phoneIMEI;
	private String phoneMAC;
	private String phoneNumber;
	private String phoneVendors;
	private String firstOpenAppTime;
	
	/**
	 * Set once by MyAd.init. Every parse path and file check appends "/" and a file name to it, so
	 * it must be set before any download or parse.
	 */
	private String MyAdSDKPath;
	/**
	 * Holds one of the Const.XML_TYPE_* values.
	 */
	private int xmlType;
	private String DefName;
	private boolean isDefDownload;
	private boolean isDefParse;
	private String XMLUrl;
	private String XMLName;
	private boolean isXMLDownload;
	/**
	 * Set to true only on a successful ad config parse; MyAd reads it to decide whether the ads
	 * can be shown without parsing again.
	 */
	private boolean isXMLParse;
	
	public static Data getInstance() {
		if (data == null) {
			data = new Data();
		}
		return data;
	}
	
	/**
	 * Screen metrics come first, then each device field is read once and kept for the process
	 * lifetime.
	 */
	public void init(Context c) {
		setScreen(c);
		
		phoneModel = MyAdUtils.getPhoneModel();
		System.out.println("phoneModel = " + phoneModel);
		systemVersion = MyAdUtils.getSystemVersion();
		System.out.println("systemVersion = " + systemVersion);
		netMode = MyAdUtils.getNetMode(c);
		System.out.println("netMode = " + netMode);
		phoneIMEI = MyAdUtils.getPhoneIMEI(c);
		// The IMEI, MAC and phone number are logged only as present or absent, never by value.
		System.out.println("phoneIMEI read: " + (phoneIMEI != null && phoneIMEI.length() > 0));
		phoneMAC = MyAdUtils.getPhoneMac(c);
		System.out.println("phoneMAC read: " + (phoneMAC != null && phoneMAC.length() > 0));
		phoneNumber = MyAdUtils.getPhoneNumber(c);
		System.out.println("phoneNumber read: " + (phoneNumber != null && phoneNumber.length() > 0));
		phoneVendors = MyAdUtils.getPhoneNumberVendors(c);
		System.out.println("phoneVendors = " + phoneVendors);
		appId = MyAdUtils.getAppId(c);
		System.out.println("appId = " + appId);
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}

	public boolean isLandscape() {
		return isLandscape;
	}

	public String getPhoneModel() {
		return phoneModel;
	}


	public String getSystemVersion() {
		return systemVersion;
	}


	public String getNetMode() {
		return netMode;
	}


	public String getPhoneIMEI() {
		return phoneIMEI;
	}


	public String getPhoneMAC() {
		return phoneMAC;
	}


	public String getPhoneNumber() {
		return phoneNumber;
	}


	public String getPhoneVendors() {
		return phoneVendors;
	}

	public String getAppId() {
		return appId;
	}
	
	public String getFirstOpenAppTime() {
		return firstOpenAppTime;
	}

	public void setFirstOpenAppTime(String firstOpenAppTime) {
		this.firstOpenAppTime = firstOpenAppTime;
	}

	public String getMyAdSDKPath() {
		return MyAdSDKPath;
	}

	public void setMyAdSDKPath(String myAdSDKPath) {
		MyAdSDKPath = myAdSDKPath;
	}

	public int getXmlType() {
		return xmlType;
	}

	public void setXmlType(int xmlType) {
		this.xmlType = xmlType;
	}

	public String getDefName() {
		return DefName;
	}

	public void setDefName(String DefName) {
		this.DefName = DefName;
	}

	public boolean isDefDownload() {
		return isDefDownload;
	}

	public void setDefDownload(boolean isDefDownload) {
		this.isDefDownload = isDefDownload;
	}

	public boolean isDefParse() {
		return isDefParse;
	}

	public void setDefParse(boolean isDefParse) {
		this.isDefParse = isDefParse;
	}
	
	public String getXMLUrl() {
		return XMLUrl;
	}

	public void setXMLUrl(String xMLUrl) {
		this.XMLUrl = xMLUrl;
	}

	public String getXMLName() {
		return XMLName;
	}

	public void setXMLName(String XMLName) {
		this.XMLName = XMLName;
	}

	public boolean isXMLDownload() {
		return isXMLDownload;
	}

	public void setXMLDownload(boolean isXMLDownload) {
		this.isXMLDownload = isXMLDownload;
	}

	public boolean isXMLParse() {
		return isXMLParse;
	}

	public void setXMLParse(boolean isXMLParse) {
		this.isXMLParse = isXMLParse;
	}

	/**
	 * Uses external storage when MyAdUtils reports a card, otherwise the system root directory.
	 */
	public String getRootPath() {
		String path = "";
    	if (MyAdUtils.isSdCardExist()) {
    		path = Environment.getExternalStorageDirectory().getPath();
        } else {
        	path = Environment.getRootDirectory().getPath();        	
        }
		return path;
    }
    
    /**
     * Joins the root and the local folder name, for example "/sdcard" gives "/sdcard/MyAdSDK".
     */
    public String getAdsSDKPath(String rootPath) {
    	return rootPath + "/" + Const.LOCAL_PATH;
    }
	
	public void setScreen(Context c) {
		DisplayMetrics dm = MyAdUtils.getDisplayMetrics(c);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		System.out.println("screen width & height = " + screenWidth + "  " + screenHeight);
		// Width must be strictly greater than height: 1280x720 gives true, while 720x1280 and a
		// square screen give false.
		isLandscape = (screenWidth > screenHeight) ? true : false;
		System.out.println("landscape = " + isLandscape);
	}
    
}
