/*
 * Delayed task, posted 14 seconds after each broadcast is shown. It drops the oldest queued
 * broadcast, then hides the broadcast bar (8 is View.GONE) when the queue is empty, or shows the
 * remaining broadcasts again at the stored width.
 */
package com.ixvavel.liveroom.ui;

final class BroadcastDismissTask
	implements Runnable
{
	private final int barrageWidth;
	private LiveRoomMessageHandler messageHandler;

	BroadcastDismissTask( LiveRoomMessageHandler messageHandler, int barrageWidth)
	{
		this.messageHandler = messageHandler;
		this.barrageWidth = barrageWidth;
	}

	@Override
	public final void run()
	{
		if (this.messageHandler.liveRoom.broadcastMessages.size() > 0) {
			this.messageHandler.liveRoom.broadcastMessages.remove(0);
		}
		if (this.messageHandler.liveRoom.broadcastMessages.size() == 0)
			this.messageHandler.liveRoom.broadcastLinear.setVisibility(8);
		else
			LiveRoomUI.showBroadcasts(this.messageHandler.liveRoom, this.messageHandler.liveRoom.broadcastText, barrageWidth);
	}
}
