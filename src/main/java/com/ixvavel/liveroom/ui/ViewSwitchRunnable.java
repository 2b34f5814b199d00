/*
 * Rebuilds the live room's gift frame. It sets the frame's left margin to pointsCount, swaps its
 * children for the given views, then plays the alpha animation, whose listener empties the frame
 * again when the animation ends.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.List;

final class ViewSwitchRunnable implements Runnable {
	GiftImageLoader holder;
	private final List items;
	private final List views;

	ViewSwitchRunnable(GiftImageLoader GiftImageLoader, List list, List views) {
		this.holder = GiftImageLoader;
		items = list;
		this.views = views;
	}

	public final void run() {
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.liveRoom.giftViewFrame
				.getLayoutParams();
		layoutParams.setMargins(holder.liveRoom.pointsCount, 0, 0, 0);// 可通过这里设置消息的显示位置
		holder.liveRoom.giftViewFrame.setLayoutParams(layoutParams);

		// Old children are removed first, so views from an earlier run don't pile up.
		holder.liveRoom.giftViewFrame.removeAllViews();
		// The loop counts by items but adds from views, so views must hold at least items.size()
		// entries.
		for (int i = 0; i < items.size(); i++) {
			this.holder.liveRoom.giftViewFrame.addView((View) views.get(i));
		}
		Animation animation = AnimationUtils.loadAnimation(holder.liveRoom,
				com.ixvavel.au.R.anim.alpha);
		animation.setAnimationListener(new ViewSwitchAnimationListener(this));
		this.holder.liveRoom.giftViewFrame.startAnimation(animation);
	}
}
