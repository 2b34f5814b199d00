/*
 * Runs on its Looper's thread. For message code 1 it binds a new CarAdapter over the fragment's
 * cars to carList; other codes do nothing.
 */
package com.ixvavel.au.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class ShopCarHandler extends Handler {
	private ShopCarFragment fragment;

	ShopCarHandler(ShopCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			CarAdapter carAdapter = new CarAdapter(fragment, fragment.getActivity(), fragment.cars);
			fragment.carList.setAdapter(carAdapter);
			break;

		}
	}
}
