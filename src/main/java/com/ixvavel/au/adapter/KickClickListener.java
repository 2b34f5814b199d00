/*
 * Click handler for the kick control on an audience row. Login is checked at click time, so a user
 * who logs in after the row is drawn can kick without a redraw.
 */
package com.ixvavel.au.adapter;

import android.view.View;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;

/**
 * Kicks the row's user out of the room; a guest gets the login dialog.
 */
final class KickClickListener implements View.OnClickListener {

	private final UserBase user;
	private AudienceAdapter audienceAdapter;

	KickClickListener(AudienceAdapter audienceAdapter, UserBase user) {
		this.audienceAdapter = audienceAdapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		if (NineShowApplication.mUserBase == null) {
			AudienceAdapter.showLoginDialog(audienceAdapter);
		} else {
			AudienceAdapter.kickUser(audienceAdapter, user);
		}
	}

}
