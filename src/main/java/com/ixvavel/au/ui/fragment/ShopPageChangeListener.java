/*
 * Keeps ShopFragment's three tab buttons in step with its pager: each page selection marks exactly
 * one button as selected. Page 0 selects vipButton, page 1 selects nobleButton and page 2 selects
 * carButton. Any other position leaves all the buttons unchanged.
 */
package com.ixvavel.au.ui.fragment;

import android.support.v4.view.ViewPager;

final class ShopPageChangeListener implements ViewPager.OnPageChangeListener {

	ShopPageChangeListener(ShopFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private ShopFragment fragment;

	@Override
	public final void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public final void onPageSelected(int position) {
		if(position ==0) {
			fragment.vipButton.setSelected(true);
			fragment.carButton.setSelected(false);
			fragment.nobleButton.setSelected(false);
		} else if(position ==1) {
			fragment.vipButton.setSelected(false);
			fragment.carButton.setSelected(false);
			fragment.nobleButton.setSelected(true);
		} else if(position ==2) {
			fragment.vipButton.setSelected(false);
			fragment.carButton.setSelected(true);
			fragment.nobleButton.setSelected(false);
		}
	}
}
