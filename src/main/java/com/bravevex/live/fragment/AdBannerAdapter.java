/*
 * Supplies the home banner's pages. The ViewPager asks instantiateItem for one ImageView per ad,
 * its picture loads through the application's image loader, and destroyItem takes it out of the
 * container again. Each image gets a click listener that holds this adapter and the page position.
 * openAd starts AdActivity with the ad's adType as the url extra.
 */
package com.bravevex.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.AdInfo;
import com.ixvavel.liveroom.ui.AdActivity;

import java.util.List;

/**
 * The banner's pages: one ad picture each; a tap opens the ad's page or a live room.
 */
final class AdBannerAdapter extends PagerAdapter {
	/**
	 * Raw list of AdInfo; null counts as no pages.
	 */
	List ads;
	LiveFragment fragment;
	Context context;

	AdBannerAdapter(LiveFragment fragment, List ads, Context context) {
		this.fragment = fragment;
		this.ads = ads;
		this.context = context;
	}

	void openAd(AdInfo adInfo) {
		Intent intent = new Intent(context, AdActivity.class);
		intent.putExtra("url", adInfo.adType);
		context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return ads == null ? 0 : ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the ImageView itself, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The position comes from the pager and always lies below getCount, so the cast and the
		// get stay within the list.
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		NineShowApplication.displayImage(image, ((AdInfo) ads.get(position)).imgUrl);
		image.setOnClickListener(new AdClickListener(this, position));
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
