package com.ixvavel.au.adapter;

import android.view.View;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;

/**
 * Mutes the row's user (banSpeak type 1); a guest gets the login dialog.
 */
final class MuteClickListener implements View.OnClickListener {

	private final UserBase user;
	private AudienceAdapter audienceAdapter;

	MuteClickListener(AudienceAdapter audienceAdapter, UserBase user) {
		this.audienceAdapter = audienceAdapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		if (NineShowApplication.mUserBase == null) {
			AudienceAdapter.showLoginDialog(audienceAdapter);
		} else {
			AudienceAdapter.banSpeak(audienceAdapter, user, 1);
		}
	}

}
