/*
 * Adds nothing to the library class; both constructors pass through, so the indicator works from
 * code and from layout XML.
 */
package com.ixvavel.au.custom.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the ViewPagerIndicator library's circle indicator.
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {
	public CirclePageIndicator(Context context) {
		super(context);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
