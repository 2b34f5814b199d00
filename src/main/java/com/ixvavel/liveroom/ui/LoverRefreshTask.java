/*
 * A Runnable that calls LiveRoomUI.refreshLover for one room.
 */
package com.ixvavel.liveroom.ui;

/**
 * The 5-minute heart count refresh; refreshLover posts it again each time.
 */
final class LoverRefreshTask implements Runnable {
	private LiveRoomUI liveRoom;

	LoverRefreshTask(LiveRoomUI liveRoom) {
		this.liveRoom = liveRoom;
	}

	@Override
	public final void run() {
		LiveRoomUI.refreshLover(liveRoom);
	}
}
