/*
 * Shared constants: ad action and type codes, the default screen size, server locations, the local
 * folder name, SharedPreferences names and keys, and result codes for downloads, XML types and
 * parsing.
 */
package com.my.adsdk.common;

public class Const {

	public static final String VERSION = "0.1.0";
	
	public static final int ACTION_SHOW = 1; // 显示
	public static final int ACTION_CLICK = 2; // 点击
	
	public static final int ADS_NONE = -1; // 广告类型     
	public static final int ADS_GLOBAL = 0; // 广告类型     
	public static final int ADS_BANNER = 1; // 广告类型     
	public static final int ADS_INTERSTITIAL = 2; // 广告类型     
	public static final int ADS_APP = 1; // 广告类型 
	public static final int ADS_LAUNCH = 3; // 广告类型 
	
	public static final int INIT_SCREEN_W = 720; // 屏幕尺寸
	public static final int INIT_SCREEN_H = 1280; // 屏幕尺寸
	
	public static final String API_DOMAIN = "http://api.adsdk.example/api/myworld/add_sdk.php";
	/**
	 * Data.getAdsSDKPath appends this to the storage root to form the SDK folder.
	 */
	public static final String LOCAL_PATH = "MyAdSDK"; // 本地地址
	public static final String IMG_CLOSE = "close.png";
	public static final String URL = "http://ad.adsdk.example/conf/";
	public static final String XML_NAME = "def.xml";
	
	/**
	 * Name of the SharedPreferences file used by MyAd and DefData; FIRSTTIME and ADCONFIGNAME are
	 * the keys for the first-launch date and the stored ad config file name.
	 */
	public static final String DATABASENAME = "myAdSdk"; // 数据库名
	public static final String FIRSTTIME = "firstTime"; // 首次启动时间
	public static final String ADCONFIGNAME = "adConfigName"; // xml名
	
	public static final int DOWNLOAD_FAIL = 0;
	public static final int DOWNLOAD_SUCCESS = 1;
	
	public static final int DOWNLOAD_TYPE_XML = 0;
	public static final int DOWNLOAD_TYPE_IMG = 1;
	public static final int DOWNLOAD_TYPE_COMMONRES = 2;
	
	/**
	 * Stored with Data.setXmlType before each download or parse to tell the def config from the ad
	 * config.
	 */
	public static final int XML_TYPE_DEFCONFIG = 0;
	public static final int XML_TYPE_ADCONFIG = 1;
	
	public static final int XMLPARSE_FAIL = 0;
	public static final int XMLPARSE_SUCCESS = 1;
	
}
