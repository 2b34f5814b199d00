/*
 * Removes one gift web view from the live room's root layout when run; SendHeartHandler posts it
 * with a delay.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.custom.GiftWebView;

final class GiftViewRemover implements Runnable {
	private final GiftWebView giftView;
	private SendHeartHandler owner;
	GiftViewRemover(SendHeartHandler owner,GiftWebView giftView) {
		this.owner = owner;
		this.giftView = giftView;
	}

	@Override
	public final void run() {
		owner.liveRoom.rootLayout.removeView(giftView);
	}
	
}
