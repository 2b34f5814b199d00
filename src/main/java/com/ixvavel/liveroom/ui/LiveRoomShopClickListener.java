/*
 * Dialog click handler that opens the shop. Whatever button was pressed, it calls
 * LiveRoomUI.disableKeepPlaying with false, then starts SubPageActivity with ShopFragment's class
 * in the "CLASSFRAMENT" extra.
 */
package com.ixvavel.liveroom.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvavel.au.ui.fragment.ShopFragment;

final class LiveRoomShopClickListener implements DialogInterface.OnClickListener {
	private LiveRoomUI liveRoom;

	LiveRoomShopClickListener(LiveRoomUI liveRoom) {
		this.liveRoom = liveRoom;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		LiveRoomUI.disableKeepPlaying(liveRoom, false);
		Intent intent = new Intent(liveRoom, SubPageActivity.class);
		intent.putExtra("CLASSFRAMENT", ShopFragment.class);
		liveRoom.startActivity(intent);
	}
	
}
