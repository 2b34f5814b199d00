/*
 * Plain mutable statics shared across the tool code. Nothing here fills them, so each holds null,
 * 0 or its initializer until other code sets it.
 */
package com.rennora.tool;

/**
 * The tool code's settings and the facts about this app and device that it caches.
 */
public class SysConfig {
	/** Debug build: console logging starts on. */
	public static boolean ISDEBUG = true;
	/**
	 * SendFeedBackMsg sends this and DEV_ID through String.valueOf, so an unset value goes out as
	 * the text "null".
	 */
	public static String VERSION_NAME;
	public static int VERSION_CODE;
	/** The hashed device id AndroidUtil.getDeviceId computes. */
	public static String DEV_ID;
	/** The device id the crash dumps name. */
	public static String DEVICE_ID = "";
}
