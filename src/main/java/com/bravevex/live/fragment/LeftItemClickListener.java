/*
 * Opens the chat room for the left anchor of a row, which it looks up when clicked using the
 * position captured when the row was bound.
 */
package com.bravevex.live.fragment;

import android.view.View;

final class LeftItemClickListener implements View.OnClickListener {
	private final int position;
	private AnchorAdapter adapter;

	LeftItemClickListener(AnchorAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (this.adapter.getAnchor(this.position, 0) != null)
			this.adapter.fragment.startChatRoom(this.adapter.context, this.adapter.getAnchor(this.position, 0));
	}
}
