package com.ixvavel.au.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one gift-rank row.
 */
final class GiftRankViewHolder {
	public TextView ivRank;
	public ImageView headView;
	public ImageView ivLevel;
	public TextView nameText;
	public ImageView medalIcon;
	public TextView scoreText;
}
