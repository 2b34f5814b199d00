/*
 * Displays a loaded bitmap and, when its load source is one of the enabled ones, cross-fades into
 * it from a placeholder drawable. display always sets the bitmap first, then transition swaps in a
 * TransitionDrawable whose first layer is the resource drawable (or a grey color) and whose second
 * layer is the bitmap. The placeholder resource id and Resources are set only by the
 * three-argument constructor, which also turns on animation for network, disc and memory-cache
 * loads.
 */
package com.nostra13.universalimageloader.core.display;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class TransitionBitmapDisplayer implements BitmapDisplayer {

	private final int durationMs;
	private final boolean animateFromNetwork;
	private final boolean animateFromDiscCache;
	private final boolean animateFromMemoryCache;
	private int resourceId;
	private Resources resources;

	/**
	 * The two fields are assigned after this() because the delegated constructor leaves them at 0
	 * and null.
	 */
	public TransitionBitmapDisplayer(int durationMs, int resourceId,Resources resources) {
		this(durationMs, true, true, true);
		this.resourceId = resourceId;
		this.resources = resources;
	}
	/**
	 * @param durationMs
	 *            - animation length in milliseconds
	 */
	public TransitionBitmapDisplayer(int durationMs, boolean animateFromNetwork, boolean animateFromDisc,
			boolean animateFromMemory) {
		this.durationMs = durationMs;
		this.animateFromNetwork = animateFromNetwork;
		this.animateFromDiscCache = animateFromDisc;
		this.animateFromMemoryCache = animateFromMemory;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Setting the bitmap here means the view shows it even when no source flag matches and no
		// transition runs.
		imageAware.setImageBitmap(bitmap);
		if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK)
				|| (animateFromDiscCache && loadedFrom == LoadedFrom.DISC_CACHE)
				|| (animateFromMemoryCache && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
			transition(imageAware, bitmap, durationMs);
		}
	}

	public void transition(ImageAware imageAware, Bitmap bitmap, final int durationMillis) {
		final Drawable[] arrayDrawable = new Drawable[2]; 
		Drawable drawable;
		try {
			// The 4-argument constructor gives no resources: the solid color stands in as below.
			drawable = resources == null ? new ColorDrawable(Color.parseColor("#cccccc")) : resources.getDrawable(resourceId);
		} catch (Resources.NotFoundException e) {
			drawable = new ColorDrawable(Color.parseColor("#cccccc"));
		}
		arrayDrawable[0] = drawable;// 设置为最初的imageview背景  
		arrayDrawable[1] = new BitmapDrawable(resources, bitmap); // 设置为下载的最新的background
        // If either layer is missing, the bitmap is shown directly without animation, but only
        // while it is still usable.
        if(arrayDrawable[0] == null || arrayDrawable[1] == null){
        	if(imageAware != null && bitmap != null && !bitmap.isRecycled()){
        		imageAware.setImageBitmap(bitmap);// 直接加载结果
        	}
        }else{
        	final TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);
    		// With cross-fade on, the placeholder fades out while the bitmap fades in, instead of
    		// the first layer staying opaque underneath.
    		transitionDrawable.setCrossFadeEnabled(true);
    		imageAware.setImageDrawable(transitionDrawable);
    		// The transition starts after the drawable is set on the view; for example, durationMs
    		// 300 gives a 300 ms fade.
    		transitionDrawable.startTransition(durationMillis);
        }
	}
}
