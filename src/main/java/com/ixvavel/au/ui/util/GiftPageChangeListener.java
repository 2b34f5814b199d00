package com.ixvavel.au.ui.util;

import android.support.v4.view.ViewPager;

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
	public void onPageSelected(int arg0) {
		manager.selectTab(arg0);
		// selectedTab is set after selectTab has run.
		manager.selectedTab = arg0;
		// The sixth page fetches stock each time it is selected.
		if (arg0 == 5) {
			manager.doGetStockTask();
		}
	}
}
