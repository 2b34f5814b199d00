/*
 * Static state shared across the package for the update file. UpdateService sets both fields when
 * a download starts.
 */
package com.ixvavel.auth.util;

import java.io.File;

/**
 * Where the update download goes, and whether it arrived.
 */
public class FileUtil {
	public static File updateFile;
	public static boolean isApkDownload;
}
