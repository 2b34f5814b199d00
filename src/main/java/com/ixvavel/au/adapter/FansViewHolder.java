/*
 * Plain holder for one fans row's views, found once and then reused with the row.
 */
package com.ixvavel.au.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one fans row.
 */
final class FansViewHolder {
	TextView rankText;
	TextView nicknameText;
	TextView totalPriceText;
	ImageView iconView;
	ImageView wealthIcon;
}
