/*
 * Runnable that refreshes a HeartRadioButton's badge: it inflates a fresh badge TextView, writes
 * the count into it, flips the button's shared visibility flag and asks the button to redraw.
 */
package com.ixvavel.au.custom;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.ixvavel.au.R;

/**
 * Updates the badge number of a HeartRadioButton.
 */
final class BadgeUpdater implements Runnable {
		
		/** The button whose badge is updated. */
		private HeartRadioButton button;
		
		/** The count. */
		private final int count;
		
		 BadgeUpdater(HeartRadioButton button, int num) {
			this.button = button;
			this.count = num;
		}
		
		@Override
		public final void run() {
		
			button.badgeView = (TextView) LayoutInflater.from(button.getContext()).inflate(R.layout.radio_textview_heart, null);
			
			if (count > 0) {
				String num;
				// Counts above 99 collapse to "99+": 150 shows "99+", while 7 shows "7".
				if (count > 99)
					num = "99+";
				else
					num = count + "";
				button.badgeView.setText(num);

				button.badgeVisible.compareAndSet(false, true);
			} else {
				// Zero or negative counts only clear the flag, so onDraw stops painting the badge.
				button.badgeVisible.compareAndSet(true, false);
			}

			button.postInvalidate();
		}
	}
