/*
 * Receives the outcome of a MyAdDownload file download on the handler's thread.
 */
package com.my.adsdk.download;

import java.util.Map;

public interface DownloadListener {
	public void onDownloadSuccess(Map<String, String> barData, Map<String, String> adData);
	public void onDownloadFail();
}
