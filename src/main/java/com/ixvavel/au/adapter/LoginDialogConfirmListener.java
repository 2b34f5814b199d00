/*
 * Confirm callback for the audience login dialog. It starts the login screen for result code 1,
 * flagged as coming from the live room, so the adapter's context must be an Activity.
 */
package com.ixvavel.au.adapter;

import android.app.Activity;
import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class LoginDialogConfirmListener implements Utils.LoginDialogListenner {

	private AudienceAdapter audienceAdapter;

	LoginDialogConfirmListener(AudienceAdapter audienceAdapter) {
		this.audienceAdapter = audienceAdapter;
	}

	@Override
	public final void confirm() {
		Intent intent = new Intent(audienceAdapter.mContext, LoginUI.class);
		intent.putExtra("isfromliveroom", true);
		((Activity) audienceAdapter.mContext).startActivityForResult(intent, 1);
	}
}
