/*
 * Groups one event's attribute map with its TimeData schedule and AdsData items; clearAllData
 * empties all three, so the object can be reused for the next parse.
 */
package com.my.adsdk.data;

import java.util.HashMap;
import java.util.Map;

public class EventData {
	private Map<String, String> data = new HashMap<String, String>();
	private TimeData timeData = new TimeData();
	private AdsData adsData = new AdsData();
	
	public Map<String, String> getData() {
		return data;
	}
	
	public TimeData getTimeData() {
		return timeData;
	}

	public AdsData getAdsData() {
		return adsData;
	}
	
	public void clearAllData() {
		data.clear();
		timeData.clearAllData();
		adsData.clearAllData();
	}
}
