/*
 * Confirm callback for the login prompt shown by NobelPurchaseListener. It reads that listener's
 * fragment field and starts LoginUI from the fragment's activity.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class PurchaseLoginRedirectListener implements
		Utils.LoginDialogListenner {

	private NobelPurchaseListener listener;

	PurchaseLoginRedirectListener(NobelPurchaseListener listener) {
		this.listener = listener;
	}

	@Override
	public final void confirm() {
		Intent intent = new Intent(listener.fragment.getActivity(),
				LoginUI.class);
		listener.fragment.getActivity().startActivity(intent);

	}

}
