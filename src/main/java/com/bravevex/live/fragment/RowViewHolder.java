/*
 * Kept as a row view's tag, pairing the left and right item holders so recycled rows skip view
 * lookups.
 */
package com.bravevex.live.fragment;

final class RowViewHolder {
	AnchorViewHolder leftHolder = new AnchorViewHolder();
	AnchorViewHolder rightHolder = new AnchorViewHolder();
}
