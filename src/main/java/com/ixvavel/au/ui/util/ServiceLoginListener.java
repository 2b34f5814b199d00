/*
 * Login dialog callback that starts LoginUI for a result with request code 1 and the
 * isfromliveroom flag. It casts the manager's context to LiveRoomUI, so that activity must be the
 * one hosting the manager.
 */
package com.ixvavel.au.ui.util;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class ServiceLoginListener
	implements Utils.LoginDialogListenner
{

	ServiceLoginListener(LiveServiceManager liveServiceManager)
	{
		serviceManager = liveServiceManager;
	}

	@Override
	public final void confirm()
	{
		Intent i = new Intent(serviceManager.mContext, LoginUI.class);
		i.putExtra("isfromliveroom", true);
		((LiveRoomUI)serviceManager.mContext).startActivityForResult(i, 1);
	}

	private LiveServiceManager serviceManager;
}
