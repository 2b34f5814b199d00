/*
 * Runs once per process before any activity. onCreate sets up the image loader and the display
 * options that displayImage uses for every picture, so displayImage works only after onCreate. The
 * other statics are plain fields that any class may read or write.
 */
package com.ixvavel.au.application;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.db.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Holds the process-wide state: the logged-in user (null for a guest), the push client id, the
 * channel, the heart count, and the image loader set up once at start.
 */
public class NineShowApplication extends Application {
	public static UserBase mUserBase;
	public static String cid;
	public static String UMENG_CHANNEL = "au";
	public static int heartNum;
	public static boolean isRunning;
	private static UserManager manager = new UserManager();
	private static DisplayImageOptions options;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// RGB_565 uses two bytes per pixel instead of four, and the logo shows while a picture
		// loads. Results are cached in memory and on disk, and IN_SAMPLE_INT shrinks large images
		// by a whole-number factor.
		options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
				.showStubImage(R.drawable.logo).cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	}

	public static void displayImage(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	public static UserManager getManager() {
		return manager;
	}
}
