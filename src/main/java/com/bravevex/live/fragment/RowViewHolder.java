package com.bravevex.live.fragment;

/**
 * View references for one row's left and right items, built once per inflated row.
 */
final class RowViewHolder {
	AnchorViewHolder leftHolder;
	AnchorViewHolder rightHolder;

	RowViewHolder(AnchorAdapter adapter) {
		this.leftHolder = new AnchorViewHolder(adapter);
		new AnchorViewHolder(adapter);
		this.rightHolder = new AnchorViewHolder(adapter);
	}
}
