/*
 * Stand-in for the Umeng push SDK's log: writes to the Android log.
 */
package com.umeng.common.message;

public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
