/*
 * A Runnable that calls LiveRoomUI.enableSpeak with true for one room.
 */
package com.ixvavel.liveroom.ui;

/**
 * Lets the user speak again once the chat cooldown has passed.
 */
final class EnableSpeakRunnable implements Runnable {
    private LiveRoomUI liveRoom;

    EnableSpeakRunnable(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void run() {
        // enableSpeak is static and takes the room as an argument.
        LiveRoomUI.enableSpeak(this.liveRoom, true);
    }
}
