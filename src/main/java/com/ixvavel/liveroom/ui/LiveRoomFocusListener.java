/*
 * Calls showLoginDialog when the view gains focus. Losing focus does nothing.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

/**
 * A guest who moves into the chat input is asked to log in.
 */
final class LiveRoomFocusListener implements View.OnFocusChangeListener {
	private LiveRoomUI liveRoom;

	LiveRoomFocusListener(LiveRoomUI liveRoom) {
		this.liveRoom = liveRoom;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		// Only on gaining focus.
		if (hasFocus) {
			liveRoom.showLoginDialog();
		}
	}
}
