/*
 * Holds an event's ad items as a list with one attribute map per item; clearAllData empties the
 * list so it can be filled again.
 */
package com.my.adsdk.data;

import java.util.Map;
import java.util.Vector;

public class AdsData {
	private Vector<Map<String, String>> itemData = new Vector<Map<String, String>>();

	public Vector<Map<String, String>> getItemData() {
		return itemData;
	}
	
	public void clearAllData() {
		itemData.clear();
	}
	
}
