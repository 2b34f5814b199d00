/*
 * Tag and attribute names for the def config and ad config XML files. The def config lists app
 * entries. The ad config describes global and event settings, bars, time rules by year, month,
 * week and day, ad items, and validity attributes.
 */
package com.my.adsdk.common;

public class XMLConst {

	 public static final String TAG_DEFCONFIG = "appConfig";
	 
	 /**
	  * TAG_APP and TAG_DEFAPP hold the same string, as do several attribute names below (such as
	  * "name", "enable", "day", "week" and "month"), so the enclosing tag is what tells them
	  * apart.
	  */
	 public static final String TAG_APP = "app";
	 public static final String TAG_DEFAPP = "app";

     public static final String ATTR_APP_KEY = "key";
     public static final String ATTR_APP_NAME = "name";
     public static final String ATTR_APP_ENABLE = "enable";
     
     /**
      * DefData.setAdvertiseConfigName reads these three keys from each def entry. It matches the
      * id against the app id, then takes the ad config file name and the URL it is downloaded
      * from.
      */
     public static final String ATTR_APPID = "id";
     public static final String ATTR_APPNAME = "name";
     public static final String ATTR_APPURL = "url";
     

	 public static final String TAG_GLOBAL = "global";
	 public static final String TAG_EVENT = "event";
	 
     public static final String ATTR_EVENT_ENABLE = "enable";
     public static final String ATTR_GLOBAL_ENABLE = "enable";
     
     public static final String TAG_BAR = "bar";
     public static final String ATTR_BAR_NAME = "name";
     public static final String ATTR_BAR_TYPE = "type";
     public static final String ATTR_BAR_PXI = "pxi";
     public static final String TAG_TIME = "time";

     /**
      * The year, month, week and day tags hold the schedule rules that TimeData keeps as separate
      * lists.
      */
     public static final String TAG_YEAR = "year";
     public static final String ATTR_YEAR_DAY = "day";
     public static final String ATTR_YEAR_MONTH = "month";
     public static final String ATTR_YEAR_WEEK = "week";
     public static final String ATTR_YEAR_DAYOFWEEK = "dayOfWeek";
     
     public static final String TAG_MONTH = "month";
     public static final String ATTR_MONTH_DAY = "day";
     public static final String ATTR_MONTH_WEEK = "week";
     
     /**
      * The week tag's attributes are the short day names shown, one per weekday.
      */
     public static final String TAG_WEEK = "week";
     public static final String ATTR_WEEK_WEDNESDAY = "wed";
     public static final String ATTR_WEEK_MONDAY = "mon";
     public static final String ATTR_WEEK_TUESDAY = "tues";
     public static final String ATTR_WEEK_THURSDAY = "thur";
     public static final String ATTR_WEEK_FRIDAY = "fri";
     public static final String ATTR_WEEK_SATURDAY = "sat";
     public static final String ATTR_WEEK_SUNDAY = "sun";
     /**
      * <week wed="" mon="" tues="" thur="" fri="" sat="" sun="">
      * <day workday=""/>
      */
     public static final String TAG_DAY = "day";
     public static final String ATTR_DAY_WORKDAY = "workday";
     // <day workday=""/>
     
     public static final String TAG_ITEM = "item";
     /**
      * Attributes of each ad item, kept as one map per item in AdsData.
      */
     public static final String ATTR_ADS_MEDIATYPE = "mediaType";
     public static final String ATTR_ADS_RESURL = "resUrl";
     public static final String ATTR_ADS_LINKURL = "linkUrl";
     
     public static final String TAG_ADVERTISECONFIG = "AdvertiseConfig";
	 /**
	  * Attributes that limit when an ad config applies: a start and finish time, a forever flag, a
	  * repeat interval and a begin and end day.
	  */
	 public static final String ATTR_STARTTIME = "startTime";
	 public static final String ATTR_FINISHTIME = "finishTime";
     public static final String ATTR_FOREVER = "forever";
     public static final String ATTR_EVERY = "every";
     public static final String ATTR_BEGINDAY = "begin";
     public static final String ATTR_ENDDAY = "end";
     
     // adbar
	 public static final String TAG_ADVERTISE = "advertise";
	 public static final String TAG_ADBAR = "adBar";
	 public static final String ATTR_ADVERTISECONFIG_COMMONRES = "commonRes";
}
