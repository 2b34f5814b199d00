/*
 * Holds the text view of one popup row, so RankPopupAdapter can skip findViewById on recycled
 * rows.
 */
package com.ixvavel.au.ui.fragment;

import android.widget.TextView;

final class RankPopupViewHolder {
	TextView text;
}
