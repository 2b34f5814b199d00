/*
 * Puts the fixed store address in the "url" extra before calling AdActivity.onCreate, so the extra
 * is in place when the parent's onCreate runs, whatever link the starting Intent carried.
 */
package com.rennora.vplayer;

import android.os.Bundle;

import com.ixvavel.liveroom.ui.AdActivity;

/**
 * The 360 app store's web page, in the app's web page screen.
 */
public class PageWeb extends AdActivity {
	static final String STORE_URL = "http://res.qhsetup.com/360baohe/index.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("url", STORE_URL);
		super.onCreate(savedInstanceState);
	}
}
