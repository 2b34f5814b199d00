/*
 * Decodes a drawable resource with a chosen pixel format and sets the result on an ImageView.
 */
package com.ixvavel.auth.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes a drawable at 16 bits a pixel and sets it on a view.
 */
public class BitMapUtil {
	public static void loadBitmap(int resId, ImageView view, Resources resources) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 takes 2 bytes a pixel instead of the 4 of ARGB_8888 and has no alpha, so
		// transparent areas do not stay transparent.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		view.setImageBitmap(BitmapFactory.decodeResource(resources, resId, options));
	}
}
