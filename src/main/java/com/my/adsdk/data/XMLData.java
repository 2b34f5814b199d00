/*
 * Holds parsed ad configuration in six collections behind a lazily created shared instance, and
 * picks the event entry, if any, that applies right now. getEventData first checks that an ad bar
 * of the requested type exists. It then takes the global event list unless the global "enable"
 * flag is "0", otherwise the app list. It walks the enabled entries, trying each entry's day,
 * week, month and year schedules in that order against the current date and time read from
 * MyAdDate. Dates and times are read from fixed character offsets, so malformed values throw
 * NumberFormatException or StringIndexOutOfBoundsException.
 */
package com.my.adsdk.data;

import android.annotation.SuppressLint;

import com.my.adsdk.MyAdDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

public class XMLData {

	/**
	 * Created on the first getInstance call; the constructor is public, so instances built
	 * directly are separate from this one.
	 */
	private static XMLData instance;

	private Map<String, String> configData;
	private Vector<Map<String, String>> adBarData;
	private Map<String, String> golbalData;
	private Vector<EventData> globalEventData;
	private Map<String, String> appData;
	private Vector<EventData> appEventData;

	public static XMLData getInstance() {
		if (instance == null) {
			instance = new XMLData();
		}
		return instance;
	}

	public XMLData() {

		configData = new HashMap<String, String>();
		adBarData = new Vector<Map<String, String>>();
		golbalData = new HashMap<String, String>();
		globalEventData = new Vector<EventData>();
		appData = new HashMap<String, String>();
		appEventData = new Vector<EventData>();
	}

	/**
	 * Empties each collection in place rather than replacing it, so references already returned by
	 * the getters see the empty state instead of old data.
	 */
	public void clearAllData() {
		configData.clear();
		adBarData.clear();
		golbalData.clear();
		globalEventData.clear();
		appData.clear();
		appEventData.clear();
	}

	/**
	 * Each getter returns the live collection, so changes a caller makes are seen by every other
	 * user of this object.
	 */
	public Map<String, String> getConfigData() {
		return configData;
	}

	public Vector<Map<String, String>> getAdBarData() {
		return adBarData;
	}

	public Map<String, String> getGlobalData() {
		return golbalData;
	}

	public Vector<EventData> getGlobalEventData() {
		return globalEventData;
	}

	public Map<String, String> getAppData() {
		return appData;
	}

	public Vector<EventData> getAppEventData() {
		return appEventData;
	}

