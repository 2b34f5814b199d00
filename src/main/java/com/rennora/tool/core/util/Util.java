/*
 * Two stateless helpers: a short toast for a string resource, and a stack trace caught through a
 * PrintWriter over a StringWriter so it can be stored or sent as text.
 */
package com.rennora.tool.core.util;

import android.content.Context;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Util {
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** The throwable's stack trace, causes included, as text. */
	public static String throwableToString(Throwable tr) {
		StringWriter text = new StringWriter();
		tr.printStackTrace(new PrintWriter(text));
		return text.toString();
	}
}
