/*
 * Handles a click on one banner item, looking up the ad at the position captured when the listener
 * was made.
 */
package com.bravevex.live.fragment;

import android.view.View;

import com.ixvavel.au.bean.AdInfo;

final class AdClickListener implements View.OnClickListener {
	private final int position;
	private AdBannerAdapter adapter;

	AdClickListener(AdBannerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		AdInfo adInfo = (AdInfo) this.adapter.ads.get(this.position);
		// A type of seven or more characters opens the ad; a null or shorter type opens the live
		// host's chat room instead.
		if ((adInfo.adType != null) && (adInfo.adType.length() > 6)) {
			this.adapter.openAd(adInfo);
		} else {
			this.adapter.fragment.startChatRoom(this.adapter.context, LiveFragment.getLiveHost());
		}
	}
}
