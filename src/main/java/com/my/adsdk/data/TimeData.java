/*
 * Holds an event's schedule entries split by level, with day, week, month and year each kept as a
 * list of attribute maps; clearAllData empties all four lists together.
 */
package com.my.adsdk.data;

import java.util.Map;
import java.util.Vector;

public class TimeData {
	private Vector<Map<String, String>> dayData = new Vector<Map<String, String>>();
	private Vector<Map<String, String>> weekData = new Vector<Map<String, String>>();
	private Vector<Map<String, String>> monthData = new Vector<Map<String, String>>();
	private Vector<Map<String, String>> yearData = new Vector<Map<String, String>>();

	public Vector<Map<String, String>> getDayData() {
		return dayData;
	}

	public Vector<Map<String, String>> getWeekData() {
		return weekData;
	}

	public Vector<Map<String, String>> getMonthData() {
		return monthData;
	}

	public Vector<Map<String, String>> getYearData() {
		return yearData;
	}

	public void clearAllData() {
		dayData.clear();
		weekData.clear();
		monthData.clear();
		yearData.clear();
	}

}
