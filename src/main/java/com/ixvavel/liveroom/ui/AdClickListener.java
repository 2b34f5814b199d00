/*
 * Opens AdActivity when the activity image in the moon popup is tapped, reaching the live room
 * activity through the popup listener's handler and passing a fixed page address as the url extra.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.view.View;

final class AdClickListener implements View.OnClickListener {
    private MoonPopupClickListener moonPopupClickListener;

    AdClickListener(MoonPopupClickListener moonPopupClickListener) {
        this.moonPopupClickListener = moonPopupClickListener;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.moonPopupClickListener.handler.liveRoom, AdActivity.class);
        intent.putExtra("url", "http://www.streamsite.example/activity/activity_chongyang");
        this.moonPopupClickListener.handler.liveRoom.startActivity(intent);
    }
}
