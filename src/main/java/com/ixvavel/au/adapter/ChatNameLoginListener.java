/*
 * Confirm callback of the login dialog raised from a chat name span: it starts the login screen
 * for result code 1, flagged as launched from the live room.
 */
package com.ixvavel.au.adapter;

import android.app.Activity;
import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils;

final class ChatNameLoginListener implements Utils.LoginDialogListenner {
	private ChatNameSpan span;

	ChatNameLoginListener(ChatNameSpan span) {
		super();
		this.span = span;
	}

	@Override
	public final void confirm() {
		Intent intent = new Intent(span.adapter.mContext, LoginUI.class);
		intent.putExtra("isfromliveroom", true);
		((Activity) span.adapter.mContext).startActivityForResult(intent, 1);
	}
}
