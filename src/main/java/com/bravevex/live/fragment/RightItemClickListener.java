/*
 * Opens the chat room for the right anchor of a row, which it looks up when clicked using the row
 * position captured at bind time.
 */
package com.bravevex.live.fragment;

import android.view.View;

final class RightItemClickListener implements View.OnClickListener {
	private final int position;
	private AnchorAdapter adapter;

	RightItemClickListener(AnchorAdapter adapter, int position) {
		this.adapter= adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// This is null on the last row of an odd-length list, where the right item is hidden, so
		// the click does nothing.
		if (this.adapter.getAnchor(this.position, 2) != null)
			this.adapter.fragment.startChatRoom(this.adapter.context, this.adapter.getAnchor(this.position, 2));
	}
}
