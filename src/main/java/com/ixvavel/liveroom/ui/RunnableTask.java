package com.ixvavel.liveroom.ui;

/**
 * The 5-minute heart count refresh; refreshLover posts it again each time.
 */
final class RunnableTask implements Runnable {
	private LiveRoomUI liveRoom;

	RunnableTask(LiveRoomUI liveRoom) {
		this.liveRoom = liveRoom;
	}

	@Override
	public final void run() {
		LiveRoomUI.refreshLover(liveRoom);
	}
}
