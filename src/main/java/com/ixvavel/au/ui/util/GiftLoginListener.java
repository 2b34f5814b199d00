/*
 * Login dialog callback that opens LoginUI from the gift manager's activity. It passes no extras
 * and expects no result.
 */
package com.ixvavel.au.ui.util;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class GiftLoginListener
	implements Utils.LoginDialogListenner
{

	GiftLoginListener(LiveGiftManager liveGiftManager)
	{
		giftManager = liveGiftManager;
	}

	@Override
	public final void confirm()
	{
		Intent i = new Intent(giftManager.activity, LoginUI.class);
		giftManager.activity.startActivity(i);
	}

	private LiveGiftManager giftManager;
}
