/*
 * Supplies the fans ViewPager with the prebuilt views in manager.listViews. Each page object is
 * its own view, so isViewFromObject is an identity check. Positions index straight into listViews,
 * so that list must not be reordered or shrunk while the pager is showing.
 */
package com.ixvavel.au.ui.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class FansPagerAdapter extends PagerAdapter {
	private LiveFansManager manager;

	FansPagerAdapter(LiveFansManager manager) {
		this.manager = manager;
	}

	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView(manager.listViews.get(arg1));
	}

	@Override
	public int getCount() {
		return manager.listViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		arg0.addView(manager.listViews.get(arg1));
		return manager.listViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
}
