/*
 * Delayed task that the handler's code-1 branch posts 25 seconds after adding a gift web view. It
 * detaches that view from the room's root layout, which ends the effect on screen.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.custom.GiftWebView;

final class GiftEffectRemoveTask
	implements Runnable
{
	private final GiftWebView giftWebView;
	private LiveRoomMessageHandler messageHandler;

	GiftEffectRemoveTask( LiveRoomMessageHandler messageHandler, GiftWebView giftWebView)
	{
		this.messageHandler = messageHandler;
		this.giftWebView = giftWebView;
	}

	@Override
	public final void run()
	{
		this.messageHandler.liveRoom.rootLayout.removeView(giftWebView);
	}
}
