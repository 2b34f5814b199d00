/*
 * Loads each followed non-null link in the same WebView and always reports the navigation as
 * handled.
 */
package com.ixvavel.liveroom.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null)
			view.loadUrl(url); // 重定向
		return true;
	}
}
