package com.ixvavel.au.ui.util;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils.LoginDialogListenner;

/**
 * When the login dialog is confirmed, opens LoginUI with the "isfromliveroom" extra set to true
 * and request code 1, so the result returns to the live room activity. manager.mContext must be a
 * LiveRoomUI, or the cast throws.
 */
final class LoginConfirmListener implements LoginDialogListenner {
	private LiveEditNickManager manager;

	LoginConfirmListener(LiveEditNickManager manager) {
		this.manager = manager;
	}

	@Override
	public void confirm() {// 点击登录按钮事件
		Intent intent = new Intent(manager.mContext, LoginUI.class);
		intent.putExtra("isfromliveroom", true);
		((LiveRoomUI) manager.mContext).startActivityForResult(intent, 1);

	}

}
