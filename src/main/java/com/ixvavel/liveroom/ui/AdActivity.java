/*
 * Shows a web page, passed in the "url" intent extra, in a WebView with JavaScript on and UTF-8 as
 * the default text encoding, and shows a progress dialog while it loads. An "isGame" extra of true
 * switches the title. Page events, browser-chrome events and downloads go to AdWebViewClient,
 * AdWebChromeClient and AdDownloadListener.
 */
package com.ixvavel.liveroom.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixvavel.au.R;
import com.ixvavel.au.ui.base.BaseActivity;
import com.ixvavel.auth.util.Utils;

public class AdActivity extends BaseActivity {
	private WebView webView;
	private String url;

	private WebSettings webSettings;
	Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = (WebView) findViewById(R.id.webView1);
		url = getIntent().getStringExtra("url");
		boolean isGame = getIntent().getBooleanExtra("isGame", false);
		if(isGame){
			setTitle("游戏");
		}
		// The dialog is kept in a field so onDestroy can dismiss it if the activity closes while
		// the dialog is still up.
		loadingDialog = Utils.showProgressDialog(this, "加载中...", true);
		loadingDialog.show();
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// The clients and the download listener are attached right after loadUrl is called, in
		// this same onCreate pass.
		webView.loadUrl(url);
		webView.setWebViewClient(new AdWebViewClient());
		webView.setWebChromeClient(new AdWebChromeClient(this));
		webView.setDownloadListener(new AdDownloadListener(this));
		
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(loadingDialog != null)loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void initData() {
		setTitle("活动详细");
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.ad_deatil_layout);
	}

	@Override
	protected void findViewById() {

	}

}
