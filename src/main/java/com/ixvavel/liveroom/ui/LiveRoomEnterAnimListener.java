/*
 * Animation listener for the play-song button's entry. The button becomes visible as the animation
 * starts, and when it ends LiveRoomUI.enableAnimation is called with true.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class LiveRoomEnterAnimListener implements AnimationListener {
	private LiveRoomUI liveRoom ;
	LiveRoomEnterAnimListener(LiveRoomUI liveRoomUI) {
		this.liveRoom = liveRoomUI;
	}

	public final void onAnimationStart(Animation arg0) {
		liveRoom.playSongButton.setVisibility(View.VISIBLE);
	}
	public final void onAnimationEnd(Animation arg0) {
		LiveRoomUI.enableAnimation(liveRoom, true);
	}
	public final void onAnimationRepeat(Animation arg0) {}
	
}
