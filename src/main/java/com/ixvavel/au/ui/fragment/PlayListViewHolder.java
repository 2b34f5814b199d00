package com.ixvavel.au.ui.fragment;

import android.widget.TextView;

final class PlayListViewHolder {
  TextView titleView;
  TextView detailView;

  PlayListViewHolder(VipMonthAdapter vipMonthAdapter) {
  }
}
