/*
 * Wraps android.util.Log so that each level call goes to the console only while
 * CONSOLE_LOG_ENABLED is true and the message is non-null; w(tag, tr) checks the throwable
 * instead. When a call is skipped it returns 0. Every forwarded call is also offered to an
 * in-memory list, which keeps it only while MEMORY_LOG_ENABLED is set. The f methods log at debug
 * level and then pass the entry to a FileLog instance, which setFileLogEnabled creates or
 * destroys. A per-thread timer table measures the milliseconds between startTimer and endTimer.
 */
package com.rennora.tool.core.util;

import com.rennora.tool.SysConfig;
import com.rennora.tool.core.beans.Triple;

import java.util.ArrayList;
import java.util.Hashtable;

/** Modified Log Class, adds option to disable console logging. **/
public class Log {

	/**
	 * Console output follows the SysConfig debug flag unless this field is reassigned at runtime.
	 */
	public static boolean CONSOLE_LOG_ENABLED = SysConfig.ISDEBUG;
	/**
	 * Starts false so that the static block's setFileLogEnabled(true) sees a change of state and
	 * actually creates the FileLog.
	 */
	public static boolean IS_FILE_LOG_ENABLED = false;

	static {
		// Runs at class load, so file logging is already on before the first f call.
		setFileLogEnabled(true);
	}

