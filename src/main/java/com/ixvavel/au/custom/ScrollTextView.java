/*
 * Moves its text 3 px every 30 ms through scrollTo. Once the whole text has passed the left edge,
 * it wraps back to the right.
 */
package com.ixvavel.au.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One line of text that runs from the right edge of the scroll width to the left, over and over,
 * until it is paused.
 */
public class ScrollTextView extends TextView implements Runnable {
	private int scrollWidth;
	private float offset;
	private boolean scrolling;

	public ScrollTextView(Context context) {
		super(context);
		setSingleLine(true);
	}

	public ScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}

	public void setScrollWidth(int width) {
		scrollWidth = width;
	}

	public void startScroll() {
		// scrollWidth is read here, so setScrollWidth must come first. Example: a scroll width of
		// 300 and 150 px of text give a 450 px pass, which is 150 frames or about 4.5 s.
		offset = -scrollWidth;
		scrolling = true;
		removeCallbacks(this);
		post(this);
	}

	public void pauseScroll() {
		scrolling = false;
		removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!scrolling) {
			return;
		}
		offset += 3;
		if (offset > getPaint().measureText(getText().toString())) {
			offset = -scrollWidth;
		}
		scrollTo((int) offset, 0);
		postDelayed(this, 30);
	}
}
