package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.auth.util.Utils;

/**
 * Login prompt confirm: it opens LoginUI marked as coming from the live room, with request code 1.
 */
final class LoginConfirmListener2 implements Utils.LoginDialogListenner {
    private LiveRoomUI liveRoom;

    LoginConfirmListener2(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void confirm() {
        Intent intent = new Intent(this.liveRoom, LoginUI.class);
        intent.putExtra("isfromliveroom", true);
        this.liveRoom.startActivityForResult(intent, 1);
    }
}
