/*
 * Keeps the fans tab bar in step with the pager by passing each newly selected page index to
 * manager.selectTab. The scroll callbacks do nothing.
 */
package com.ixvavel.au.ui.util;

import android.support.v4.view.ViewPager;

final class FansPageChangeListener implements ViewPager.OnPageChangeListener {
	private LiveFansManager manager;

	FansPageChangeListener(LiveFansManager manager) {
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
	}

}
