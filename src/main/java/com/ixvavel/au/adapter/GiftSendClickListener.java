/*
 * Click handler that points the adapter's gift panel at one user and adds that user to the live
 * room's target data. A logged-out viewer gets the login dialog instead.
 */
package com.ixvavel.au.adapter;

import android.view.View;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.liveroom.ui.LiveRoomUI;

final class GiftSendClickListener implements View.OnClickListener {

	private final UserBase user;
	private AudienceAdapter audienceAdapter;

	GiftSendClickListener(AudienceAdapter audienceAdapter, UserBase user) {
		this.audienceAdapter = audienceAdapter;
		this.user = user;
	}
	
	@Override
	public final void onClick(View v) {
		LiveRoomUI cxt = (LiveRoomUI) audienceAdapter.mContext;
		if (NineShowApplication.mUserBase == null) {
			AudienceAdapter.showLoginDialog(audienceAdapter);
		} else {
			// Unlike the chat target path, a uid of 0 is not replaced by the room host here.
			audienceAdapter.giftManager.showLiveGiftView();
			audienceAdapter.giftManager.setGiftObject(user);
			cxt.addToData(user);
		}
	}

}
