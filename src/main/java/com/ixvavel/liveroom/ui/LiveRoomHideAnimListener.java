/*
 * Once a hide animation ends, sets the live room's title bar and host info panel to GONE. Hiding
 * them at the end, not the start, keeps them visible while the animation plays.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class LiveRoomHideAnimListener implements AnimationListener {
	private LiveRoomUI liveRoom;

	LiveRoomHideAnimListener(LiveRoomUI liveRoom) {
		this.liveRoom = liveRoom;
	}

	public final void onAnimationStart(Animation arg0) {}

	public final void onAnimationEnd(Animation arg0) {
		liveRoom.titleLayout.setVisibility(View.GONE);
		liveRoom.hostInfoLayout.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(Animation arg0) {}
	
}
