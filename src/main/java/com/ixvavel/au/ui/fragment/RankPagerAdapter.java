/*
 * Pages through RankFragment's prebuilt pageViews. instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, which is why isViewFromObject compares
 * by identity.
 */
package com.ixvavel.au.ui.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 排行榜PagerView适配器
 *
 */
final class RankPagerAdapter extends PagerAdapter {

	private RankFragment rankFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	RankPagerAdapter(RankFragment fragment) {
		rankFragment = fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only removes the view from the container. pageViews keeps it so the page can be added
		// again later.
		container.removeView(rankFragment.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return rankFragment.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(rankFragment.pageViews.get(position));
		return rankFragment.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
