/*
 * Holds the ZhifuBaoActivity it is built with and uses it both as the Intent's context and as the
 * starter, so LoginUI opens from that activity whenever confirm() is called.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.auth.util.Utils;

/**
 * Confirming the login prompt opens LoginUI from ZhifuBaoActivity.
 */
final class ZhifuBaoLoginConfirmListener implements Utils.LoginDialogListenner {

	private ZhifuBaoActivity activity;
	
	ZhifuBaoLoginConfirmListener(ZhifuBaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void confirm() {
		Intent intent = new Intent(activity,LoginUI.class);
		activity.startActivity(intent);
	}

}