	public static int v(String tag, String msg) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToTable(tag, msg);
			return android.util.Log.v(tag, msg);
		}
		return 0;
	}

	public static int v(String tag, String msg, Throwable tr) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToMemory(tag, msg, tr);
			return android.util.Log.v(tag, msg, tr);
		}
		return 0;
	}

	public static int d(String tag, String msg) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToTable(tag, msg);
			return android.util.Log.d(tag, msg);
		}
		return 0;
	}

	public static int d(String tag, String msg, Throwable tr) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToMemory(tag, msg, tr);
			return android.util.Log.d(tag, msg, tr);
		}
		return 0;
	}

	public static int e(String tag, String msg) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToTable(tag, msg);
			return android.util.Log.e(tag, msg);
		}
		return 0;
	}

	public static int e(String tag, String msg, Throwable tr) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToMemory(tag, msg, tr);
			return android.util.Log.e(tag, msg, tr);
		}
		return 0;
	}

	public static int i(String tag, String msg) {
		return i(tag, msg, false);
	}

	public static int i(String tag, String msg, Throwable tr) {
		return i(tag, msg, tr, false);
	}

	/**
	 * The thread prefix turns "loading" into "Thread 12:loading" for thread id 12, and it is added
	 * before the enabled check.
	 */
	public static int i(String tag, String msg, boolean printThreadId) {
		if (printThreadId) {
			msg = "Thread " + Thread.currentThread().getId() + ":" + msg;
		}
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToTable(tag, msg);
			return android.util.Log.i(tag, msg);
		}
		return 0;
	}

	public static int i(String tag, String msg, Throwable tr,
			boolean printThreadId) {
		if (printThreadId) {
			msg = "Thread " + Thread.currentThread().getId() + ":" + msg;
		}
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToMemory(tag, msg, tr);
			return android.util.Log.i(tag, msg, tr);
		}
		return 0;
	}

	/**
	 * Unlike the other levels, this overload is gated on the throwable rather than a message, and
	 * it stores no message text in memory.
	 */
	public static int w(String tag, Throwable tr) {
		if (CONSOLE_LOG_ENABLED && tr != null) {
			logToMemory(tag, null, tr);
			return android.util.Log.w(tag, tr);
		}
		return 0;
	}

	public static int w(String tag, String msg) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToTable(tag, msg);
			return android.util.Log.w(tag, msg);
		}
		return 0;
	}

	public static int w(String tag, String msg, Throwable tr) {
		if (CONSOLE_LOG_ENABLED && msg != null) {
			logToMemory(tag, msg, tr);
			return android.util.Log.w(tag, msg, tr);
		}
		return 0;
	}

	/**
	 * The file write does not depend on CONSOLE_LOG_ENABLED: d may print nothing while logToFile
	 * still writes whenever file logging is on.
	 */
	public static void f(String tag, String msg, Throwable tr, boolean isShowThreadId) {
		if (isShowThreadId) {
			msg = "Thread " + Thread.currentThread().getId() + ":" + msg;
		}

		d(tag, msg, tr);
		logToFile(tag, msg, tr);
	}

	/**
	 * This overload prefixes the thread id by default.
	 */
	public static void f(String tag, String msg) {
		f(tag, msg, null, true);
	}

	public static void f(String tag, String msg, boolean isShowThreadId) {
		f(tag, msg, null, isShowThreadId);
	}

	/**
	 * Maps a tag plus thread id to a start time in milliseconds; Hashtable synchronizes each put
	 * and remove.
	 */
	private static final Hashtable<String, Long> sTable = new Hashtable<String, Long>();

	public static final void startTimer(String theTag) {
		// Appending the thread id lets threads time the same tag independently, so "load" on
		// thread 7 is stored under the key "load7".
		theTag += Thread.currentThread().getId();
		sTable.put(theTag, System.currentTimeMillis());
	}

	public static final long endTimer(String theTag) {
		theTag += Thread.currentThread().getId();
		// Removing the entry makes each start good for only one end; a second endTimer, or one
		// with no matching start, returns Long.MAX_VALUE.
		Long start = sTable.remove(theTag);
		return start == null ? Long.MAX_VALUE : System.currentTimeMillis()
				- start;
	}

	/**
	 * Prints the elapsed milliseconds at debug level under tag, so the output appears only while
	 * console logging is on.
	 */
	public static final void endTimerP(String tag, String theTag) {
		long time = endTimer(theTag);
		d(tag, time + "");
	}

	private static final void logToTable(String tag, String msg) {
		logToMemory(tag, msg, null);
	}

	/** Whether log entries are also kept in memory. */
	public static boolean MEMORY_LOG_ENABLED = false;

	/**
	 * Each entry holds the tag, the message with any stack trace appended, and the time it was
	 * recorded.
	 */
	public static final ArrayList<Triple<String, String, Long>> MemoryLog = new ArrayList<Triple<String, String, Long>>();

	/**
	 * log to MemoryLog
	 */
	private static final void logToMemory(String tag, String msg,
			Throwable throwable) {
		if (MEMORY_LOG_ENABLED) {
			StringBuilder buf = new StringBuilder();
			if (msg != null) {
				buf.append(msg);
			}
			if (throwable != null) {
				buf.append(Util.throwableToString(throwable));
			}
			MemoryLog.add(new Triple<String, String, Long>(tag, buf.toString(),
					System.currentTimeMillis()));

			// Once the list passes 8000 entries it is wiped entirely rather than trimmed, so it is
			// empty right after the 8001st add.
			if (MemoryLog.size() > 8000) {
				MemoryLog.clear();
			}
		}
	}

	private static FileLog sFileLoger;

	/**
	 * log to file
	 */
	private static final void logToFile(String tag, String msg,
			Throwable throwable) {
		if (IS_FILE_LOG_ENABLED) {
			// Reading the field once into a local keeps the null check and the call on the same
			// object, even if setFileLogEnabled clears the field meanwhile.
			FileLog loger = sFileLoger;
			if (loger != null) {
				loger.log(tag, msg, throwable);
			}
		}
	}

	/**
	 * Turns file logging on or off.
	 */
	public static void setFileLogEnabled(boolean b) {
		// Only a change of state does anything, so repeated calls neither recreate the logger nor
		// destroy it twice.
		if (b != IS_FILE_LOG_ENABLED) {
			IS_FILE_LOG_ENABLED = b;
			if (b) {
				synchronized (Log.class) {
					if (sFileLoger == null) {
						sFileLoger = new FileLog();
					}
				}
			} else {
				synchronized (Log.class) {
					if (sFileLoger != null) {
						sFileLoger.destroy();
						sFileLoger = null;
					}
				}
			}
		}
	}

	/**
	 * Passes a check request to the current file logger while file logging is on; otherwise
	 * nothing happens.
	 */
	public static void logCheck() {
		if (IS_FILE_LOG_ENABLED) {
			FileLog loger = sFileLoger;
			if (loger != null) {
				loger.check();
			}
		}
	}
}
