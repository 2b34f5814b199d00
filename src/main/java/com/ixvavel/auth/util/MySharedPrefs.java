/*
 * Stores one string in a private SharedPreferences file.
 */
package com.ixvavel.auth.util;

import android.content.Context;

/**
 * Saves a string in the named preferences file.
 */
public class MySharedPrefs {
	public static void write(Context context, String name, String key, String value) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
