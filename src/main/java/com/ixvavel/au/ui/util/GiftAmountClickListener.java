/*
 * Sets the gift count from a tap in the count popup. The tapped row's position indexes the counts
 * array, and the value goes both to manager.giftCount and to manager.countText as text.
 */
package com.ixvavel.au.ui.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Picks the gift count from the count popup: the row's value from gift_group_count.
 */
final class GiftAmountClickListener implements AdapterView.OnItemClickListener {
	private LiveGiftManager manager;
	private final int[] counts;
	private final PopupWindow window;

	GiftAmountClickListener(LiveGiftManager manager, int[] counts, PopupWindow window) {
		this.manager = manager;
		this.counts = counts;
		this.window = window;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup is closed before the count changes.
		window.dismiss();
		// The position indexes counts directly, so counts must list the values in the same order
		// as the popup rows and be at least as long.
		manager.giftCount = counts[position];
		manager.countText.setText(String.valueOf(counts[position]));
	}
}
