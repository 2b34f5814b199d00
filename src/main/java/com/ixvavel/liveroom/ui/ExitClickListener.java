/*
 * Closes the live room by handing it to Utils.exitActivityAnimation when the attached view is
 * clicked.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

import com.ixvavel.auth.util.Utils;

final class ExitClickListener implements View.OnClickListener {
    private LiveRoomUI liveRoom;

    ExitClickListener(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void onClick(View view) {
        Utils.exitActivityAnimation(liveRoom);
    }
}
