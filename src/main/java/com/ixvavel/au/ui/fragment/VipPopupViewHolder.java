/*
 * Holds the row views of the duration popup; VipPopupAdapter caches one holder in each row's tag.
 */
package com.ixvavel.au.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

final class VipPopupViewHolder {

    TextView monthText;
    TextView priceText;
    ImageView discountImage;
}
