package com.ixvavel.au.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one guard row.
 */
final class GuardViewHolder {
	TextView nameText;
	ImageView guardIcon;
}
