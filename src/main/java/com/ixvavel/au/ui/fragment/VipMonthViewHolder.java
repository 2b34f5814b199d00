package com.ixvavel.au.ui.fragment;

import android.widget.TextView;

/**
 * Holds a title TextView and a detail TextView together.
 */
final class VipMonthViewHolder {
  TextView titleView;
  TextView detailView;
}
