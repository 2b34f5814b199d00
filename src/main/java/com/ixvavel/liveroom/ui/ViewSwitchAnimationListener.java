/*
 * Empties the gift frame when the animation started by ViewSwitchRunnable ends, reaching the live
 * room through the runnable's holder. Start and repeat events are ignored.
 */
package com.ixvavel.liveroom.ui;

import android.view.animation.Animation;

final class ViewSwitchAnimationListener implements Animation.AnimationListener {

	private ViewSwitchRunnable runnable;

	ViewSwitchAnimationListener(ViewSwitchRunnable viewSwitchRunnable) {
		this.runnable = viewSwitchRunnable;
	}

	public final void onAnimationEnd(Animation animation) {
		this.runnable.holder.liveRoom.giftViewFrame.removeAllViews();
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
