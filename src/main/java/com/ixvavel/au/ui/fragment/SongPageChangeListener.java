/*
 * Forwards each page selection to SongFragment.onPageChange. It shows the fragment's rightButton
 * only on page 0 and hides it on every other page. Scroll callbacks are ignored.
 */
package com.ixvavel.au.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

// 页面切换监听器
final class SongPageChangeListener implements ViewPager.OnPageChangeListener {

	private SongFragment songFragment;

	/**
	 * 构造方法
	 * @param activity
	 */
	SongPageChangeListener(SongFragment activity) {
		songFragment = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// 根据切换的页码动态切换按钮状态
		songFragment.onPageChange(position);
		// Visibility is set on every selection, so it matches the page however that page was
		// reached.
		if (position==0) {
			songFragment.rightButton.setVisibility(View.VISIBLE);
		}else {
			songFragment.rightButton.setVisibility(View.GONE);
		}
	}

}
