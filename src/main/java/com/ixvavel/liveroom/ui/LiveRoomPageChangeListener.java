/*
 * Reacts to pager page changes. The tabs are synced on every selection, and selecting page 1
 * requests the guard list only while isLoaded is false, so it doesn't reload on each visit.
 */
package com.ixvavel.liveroom.ui;

import android.support.v4.view.ViewPager;

/**
 * 直播间pager的页面变化事件监听
 *
 */
final class LiveRoomPageChangeListener implements ViewPager.OnPageChangeListener {
	
	LiveRoomPageChangeListener(LiveRoomUI liveRoomUI) {
		this.liveRoom = liveRoomUI;
	}

	private LiveRoomUI liveRoom;
	@Override
	public final void onPageScrollStateChanged(final int state) {
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		LiveRoomUI.updateAudienceTabs(liveRoom, position);
		switch (position) {
		case 1:
			if (!liveRoom.isLoaded) {
				LiveRoomUI.requestGuardList(liveRoom);
			}
			break;
		}
	}
}
