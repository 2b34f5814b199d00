/*
 * Shows a flat anchor list as a grid with two items per row. getCount rounds half the list size
 * up. getView inflates a row once and keeps its two item holders in the view's tag, then on every
 * call rebinds the click listeners and both anchors for the current position. bindAnchor sizes
 * each image from the screen width, hides a missing right item, and uses a cached bitmap from the
 * shared ImageLoader memory cache before asking the loader to fetch one.
 */
package com.bravevex.live.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Anchor;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

final class AnchorAdapter extends BaseAdapter {

	private ImageLoader mImageLoader = null;
	private DisplayImageOptions mOptions;
	private MemoryCache mMemoryCache;
	/**
	 * Row n shows entries 2n and 2n+1; a null list from the constructor gives zero rows.
	 */
	private List anchors = new ArrayList();
	Context context;
	LiveFragment fragment;
	/**
	 * Defaults that hold only until the constructor reads the real display metrics.
	 */
	private float density = 1.5F;
	private float screenWidth = 480.0F;

	public AnchorAdapter(LiveFragment liveFragment, List anchors, Context context) {
		this.fragment = liveFragment;
		this.anchors = anchors;
		this.context = context;

		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(ImageLoaderConfiguration.createDefault(context));
		this.mMemoryCache = this.mImageLoader.getMemoryCache();
		// The stub drawable shows while an image loads, results are cached in memory and on disk,
		// and IN_SAMPLE_INT decodes at an integer downsampling factor.
		this.mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.nineshow_default_240x240).cacheInMemory().cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		this.density = metrics.density;
		this.screenWidth = metrics.widthPixels;
	}

	private void bindAnchor(Anchor anchor, AnchorViewHolder holder) {
		// Null marks the missing right item of the last row; it is hidden, so a recycled row
		// shows no earlier anchor there.
		View item = (View) holder.nameView.getParent();
		item.setVisibility(anchor == null ? View.INVISIBLE : View.VISIBLE);
		if (anchor == null) {
			return;
		}
		// Two items per row, image kept at a 308:231 aspect ratio
		int itemWidth = (int) (screenWidth / 2.0F - 4.0F * this.density);
		int itemHeight = itemWidth * 231 / 308;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		holder.iconView.setLayoutParams(lp);
		holder.watchingView.setText(String.format(this.context.getString(R.string.watching), anchor.getAudice()));
		holder.nameView.setText(anchor.getNickName());
		// A null or empty detail hides the whole description container, not just its text.
		if ((anchor.getDetail() != null) && (!anchor.getDetail().equals(""))) {
			((View) holder.descView.getParent()).setVisibility(View.VISIBLE);
			holder.descView.setText(anchor.getDetail());
		} else {
			((View) holder.descView.getParent()).setVisibility(View.GONE);
		}
		// Only the exact string "1" shows the play icon.
		if (anchor.getIsPlay().equals("1")) {
			holder.playIcon.setVisibility(View.VISIBLE);
		} else {
			holder.playIcon.setVisibility(View.GONE);
		}
		ImageView image = holder.iconView;
		String imageUrl = anchor.getHostImage();
		// A bitmap that is cached and not recycled is set at once; otherwise displayImage loads it
		// asynchronously, showing the stub first.
		Bitmap bitmap = (Bitmap) this.mMemoryCache.get(imageUrl);
		if ((bitmap != null) && (!bitmap.isRecycled())) {
			image.setImageBitmap(bitmap);
		} else {
			this.mImageLoader.displayImage(imageUrl, image, this.mOptions, null);
		}
	}

	/**
	 * Resolves the five child views of one item half into its holder, once per inflated row.
	 */
	private static void initViews(AnchorViewHolder holder, View view, Anchor anchor) {
		holder.iconView = (ImageView) view.findViewById(R.id.icon);
		holder.nameView = (TextView) view.findViewById(R.id.name);
		holder.watchingView = (TextView) view.findViewById(R.id.watching);
		holder.playIcon = (ImageView) view.findViewById(R.id.play);
		holder.descView = (TextView) view.findViewById(R.id.desc);
	}

	// side 0 is the left item of the row, side 2 the right one
	final Anchor getAnchor(int position, int side) {
		// Any side other than 0 or 2 returns null.
		Anchor anchor = null;
		switch (side) {
		case 1:
		default:
			break;
		case 0:
			anchor = (Anchor) this.anchors.get(position * 2);
			break;
		case 2:
			// Example: with 5 anchors, row 2 has left index 4, and right index 5 is not below the
			// size, so the right item is null.
			if (this.anchors.size() > position * 2 + 1) {
				anchor = (Anchor) this.anchors.get(position * 2 + 1);
			}
			break;
		}
		return anchor;
	}

	@Override
	public final int getCount() {
		if (this.anchors == null) {
			return 0;
		}
		// Example: 4 anchors give 2 rows, and 5 anchors give 2 + 1 = 3.
		if (this.anchors.size() % 2 == 0) {
			return this.anchors.size() / 2;
		}
		return this.anchors.size() / 2 + 1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View converView, ViewGroup parent) {
		RowViewHolder holder;
		// Inflates only when no recycled row is passed in; a recycled row reuses the holder stored
		// in its tag.
		if (converView == null) {
			holder = new RowViewHolder();
			converView = LayoutInflater.from(this.context).inflate(R.layout.item_direct, null);
			View left = converView.findViewById(R.id.item_left);
			Anchor leftAnchor = getAnchor(position, 0);
			initViews(holder.leftHolder, left, leftAnchor);
			View right = converView.findViewById(R.id.item_right);
			Anchor rightAnchor = getAnchor(position, 2);
			initViews(holder.rightHolder, right, rightAnchor);
			converView.setTag(holder);
		} else {
			holder = (RowViewHolder) converView.getTag();
		}
		// Listeners are replaced on every call because a recycled row may now stand for a
		// different position.
		View left = converView.findViewById(R.id.item_left);
		AnchorAdapter anchorAdapter = this;
		left.setOnClickListener(new LeftItemClickListener(anchorAdapter, position));
		View right = converView.findViewById(R.id.item_right);
		anchorAdapter = this;
		right.setOnClickListener(new RightItemClickListener(anchorAdapter, position));
		// Both halves are rebound every time, so a recycled row never keeps the data of its
		// earlier position.
		Anchor leftAnchor = getAnchor(position, 0);
		bindAnchor(leftAnchor, holder.leftHolder);
		Anchor rightAnchor = getAnchor(position, 2);
		bindAnchor(rightAnchor, holder.rightHolder);
		return converView;
	}
}
