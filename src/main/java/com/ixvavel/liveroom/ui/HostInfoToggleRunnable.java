/*
 * A Runnable that calls the room's toggleHostInfo.
 */
package com.ixvavel.liveroom.ui;

/**
 * Runnable that toggles the host info display on the room.
 */
final class HostInfoToggleRunnable implements Runnable {
    private LiveRoomUI liveRoom;

    HostInfoToggleRunnable(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void run() {
        this.liveRoom.toggleHostInfo();
    }
}
