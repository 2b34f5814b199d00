/*
 * Keeps one shared instance, made on first use, whose Calendar is captured when it is built and
 * replaced only by init(). Every getter reads that same moment until init() runs again, so a
 * caller that wants the present must call init() first.
 */
package com.my.adsdk;

import java.util.Calendar;

/**
 * The date and time the ad rules are checked against: a snapshot of "now" that init() takes again.
 */
public class MyAdDate {
	private static MyAdDate instance;
	private Calendar now = Calendar.getInstance();

	public static MyAdDate getInstance() {
		if (instance == null) {
			instance = new MyAdDate();
		}
		return instance;
	}

	/** Takes the current date and time. */
	public void init() {
		now = Calendar.getInstance();
	}

	public int getYear() {
		return now.get(Calendar.YEAR);
	}

	/** 1 to 12. */
	public int getMonth() {
		// Calendar.MONTH counts from 0, so January's 0 becomes 1.
		return now.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return now.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour() {
		return now.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return now.get(Calendar.MINUTE);
	}

	/** 0 for Sunday to 6 for Saturday. */
	public int getDayOfWeek() {
		// Calendar's DAY_OF_WEEK starts at SUNDAY = 1, hence the minus one.
		return now.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** Which of the month's weeks this day's weekday falls in, from 1 (the 1st to the 7th). */
	public int getWeekOfMonth() {
		// For example, the 15th gives 3 and the 8th gives 2, whatever weekday the month began on.
		return now.get(Calendar.DAY_OF_WEEK_IN_MONTH);
	}
}
