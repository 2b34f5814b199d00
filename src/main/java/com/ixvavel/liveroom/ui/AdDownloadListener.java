/*
 * Handles download links inside the ad page's WebView.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link in the ad page is handed to the system, which downloads it.
 */
final class AdDownloadListener implements DownloadListener {
	private AdActivity activity;

	AdDownloadListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		// Only the URL is used, opened with ACTION_VIEW. The user agent, MIME type and length are
		// ignored.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
