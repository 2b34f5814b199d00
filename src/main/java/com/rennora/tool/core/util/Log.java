package com.rennora.tool.core.util;

import com.rennora.tool.SysConfig;
import com.rennora.tool.core.beans.Triple;

import java.util.ArrayList;
import java.util.Hashtable;

/** Modified Log Class, adds option to disable console logging. **/
public class Log {

	/**
	 * Console output starts on only in debug builds. Memory logging is reached only through the
	 * console methods below, so turning this off also stops MemoryLog entries.
	 */
	public static boolean CONSOLE_LOG_ENABLED = SysConfig.ISDEBUG;
	public static boolean IS_FILE_LOG_ENABLED = false;

	static {
		// The flag starts false, so this call passes the change check and creates the FileLog when
		// the class loads.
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

	public static int i(String tag, String msg, boolean printThreadId) {
		if (printThreadId) {
			// The prefix is added before the null check, so with printThreadId a null msg is still
			// logged, as text ending in "null".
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

	public static int w(String tag, Throwable tr) {
		if (CONSOLE_LOG_ENABLED && tr != null) {
			// This overload checks tr instead of msg, and the memory entry holds only the stack
			// text.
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

	public static void f(String tag, String msg, Throwable tr, boolean isShowThreadId) {
		if (isShowThreadId) {
			msg = "Thread " + Thread.currentThread().getId() + ":" + msg;
		}

		// Console and memory output follow CONSOLE_LOG_ENABLED through d, while the file write
		// follows IS_FILE_LOG_ENABLED on its own.
		d(tag, msg, tr);
		logToFile(tag, msg, tr);
	}

	public static void f(String tag, String msg) {
		f(tag, msg, null, true);
	}

	public static void f(String tag, String msg, boolean isShowThreadId) {
		f(tag, msg, null, isShowThreadId);
	}

	private static final Hashtable<String, Long> sTable = new Hashtable<String, Long>();

	public static final void startTimer(String theTag) {
		// The key is the tag plus the thread id, e.g. "load" on thread 12 becomes "load12". Start
		// and end must therefore run on the same thread.
		theTag += Thread.currentThread().getId();
		sTable.put(theTag, System.currentTimeMillis());
	}

	public static final long endTimer(String theTag) {
		theTag += Thread.currentThread().getId();
		Long start = sTable.remove(theTag);
		// With no matching start, including a second end call for one start, the result is
		// Long.MAX_VALUE.
		return start == null ? Long.MAX_VALUE : System.currentTimeMillis()
				- start;
	}

	public static final void endTimerP(String tag, String theTag) {
		long time = endTimer(theTag);
		d(tag, time + "");
	}

	private static final void logToTable(String tag, String msg) {
		logToMemory(tag, msg, null);
	}

	/** Whether log entries are also kept in memory. */
	public static boolean MEMORY_LOG_ENABLED = false;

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

			// Past 8000 entries the whole list is dropped rather than trimmed, so adding the
			// 8001st entry leaves it empty.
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
			// The field is read once so a concurrent disable cannot null it between the check and
			// the call.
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
		// Only a change of state acts, and repeating the current value does nothing.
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

	public static void logCheck() {
		if (IS_FILE_LOG_ENABLED) {
			FileLog loger = sFileLoger;
			if (loger != null) {
				loger.check();
			}
		}
	}
}
