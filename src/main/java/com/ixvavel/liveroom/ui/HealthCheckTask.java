/*
 * On each timer run, posts message 100 to the live room's handler when a player exists with health
 * above 5.
 */
package com.ixvavel.liveroom.ui;

import java.util.TimerTask;

final class HealthCheckTask extends TimerTask {
	private LiveRoomUI liveRoom;

	HealthCheckTask(LiveRoomUI uiVar) {
		this.liveRoom = uiVar;
	}

	public final void run() {
		if (this.liveRoom.player != null && this.liveRoom.player.getHealth() > 5)
			this.liveRoom.mHandler.sendEmptyMessage(100);
	}
}
