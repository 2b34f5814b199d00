/*
 * Drives the runway by elapsed time. startScroll resets progress and posts run, which scrolls by
 * the elapsed fraction every 30 ms until the run is done. pauseScroll saves that fraction, and
 * resumeScroll backdates begin by it so the run continues where it stopped.
 */
package com.ixvavel.au.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The gift runway: one line of text that crosses the view once in the set duration, then tells
 * its listener. Resuming while no run is going tells the listener at once.
 */
public class RunTextView extends TextView implements Runnable {
	public interface OnCompleteListener {
		void onComplete();
	}

	private OnCompleteListener listener;
	private int duration = 10000;
	private long begin;
	private float progress;
	private boolean running;
	private boolean paused;

	public RunTextView(Context context) {
		super(context);
		setSingleLine(true);
	}

	public RunTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
	}

	public void init(OnCompleteListener listener) {
		this.listener = listener;
	}

	public void setDuration(int duration) {
		// Kept at 1 ms or more so fraction never divides by zero.
		this.duration = Math.max(duration, 1);
	}

	public void startScroll() {
		progress = 0;
		running = true;
		resumeScroll();
	}

	public void pauseScroll() {
		if (running && !paused) {
			// The fraction is saved only on the first pause of a live run, because a second pause
			// would measure against an old begin.
			progress = fraction();
		}
		paused = true;
		removeCallbacks(this);
	}

	public void resumeScroll() {
		paused = false;
		begin = SystemClock.uptimeMillis() - (long) (progress * duration);
		removeCallbacks(this);
		post(this);
	}

	private float fraction() {
		return Math.min(1f, (SystemClock.uptimeMillis() - begin) / (float) duration);
	}

	@Override
	public void run() {
		if (paused) {
			return;
		}
		float done = running ? fraction() : 1f;
		float width = getWidth();
		// Example: a 300 px wide view with 200 px of text. scrollX goes from -300, with the text
		// just off the right, to 200, with the text just off the left, and passes -50 halfway.
		scrollTo((int) (-width + done * (width + getPaint().measureText(getText().toString()))), 0);
		if (done < 1f) {
			postDelayed(this, 30);
			return;
		}
		running = false;
		progress = 0;
		if (listener != null) {
			listener.onComplete();
		}
	}
}
