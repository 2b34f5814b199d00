/*
 * Delayed task that removes one scrolling chat barrage from the video frame. The handler posts it
 * 14 seconds after adding the view, so each barrage stays that long.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.custom.ScrollTextView;

final class ScrollTextRemoveTask
	implements Runnable
{
	private final ScrollTextView scrollText;
	private LiveRoomMessageHandler messageHandler;

	ScrollTextRemoveTask( LiveRoomMessageHandler messageHandler, ScrollTextView scrollText)
	{
		this.messageHandler = messageHandler;
		this.scrollText = scrollText;
	}

	@Override
	public final void run()
	{
		this.messageHandler.liveRoom.videoFrame.removeView(scrollText);
	}
}
