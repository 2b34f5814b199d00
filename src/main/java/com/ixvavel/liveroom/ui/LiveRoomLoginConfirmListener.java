/*
 * Starts LoginUI for a result when the login prompt is confirmed from the live room.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.auth.util.Utils;

/**
 * Confirming the login prompt opens LoginUI from the live room, with request code 1.
 */
final class LiveRoomLoginConfirmListener implements Utils.LoginDialogListenner {
    private LiveRoomUI liveRoom;

    LiveRoomLoginConfirmListener(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void confirm() {
        Intent intent = new Intent(this.liveRoom, LoginUI.class);
        // The boolean extra tells LoginUI it was opened from the room.
        intent.putExtra("isfromliveroom", true);
        // Request code 1 is what the room's onActivityResult receives when login returns.
        this.liveRoom.startActivityForResult(intent, 1);
    }
}
