package com.ixvavel.liveroom.ui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the WebView when a page fails to load, so no error page is shown.
 */
final class ErrorHidingWebViewClient extends WebViewClient {
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		view.setVisibility(View.GONE);
	}
}
