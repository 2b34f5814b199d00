/*
 * Confirm callback for a login prompt tied to a CarBuyLoginListener. It starts LoginUI from the
 * activity of that holder's fragment and does nothing else on confirm.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class ShopCarLoginListener implements
		Utils.LoginDialogListenner {

	private CarBuyLoginListener shopCarHolder;

	ShopCarLoginListener(CarBuyLoginListener holder) {
		this.shopCarHolder = holder;
	}

	@Override
	public final void confirm() {

		Intent intent = new Intent(shopCarHolder.fragment.getActivity(),
				LoginUI.class);
		shopCarHolder.fragment.getActivity().startActivity(intent);

	}
}
