package com.ixvavel.au.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one guard row. The adapter argument is not kept.
 */
final class GuardViewHolder {
	TextView nameText;
	ImageView guardIcon;

	GuardViewHolder(GuardAdapter adapter) {
	}
}
