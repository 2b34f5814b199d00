package com.ixvavel.au.adapter;

import android.view.View;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;

/**
 * For a logged-in user this calls banSpeak with type 1. The type is all that separates it from
 * OperateTypeTwoClickListener.
 */
final class OperateTypeOneClickListener implements View.OnClickListener {

	private final UserBase user;
	private AudienceAdapter audienceAdapter;

	OperateTypeOneClickListener(AudienceAdapter audienceAdapter, UserBase user) {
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
