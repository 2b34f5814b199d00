/*
 * Handles the confirm action of a car purchase prompt. If the application's static mUserBase holds
 * a logged-in user, it submits a purchase of this car's gid through ShopCarFragment. Otherwise it
 * opens a login dialog whose listener wraps this one.
 */
package com.ixvavel.au.ui.fragment;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.Car;
import com.ixvavel.auth.util.Utils;

final class CarBuyLoginListener implements Utils.LoginDialogListenner {
	final ShopCarFragment fragment;
	private final Car car;

	CarBuyLoginListener(ShopCarFragment fragment, Car car) {
		this.fragment = fragment;
		this.car = car;
	}

	@Override
	public final void confirm() {
		/**
		 * check login status
		 * 
		 */
		if (NineShowApplication.mUserBase != null) {
			ShopCarFragment.commitBuyRequest(fragment, car.getGid());
		} else {
			Utils.loginDialog(fragment.getActivity(), "稍后再说", "为给您提供更好的交友体验",
					"该功能需要登录后使用", new ShopCarLoginListener(this));
		}

	}
}
