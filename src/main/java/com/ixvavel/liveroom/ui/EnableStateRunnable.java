package com.ixvavel.liveroom.ui;

/**
 * Runnable that turns the go-forward state back on when it runs.
 */
final class EnableStateRunnable implements Runnable {
    private LiveRoomUI liveRoom;

    EnableStateRunnable(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void run() {
        LiveRoomUI.enableSpeak(this.liveRoom, true);
    }
}
