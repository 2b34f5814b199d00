/*
 * When the charge button is clicked, closes the gift manager's chargePopup and then starts the
 * ChargeUI activity from the manager's activity.
 */
package com.ixvavel.au.ui.util;

import android.content.Intent;
import android.view.View;

import com.ixvavel.liveroom.ui.ChargeUI;

final class GiftChargeClickListener implements View.OnClickListener {
	private LiveGiftManager manager;

	GiftChargeClickListener(LiveGiftManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.chargePopup.dismiss();

		Intent intent = new Intent(manager.activity, ChargeUI.class);
		manager.activity.startActivity(intent);

	}
}
