/*
 * Every tap on the view calls showLoginDialog, and no login check is made here.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

/**
 * A guest who taps the chat input is asked to log in.
 */
final class LiveRoomClickListener implements View.OnClickListener {
	private LiveRoomUI liveRoom;

	LiveRoomClickListener(LiveRoomUI liveRoom) {
		this.liveRoom = liveRoom;
	}

	@Override
	public final void onClick(View view) {
		liveRoom.showLoginDialog();
	}
}
