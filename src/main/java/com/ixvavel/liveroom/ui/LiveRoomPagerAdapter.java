/*
 * Shows the prebuilt views in liveRoom.audiencePages as pager pages. instantiateItem adds the view
 * at a position and returns that same view as the page key, so isViewFromObject can compare
 * identity. destroyItem removes it again, and the page count follows the list size.
 */
package com.ixvavel.liveroom.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 直播间pager的adapter
 *
 */
final class LiveRoomPagerAdapter extends PagerAdapter {
	LiveRoomPagerAdapter(LiveRoomUI liveRoomUI) {
		this.liveRoom = liveRoomUI;
	}
	private LiveRoomUI liveRoom;
	
    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView(liveRoom.audiencePages.get(position));
    }

    @Override
    public final int getCount() {
        return liveRoom.audiencePages.size();
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        container.addView(liveRoom.audiencePages.get(position));
        return liveRoom.audiencePages.get(position);
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
