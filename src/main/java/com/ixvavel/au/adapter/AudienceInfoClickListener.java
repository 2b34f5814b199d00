package com.ixvavel.au.adapter;

import android.view.View;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;

/**
 * A null NineShowApplication.mUserBase counts as logged out, which shows the login dialog instead
 * of kicking the user.
 */
final class AudienceInfoClickListener implements View.OnClickListener {

	private final UserBase user;
	private AudienceAdapter audienceAdapter;

	AudienceInfoClickListener(AudienceAdapter audienceAdapter, UserBase user) {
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
