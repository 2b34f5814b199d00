/*
 * Shows the moon activity popup when the room's icon is clicked, creating the shared guardPopup
 * window on first use and reusing it afterwards. updateActivityPopup supplies the content view. On
 * each show, that view's detail image gets a new AdClickListener before the popup is centred over
 * rootLayout.
 */
package com.ixvavel.liveroom.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixvavel.au.R;

final class MoonPopupClickListener implements View.OnClickListener {
    final RoomInitHandler handler;

    MoonPopupClickListener(RoomInitHandler x1) {
        this.handler = x1;
    }

    @Override
    public final void onClick(View view) {
        if (this.handler.liveRoom.guardPopup == null) {
            View inflate = this.handler.liveRoom.getLayoutInflater().inflate(R.layout.live_room_left_moon_popup, null);
            // Width is four fifths of screenWidth (shifting by 2 multiplies by 4): 1080 gives 4320
            // / 5 = 864. Height is a third of the display height.
            this.handler.liveRoom.guardPopup = new PopupWindow(inflate, (handler.liveRoom.screenWidth<< 2) / 5, handler.liveRoom.getWindowManager().getDefaultDisplay().getHeight() / 3);
            this.handler.liveRoom.guardPopup.setTouchable(true);
            this.handler.liveRoom.guardPopup.setOutsideTouchable(true);
            this.handler.liveRoom.guardPopup.setFocusable(true);
            this.handler.liveRoom.guardPopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        View popView = LiveRoomUI.updateActivityPopup(this.handler.liveRoom);
        ((ImageView) popView.findViewById(R.id.activity_detail_image)).setOnClickListener(new AdClickListener(this));
        popView.requestFocus();
        this.handler.liveRoom.guardPopup.update();
        this.handler.liveRoom.guardPopup.showAtLocation(this.handler.liveRoom.rootLayout, Gravity.CENTER, 0, 0);
    }
}
