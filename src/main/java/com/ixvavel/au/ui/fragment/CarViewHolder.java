/*
 * Holds one car row's child views so that CarAdapter looks them up once per inflated row.
 */
package com.ixvavel.au.ui.fragment;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class CarViewHolder {
	TextView title;

	ImageView image;

	TextView price;

	Button buyButton;
}
