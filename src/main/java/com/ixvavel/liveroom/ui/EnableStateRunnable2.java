package com.ixvavel.liveroom.ui;

/**
 * Runnable that turns the go-forward state back on when it runs.
 */
final class EnableStateRunnable2 implements Runnable {
    private LiveRoomUI liveRoom;

    EnableStateRunnable2(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void run() {
        LiveRoomUI.enableSpeak(this.liveRoom, true);
    }
}
