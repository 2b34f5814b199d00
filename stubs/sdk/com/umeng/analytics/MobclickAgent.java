/*
 * Stand-in for the Umeng analytics SDK, which reports to Umeng's servers; none is rebuilt, so
 * events and page visits are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onEvent(Context context, String event) {
		Log.i("MobclickAgent", "event " + event);
	}

	public static void onResume(Context context) {
		Log.i("MobclickAgent", "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i("MobclickAgent", "pause " + context.getClass().getName());
	}
}
