/*
 * A login-dialog listener for MobileCardCharge whose confirm action starts LoginUI from the charge
 * activity. It uses startActivity, so no result comes back.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.auth.util.Utils;

/**
 * @exclude 移动卡充值登录对话框监听器
 * 
 *
 */
final class MobileCardChargeLoginDialogListener implements
		Utils.LoginDialogListenner {
	private MobileCardCharge charge;

	MobileCardChargeLoginDialogListener(MobileCardCharge charge) {
		this.charge = charge;
	}

	@Override
	public final void confirm() {
		Intent intent = new Intent(charge, LoginUI.class);
		charge.startActivity(intent);
	}

}
