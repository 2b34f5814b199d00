package com.ixvavel.au.ui.util;

import android.support.v4.view.ViewPager;

/**
 * Follows gift pager swipes. It updates the tab highlight, records the index in selectedTab and,
 * for one page, starts a stock request.
 */
final class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
	private LiveGiftManager manager;

	GiftPageChangeListener(LiveGiftManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		manager.selectTab(position);
		manager.selectedTab = position;
		// Selecting page index 5 reissues doGetStockTask each time that page becomes current.
		if (position == 5) {
			manager.doGetStockTask();
		}
	}
}
