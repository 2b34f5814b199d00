/*
 * Handles a tap on a colour-bar grid item: it closes the popup and requires a logged-in user. It
 * then builds an HTML image tag for the chosen bar and sends it as a chat message unless the user
 * is muted.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixvavel.auth.util.Utils;

final class ColorBarItemClickListener implements AdapterView.OnItemClickListener {
    private final PopupWindow popupWindow;
    private LiveRoomUI liveRoom;

    ColorBarItemClickListener(LiveRoomUI ui, PopupWindow popupWindow2) {
        this.liveRoom = ui;
        this.popupWindow = popupWindow2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        String str;
        this.popupWindow.dismiss();
        if (this.liveRoom.currentUser == null) {
            this.liveRoom.showLoginDialog();
            return;
        }
        // Bars 5, 6 and 8 are shown at a lower height
        if (i == 4 || i == 5 || i == 7) {
            str = "<img style=\"height:17px;\" src=\"http://static.streamsite.example/public/img//color_bar/color_bar_" + (i + 1) + ".gif\"/>";
        } else {
            str = "<img style=\"height:30px;\" src=\"http://static.streamsite.example/public/img//color_bar/color_bar_" + (i + 1) + ".gif\"/>";
        }
        try {
            if (this.liveRoom.muted) {
                Utils.MakeToast(this.liveRoom, "您已被禁言");
            } else if (!this.liveRoom.chatPrivate) {
                LiveRoomUI.sendChatMessage(this.liveRoom, str, true);
            } else if (this.liveRoom.checkPrivateChatAllowed()) {
                LiveRoomUI.sendChatMessage(this.liveRoom, str, false);
            }
        } catch (Exception e) {
        }
    }
}
