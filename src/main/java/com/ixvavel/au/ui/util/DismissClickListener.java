/*
 * Click listener that only dismisses the gift manager's chargePopup, which must already exist when
 * the click arrives.
 */
package com.ixvavel.au.ui.util;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private LiveGiftManager manager;

	DismissClickListener(LiveGiftManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.chargePopup.dismiss();

	}

}