	/**
	 * Each ad bar entry needs a numeric "type"; a missing key makes parseInt(null) throw
	 * NumberFormatException. An empty list gives false.
	 */
	public boolean hasTypeOfAds(int adType) {
		for (int i = 0; i < adBarData.size(); i++) {
			if (Integer.parseInt(adBarData.get(i).get("type")) == adType) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The global list wins whenever its flag is not "0", and a missing "enable" key counts as
	 * enabled because null is not "0". For example, global "0" with app flag absent selects the
	 * app list; null comes back only when both flags are "0".
	 */
	public Vector<EventData> getAdsMode() {
		Vector<EventData> eventDatas = null;
		if (!"0".equals(getGlobalData().get("enable"))) {
			eventDatas = getGlobalEventData();
		} else if (!"0".equals(getAppData().get("enable"))) {
			eventDatas = getAppEventData();
		}
		return eventDatas;
	}

	/**
	 * Returns the first enabled entry with a matching schedule. It returns null when the ad type
	 * is absent, the chosen list is null or empty, or no entry matches.
	 */
	public EventData getEventData(int adType) {
		if (!hasTypeOfAds(adType)) {
			return null;
		}
		Vector<EventData> mDatas = getAdsMode();
		if (mDatas == null || mDatas.isEmpty()) {
			return null;
		}
		for (int i = 0; i < mDatas.size(); i++) {
			System.out.println("event data" + i);
			if ("0".equals(mDatas.get(i).getData().get("enable"))) {
				continue;
			}
			// MyAdDate is initialised before each entry's checks, all of which read the current
			// year, month, day, weekday and time from it.
			MyAdDate.getInstance().init();
			if (hasDataDay(mDatas.get(i))) {
				return mDatas.get(i);
			} else if (hasDataWeek(mDatas.get(i))) {
				return mDatas.get(i);
			} else if (hasDataMonth(mDatas.get(i))) {
				return mDatas.get(i);
			} else if (hasDataYear(mDatas.get(i))) {
				return mDatas.get(i);
			}
		}
		return null;
	}

	/**
	 * A day rule matches when it is in time and either its workday flag is set on weekday 1 to 5,
	 * or its "every" period falls on today.
	 */
	public boolean hasDataDay(EventData data) {
		Vector<Map<String, String>> mTimeDatas = data.getTimeData()
				.getDayData();
		for (int i = 0; i < mTimeDatas.size(); i++) {
			Map<String, String> timeData = mTimeDatas.get(i);
			if (!isInTime(timeData)) {
				continue;
			}
			if (isWorkDay(timeData, MyAdDate.getInstance().getDayOfWeek())
					|| isDayOfEvery(timeData, MyAdDate.getInstance().getYear(),
							MyAdDate.getInstance().getMonth(), MyAdDate
									.getInstance().getDay())) {
				System.out.println("day data = " + i);
				return true;
			}
		}
		return false;
	}

	/**
	 * A week rule needs both the every-N-weeks period to land on this week and the flag for
	 * today's weekday to be set.
	 */
	public boolean hasDataWeek(EventData data) {
		Vector<Map<String, String>> mTimeDatas = data.getTimeData()
				.getWeekData();
		for (int i = 0; i < mTimeDatas.size(); i++) {
			Map<String, String> timeData = mTimeDatas.get(i);
			if (!isInTime(timeData)) {
				continue;
			}
			if (isWeekOfEvery(timeData,
					MyAdDate.getInstance().getYear(),
					MyAdDate.getInstance().getMonth(), MyAdDate.getInstance()
							.getDay())
					&& isDayOfWeek(timeData, MyAdDate.getInstance()
							.getDayOfWeek())) {
				System.out.println("week data = " + i);
				return true;
			}
		}
		return false;
	}

	/**
	 * A month rule first needs the every-N-months period to hold, then either the exact day of
	 * month or the week of month to match.
	 */
	public boolean hasDataMonth(EventData data) {
		Vector<Map<String, String>> mTimeDatas = data.getTimeData()
				.getMonthData();
		for (int i = 0; i < mTimeDatas.size(); i++) {
			Map<String, String> timeData = mTimeDatas.get(i);
			if (!isInTime(timeData)) {
				continue;
			}
			if (isMonthOfEvery(timeData, MyAdDate.getInstance().getYear(),
					MyAdDate.getInstance().getMonth())) {
				if (isDayOfMonth(timeData, MyAdDate.getInstance().getDay())
						|| isWeekOfMonth(timeData, MyAdDate.getInstance()
								.getWeekOfMonth())) {
					System.out.println("month data = " + i);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A year rule matches either a fixed month and day, or a month, week of month and weekday,
	 * using the two isDayOfYear overloads.
	 */
	public boolean hasDataYear(EventData data) {
		Vector<Map<String, String>> mTimeDatas = data.getTimeData()
				.getYearData();
		for (int i = 0; i < mTimeDatas.size(); i++) {
			Map<String, String> timeData = mTimeDatas.get(i);
			if (!isInTime(timeData)) {
				continue;
			}
			if (isDayOfYear(timeData, MyAdDate.getInstance().getMonth(),
					MyAdDate.getInstance().getDay())
					|| isDayOfYear(timeData, MyAdDate.getInstance().getMonth(),
							MyAdDate.getInstance().getWeekOfMonth(), MyAdDate
									.getInstance().getDayOfWeek())) {
				System.out.println("year data = " + i);
				return true;
			}
		}
		return false;
	}

	/**
	 * A forever rule skips the begin/end date check but still has to pass the time-of-day window.
	 */
	public boolean isInTime(Map<String, String> data) {
		if (isForever(data)
				|| isDayBetween(MyAdDate.getInstance().getYear(), MyAdDate
						.getInstance().getMonth(), MyAdDate.getInstance()
						.getDay(), data.get("begin"), data.get("end"))) {
			if (isTimeBetween(MyAdDate.getInstance().getHour(), MyAdDate
					.getInstance().getMinute(), data.get("startTime"),
					data.get("finishTime"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Times are "HH:mm" and both ends are inclusive; "00:00" to "00:00" means the whole day. For a
	 * window of 09:30 to 18:00, 09:29 fails on the start minute, 18:00 passes, and 18:01 fails
	 * because hour 18 equals the finish hour and minute 1 is greater than 0.
	 */
	public boolean isTimeBetween(int curHour, int curMin, String startTime,
			String finishTime) {
		if (startTime == null || finishTime == null) {
			return false;
		}
		if ("00:00".equals(startTime) && "00:00".equals(finishTime)) {
			return true;
		}
		int startTimeHour = Integer.parseInt(startTime.substring(0, 2));
		int startTimeMin = Integer.parseInt(startTime.substring(3, 5));
		int finishTimeHour = Integer.parseInt(finishTime.substring(0, 2));
		int finishTimeMin = Integer.parseInt(finishTime.substring(3, 5));
		if (curHour < startTimeHour || curHour > finishTimeHour) {
			return false;
		} else if (curHour == startTimeHour && curMin < startTimeMin) {
			return false;
		} else if (curHour == finishTimeHour && curMin > finishTimeMin) {
			return false;
		}
		return true;
	}

	/**
	 * begin and end are "yyyy-MM-dd", read at offsets 0-4, 5-7 and 8-10, and both are inclusive.
	 * The day is compared only when the year and month equal a bound, so any day in a month
	 * strictly between the bounds passes.
	 */
	public boolean isDayBetween(int curYear, int curMonth, int curDay,
			String begin, String end) {
		if (begin == null || end == null) {
			return false;
		}
		int beginYear = Integer.parseInt(begin.substring(0, 4));
		int beginMonth = Integer.parseInt(begin.substring(5, 7));
		int beginDay = Integer.parseInt(begin.substring(8, 10));
		int endYear = Integer.parseInt(end.substring(0, 4));
		int endMonth = Integer.parseInt(end.substring(5, 7));
		int endDay = Integer.parseInt(end.substring(8, 10));
		if (curYear < beginYear || curYear > endYear) {
			return false;
		} else if (curYear == beginYear && curMonth < beginMonth) {
			return false;
		} else if (curYear == endYear && curMonth > endMonth) {
			return false;
		} else if (curYear == beginYear && curMonth == beginMonth
				&& curDay < beginDay) {
			return false;
		} else if (curYear == endYear && curMonth == endMonth
				&& curDay > endDay) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Any value other than a missing key or "0" counts as forever.
	 */
	public boolean isForever(Map<String, String> data) {
		if (data.get("forever") == null || "0".equals(data.get("forever"))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Uses the 0 = Sunday numbering of isDayOfWeek, so 1 to 5 are Monday to Friday.
	 */
	public boolean isWorkDay(Map<String, String> data, int dayOfWeek) {
		if (data.get("workday") == null || "0".equals(data.get("workday"))) {
			return false;
		} else {
			if (dayOfWeek < 1 || dayOfWeek > 5) {
				return false;
			}
			return true;
		}
	}

	/**
	 * A period of 1 or less matches every day. Otherwise the day distance from the anchor must be
	 * a multiple of the period: with every 3, a distance of 6 gives 6 % 3 = 0 and matches, while 7
	 * does not. The anchor is the first-open time from Data for forever rules and the rule's begin
	 * date for the others.
	 */
	public boolean isDayOfEvery(Map<String, String> data, int year, int month,
			int day) {
		String num = data.get("every");
		if (num == null) {
			return false;
		} else {
			int period = Integer.parseInt(num);
			if (period <= 1) {
				return true;
			} else {
				int dayDis;
				if (isForever(data)) {
					dayDis = getDayDifference(year, month, day, Data
							.getInstance().getFirstOpenAppTime());
				} else {
					dayDis = getDayDifference(year, month, day,
							data.get("begin"));
				}
				if (dayDis % period == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public int getDayDifference(int year, int month, int day, String active) {
		if (active == null) {
			return 0;
		}
		int difference = 0;
		String curTime = year + "";
		if (month < 10) {
			curTime += "-0" + month;
		} else {
			curTime += "-" + month;
		}
		if (day < 10) {
			curTime += "-0" + day;
		} else {
			curTime += "-" + day;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Whole calendar days, whatever clock change lies between the two dates.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date1 = formatter.parse(curTime);
			Date date2 = formatter.parse(active);
			long diff = date1.getTime() - date2.getTime();
			// Integer division truncates toward zero, so an anchor after today gives a negative
			// distance.
			long days = diff / (1000 * 60 * 60 * 24);
			difference = (int) days;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return difference;
	}

	/**
	 * The distance counts whole weeks, so with every 2, distances of 14 and 20 days both truncate
	 * to 2 weeks and match.
	 */
	public boolean isWeekOfEvery(Map<String, String> data, int year, int month,
			int day) {
		String num = data.get("every");
		if (num == null) {
			return false;
		} else {
			int period = Integer.parseInt(num);
			if (period <= 1) {
				return true;
			} else {
				int weekDis;
				if (isForever(data)) {
					weekDis = getWeekDifference(year, month, day, Data
							.getInstance().getFirstOpenAppTime());
				} else {
					weekDis = getWeekDifference(year, month, day,
							data.get("begin"));
				}
				if (weekDis % period == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public int getWeekDifference(int year, int month, int day, String active) {
		int difference = 0;
		String curTime = year + "";
		if (month < 10) {
			curTime += "-0" + month;
		} else {
			curTime += "-" + month;
		}
		if (day < 10) {
			curTime += "-0" + day;
		} else {
			curTime += "-" + day;
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Whole calendar days, whatever clock change lies between the two dates.
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date1 = formatter.parse(curTime);
			Date date2 = formatter.parse(active);
			long diff = date1.getTime() - date2.getTime();
			long days = diff / (1000 * 60 * 60 * 24 * 7);
			difference = (int) days;
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return difference;
	}

	// dayOfWeek: 0 = Sunday ... 6 = Saturday
	public boolean isDayOfWeek(Map<String, String> data, int dayOfWeek) {
		// isDay starts true, so a dayOfWeek outside 0 to 6 matches no case and returns true.
		boolean isDay = true;
		switch (dayOfWeek) {
		case 0:
			if (data.get("sun") == null || "0".equals(data.get("sun"))) {
				isDay = false;
			}
			break;
		case 1:
			if (data.get("mon") == null || "0".equals(data.get("mon"))) {
				isDay = false;
			}
			break;
		case 2:
			if (data.get("tues") == null || "0".equals(data.get("tues"))) {
				isDay = false;
			}
			break;
		case 3:
			if (data.get("wed") == null || "0".equals(data.get("wed"))) {
				isDay = false;
			}
			break;
		case 4:
			if (data.get("thur") == null || "0".equals(data.get("thur"))) {
				isDay = false;
			}
			break;
		case 5:
			if (data.get("fri") == null || "0".equals(data.get("fri"))) {
				isDay = false;
			}
			break;
		case 6:
			if (data.get("sat") == null || "0".equals(data.get("sat"))) {
				isDay = false;
			}
			break;
		}
		return isDay;
	}

	/**
	 * Months are counted from the year and month fields only, so the day of month plays no part in
	 * the period.
	 */
	public boolean isMonthOfEvery(Map<String, String> data, int year, int month) {
		String num = data.get("every");
		if (num == null) {
			return false;
		} else {
			int period = Integer.parseInt(num);
			if (period <= 1) {
				return true;
			} else {
				int monthDis;
				if (isForever(data)) {
					monthDis = getMonthDifference(year, month, Data
							.getInstance().getFirstOpenAppTime());
				} else {
					monthDis = getMonthDifference(year, month,
							data.get("begin"));
				}
				if (monthDis % period == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	/**
	 * A current month 2, one year after an anchor month 11, gives 12 + (2 - 11) = 3.
	 */
	public int getMonthDifference(int year, int month, String active) {
		int difference = 0;
		if (active == null) {
			return 0;
		} else {
			int year2 = Integer.parseInt(active.substring(0, 4));
			int month2 = Integer.parseInt(active.substring(5, 7));
			difference = (year - year2) * 12 + (month - month2);
		}
		return difference;
	}

	/**
	 * A missing or "0" day disables this check; otherwise only the exact day of the month matches.
	 */
	public boolean isDayOfMonth(Map<String, String> data, int day) {
		String num = data.get("day");
		if (num == null || "0".equals(num)) {
			return false;
		} else {
			if (Integer.parseInt(num) != day) {
				return false;
			}
			return true;
		}
	}

	/**
	 * The rule's "week" is compared directly with MyAdDate's week of month, and a missing or "0"
	 * value disables it.
	 */
	public boolean isWeekOfMonth(Map<String, String> data, int weekOfEveryMonth) {
		String num = data.get("week");
		if (num == null || "0".equals(num)) {
			return false;
		} else {
			if (Integer.parseInt(num) != weekOfEveryMonth) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Matches one fixed calendar date each year; month and day must both be present and non-zero.
	 */
	public boolean isDayOfYear(Map<String, String> data, int month, int day) {
		String monthString = data.get("month");
		String dayString = data.get("day");
		if (monthString == null || "0".equals(monthString)
				|| dayString == null || "0".equals(dayString)) {
			return false;
		} else {
			if (Integer.parseInt(monthString) == month
					&& Integer.parseInt(dayString) == day) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Matches a given weekday in a given week of a given month; all three fields must be present
	 * and non-zero.
	 */
	public boolean isDayOfYear(Map<String, String> data, int month,
			int weekOfMonth, int dayOfWeek) {
		String monthString = data.get("month");
		String weekString = data.get("week");
		String dayOfWeekString = data.get("dayOfWeek");
		if (monthString == null || "0".equals(monthString)
				|| weekString == null || "0".equals(weekString)
				|| dayOfWeekString == null || "0".equals(dayOfWeekString)) {
			return false;
		} else {
			if (Integer.parseInt(monthString) == month
					&& Integer.parseInt(weekString) == weekOfMonth
					&& Integer.parseInt(dayOfWeekString) == dayOfWeek) {
				return true;
			} else {
				return false;
			}
		}
	}
}
