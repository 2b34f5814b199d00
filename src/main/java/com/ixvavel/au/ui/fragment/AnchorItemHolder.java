/*
 * Row holder that keeps the one text view of an anchor list item.
 */
package com.ixvavel.au.ui.fragment;

import android.widget.TextView;

final class AnchorItemHolder {
  TextView nameView;
}
