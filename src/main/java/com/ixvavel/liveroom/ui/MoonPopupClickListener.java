package com.ixvavel.liveroom.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixvavel.au.R;

/**
 * Opens the event popup, which is built on the first click and reused after that.
 */
final class MoonPopupClickListener implements View.OnClickListener {
    final RoomInitHandler handler;

    MoonPopupClickListener(RoomInitHandler x1) {
        this.handler = x1;
    }

    @Override
    public final void onClick(View view) {
        if (this.handler.liveRoom.guardPopup == null) {
            View inflate = this.handler.liveRoom.getLayoutInflater().inflate(R.layout.live_room_left_moon_popup, null);
            // Width is 4/5 of the screen width and height is 1/3 of the display height; for
            // example, 1080x1920 gives 864x640.
            this.handler.liveRoom.guardPopup = new PopupWindow(inflate, (handler.liveRoom.screenWidth<< 2) / 5, handler.liveRoom.getWindowManager().getDefaultDisplay().getHeight() / 3);
            this.handler.liveRoom.guardPopup.setTouchable(true);
            this.handler.liveRoom.guardPopup.setOutsideTouchable(true);
            this.handler.liveRoom.guardPopup.setFocusable(true);
            // Outside touches dismiss the popup only when it has a background drawable set.
            this.handler.liveRoom.guardPopup.setBackgroundDrawable(new ColorDrawable(0));
        }
        View popView = LiveRoomUI.updateActivityPopup(this.handler.liveRoom);
        ((ImageView) popView.findViewById(R.id.activity_detail_image)).setOnClickListener(new AdClickListener(this));
        popView.requestFocus();
        this.handler.liveRoom.guardPopup.update();
        // 17 is Gravity.CENTER.
        this.handler.liveRoom.guardPopup.showAtLocation(this.handler.liveRoom.rootLayout, 17, 0, 0);
    }
}
