package com.rennora.tool.core.def;

import android.os.Environment;

/**
 * Paths the tool code writes under.
 */
public class YunpanPlayerConstants {
	/** The external storage root, ending in "/". */
	public static String SDCARD_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
}
