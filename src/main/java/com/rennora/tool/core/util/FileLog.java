/*
 * Each log call, synchronized on the instance, opens the file in append mode, writes one
 * timestamped line plus an optional stack trace, and closes it, so nothing stays open between
 * calls. check() and destroy() share the same lock, so neither runs in the middle of a write. Once
 * destroyed, log returns at once.
 */
package com.rennora.tool.core.util;

import com.rennora.tool.core.def.YunpanPlayerConstants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends log lines, with their time, tag and stack trace, to yunpan/file_log.txt on the sdcard.
 */
public class FileLog {
	/** Past this size, check() starts the file again. */
	static final long MAX_SIZE = 1024 * 1024;
	final File file = new File(YunpanPlayerConstants.SDCARD_PATH + "yunpan" + File.separator + "file_log.txt");
	private boolean destroyed;

	public synchronized void log(String tag, String msg, Throwable tr) {
		if (destroyed) {
			return;
		}
		try {
			// Recreates the yunpan folder on every call, so logging goes on working after the
			// folder is removed.
			file.getParentFile().mkdirs();
			PrintWriter out = new PrintWriter(new FileWriter(file, true));
			out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + tag + " " + msg);
			if (tr != null) {
				tr.printStackTrace(out);
			}
			out.close();
		} catch (Exception e) {
			// Write failures, such as storage that is not mounted, go only to logcat and are not
			// rethrown.
			android.util.Log.e("FileLog", "can't write " + file, e);
		}
	}

	/** Starts the file again once it has grown past MAX_SIZE. */
	public synchronized void check() {
		// length() is 0 for a missing file, so a check before any write does nothing; the next log
		// call starts a fresh file.
		if (file.length() > MAX_SIZE) {
			file.delete();
		}
	}

	/** Stops writing. */
	public synchronized void destroy() {
		destroyed = true;
	}
}
