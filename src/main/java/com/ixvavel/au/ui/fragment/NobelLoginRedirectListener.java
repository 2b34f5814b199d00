/*
 * Confirm callback for a login prompt in ShopNobelFragment. Confirming starts LoginUI from the
 * fragment's current activity, so the fragment must still be attached when the user confirms.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class NobelLoginRedirectListener implements
		Utils.LoginDialogListenner {

	NobelLoginRedirectListener(ShopNobelFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private ShopNobelFragment fragment;

	@Override
	public final void confirm() {

		Intent intent = new Intent(fragment.getActivity(), LoginUI.class);
		fragment.getActivity().startActivity(intent);

	}

}
