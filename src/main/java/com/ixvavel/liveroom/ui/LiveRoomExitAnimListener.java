package com.ixvavel.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * Hides the play-song button only after its exit animation ends, then calls
 * enableAnimation(liveRoom, true).
 */
final class LiveRoomExitAnimListener implements AnimationListener {
	private LiveRoomUI liveRoom;
	
	LiveRoomExitAnimListener(LiveRoomUI liveRoom){
		this.liveRoom = liveRoom;
	}

	public final void onAnimationStart(Animation arg0) {}
	public final void onAnimationEnd(Animation arg0) {
		liveRoom.playSongButton.setVisibility(View.GONE);
		LiveRoomUI.enableAnimation(liveRoom, true);
	}
	public final void onAnimationRepeat(Animation arg0) {}
	
	
}
