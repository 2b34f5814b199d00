/*
 * Pager adapter that serves ShopFragment's fragments list by position. The list is read on every
 * call, so later changes to it are seen. getItem returns null when the list is null or empty.
 */
package com.ixvavel.au.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class ShopPagerAdapter extends FragmentPagerAdapter {

	private ShopFragment fragment;

	ShopPagerAdapter(ShopFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@Override
	public final int getCount() {
		return fragment.fragments.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return fragment.fragments == null || fragment.fragments.size() == 0 ? null
				: (Fragment) fragment.fragments.get(position);
	}
}
