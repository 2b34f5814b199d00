/*
 * Handles the subscribe button: without a logged-in user it opens the login dialog. Otherwise it
 * flips the view's tag and passes the anchor, room, token and view to HostManager.doUnAttTask.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

import com.ixvavel.au.ui.util.HostManager;

final class SubscribeClickListener implements View.OnClickListener {
    private LiveRoomUI liveRoom;

    SubscribeClickListener(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void onClick(View view) {
        if (this.liveRoom.currentUser == null) {
            this.liveRoom.showLoginDialog();
        } else if (view == null || view.getTag() == null || !view.getTag().equals("subscribe")) {
            view.setTag("subscribe");
            HostManager.getInstance().doUnAttTask(this.liveRoom.anchor, this.liveRoom, this.liveRoom.currentUser.getToken(), view);
        } else {
            view.setTag("cancel");
            HostManager.getInstance().doUnAttTask(this.liveRoom.anchor, this.liveRoom, this.liveRoom.currentUser.getToken(), view);
        }
    }
}
