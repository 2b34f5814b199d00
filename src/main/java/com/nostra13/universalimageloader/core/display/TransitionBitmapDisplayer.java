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

/**
 * Shows the loaded bitmap, then cross-fades into it from a placeholder when the image came from a
 * source enabled in the constructor.
 */
public class TransitionBitmapDisplayer implements BitmapDisplayer {

	private final int durationMs;
	private final boolean animateFromNetwork;
	private final boolean animateFromDiscCache;
	private final boolean animateFromMemoryCache;
	private int resourceId;
	private Resources resources;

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
		// Set first so the view shows the bitmap even when no transition runs. A transition then
		// replaces it with the TransitionDrawable.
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
			// A missing placeholder resource falls back to a solid color, so the fade still has a
			// starting layer.
			drawable = new ColorDrawable(Color.parseColor("#cccccc"));
		}
		arrayDrawable[0] = drawable;// 设置为最初的imageview背景  
		arrayDrawable[1] = new BitmapDrawable(resources, bitmap); // 设置为下载的最新的background
        if(arrayDrawable[0] == null || arrayDrawable[1] == null){
        	if(imageAware != null && bitmap != null && !bitmap.isRecycled()){
        		imageAware.setImageBitmap(bitmap);// 直接加载结果
        	}
        }else{
        	final TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);
    		// With cross-fade on, the placeholder fades out as the bitmap fades in. Transparent
    		// areas of the bitmap then end up clear rather than showing the placeholder.
    		transitionDrawable.setCrossFadeEnabled(true);
    		imageAware.setImageDrawable(transitionDrawable);
    		// Started only after the drawable is attached to the view.
    		transitionDrawable.startTransition(durationMillis);
        }
	}
}
