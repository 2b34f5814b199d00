package com.ixvavel.liveroom.ui;

/**
 * Runnable that toggles the host info display on the room.
 */
final class RefreshRunnable implements Runnable {
    private LiveRoomUI liveRoom;

    RefreshRunnable(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void run() {
        this.liveRoom.toggleHostInfo();
    }
}
