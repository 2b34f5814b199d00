package com.ixvavel.au.ui.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the gift ViewPager with the page views held in manager.pageLayouts. Each view serves as
 * its own page key, so isViewFromObject compares identity. Adding and removing by position
 * requires pageLayouts to stay in the same order while the pager is attached.
 */
final class GiftPagerAdapter extends PagerAdapter {
	private LiveGiftManager manager;

	GiftPagerAdapter(LiveGiftManager manager) {
		this.manager = manager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(manager.pageLayouts.get(position));
	}

	@Override
	public int getCount() {
		return manager.pageLayouts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(manager.pageLayouts.get(position));
		return manager.pageLayouts.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
