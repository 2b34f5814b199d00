/*
 * Closes the ad activity's loading dialog once the WebView reports a page fully loaded at progress
 * 100, first checking that the dialog is still showing.
 */
package com.ixvavel.liveroom.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdWebChromeClient extends WebChromeClient {
	private AdActivity activity;
	
	AdWebChromeClient(AdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			if (activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
		}
	}

}
