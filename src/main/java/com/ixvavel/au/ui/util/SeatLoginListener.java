/*
 * Login dialog callback that opens LoginUI for a result with request code 1, adding the
 * isfromliveroom flag. The manager's context must be an Activity for the cast to succeed.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class SeatLoginListener
	implements Utils.LoginDialogListenner
{

	SeatLoginListener(LiveOccupySeatManager liveOccupySeatManager)
	{
		seatManager = liveOccupySeatManager;
	}

	@Override
	public final void confirm()
	{
		Intent i = new Intent(seatManager.mContext, LoginUI.class);
		i.putExtra("isfromliveroom", true);
		((Activity)seatManager.mContext).startActivityForResult(i, 1);
	}

	private LiveOccupySeatManager seatManager;
}
