/*
 * Holds the views of one item half, filled once by AnchorAdapter.initViews and reused when the row
 * is recycled.
 */
package com.bravevex.live.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class AnchorViewHolder {
	public TextView descView;
	public ImageView iconView;
	public TextView nameView;
	public ImageView playIcon;
	public TextView watchingView;
}
