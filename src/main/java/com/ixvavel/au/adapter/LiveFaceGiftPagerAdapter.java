/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view to the container and
 * returns that same view as the page key, which is why isViewFromObject can compare the two by
 * identity.
 */
package com.ixvavel.au.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LiveFaceGiftPagerAdapter extends PagerAdapter {
	
	private List pageViews;
	
	public LiveFaceGiftPagerAdapter(List views)
	{
		this.pageViews = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The bounds check skips removal when the position is past the end of the current list, so
		// an out-of-range index never reaches get.
		if(position < pageViews.size()){
			((ViewPager)container).removeView((View)pageViews.get(position));
		}
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View)pageViews.get(position);
		container.addView(view);
		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
