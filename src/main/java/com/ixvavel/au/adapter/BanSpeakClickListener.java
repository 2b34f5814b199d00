/*
 * Click handler for the mute control on an audience row. It checks the shared login state at click
 * time, then hands the adapter either to the login dialog or to the mute call with the stored user
 * and type.
 */
package com.ixvavel.au.adapter;

import android.view.View;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;

/**
 * Mutes (type 1) or unmutes (type 2) the row's user; a guest gets the login dialog.
 */
final class BanSpeakClickListener implements View.OnClickListener {

	private final UserBase user;
	private AudienceAdapter audienceAdapter;
	private final int type;

	BanSpeakClickListener(AudienceAdapter audienceAdapter, UserBase user, int type) {
		this.audienceAdapter = audienceAdapter;
		this.user = user;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		if (NineShowApplication.mUserBase == null) {
			AudienceAdapter.showLoginDialog(audienceAdapter);
		} else {
			AudienceAdapter.banSpeak(audienceAdapter, user, type);
		}
	}

}
