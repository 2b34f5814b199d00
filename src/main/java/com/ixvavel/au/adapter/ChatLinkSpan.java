/*
 * Clickable text span whose click opens a screen chosen by a numeric type, using the adapter's
 * context as the launching activity. It draws its text in a fixed color parsed from a hex string,
 * with no underline.
 */
package com.ixvavel.au.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixvavel.liveroom.ui.ChargeUI;
import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.liveroom.ui.RegisterUI;

final class ChatLinkSpan extends ClickableSpan {
	/**
	 * Selects the click action: 0 opens registration and 1 opens login, both for a result with
	 * request codes 0 and 1; 2 opens charging with no result; 3 and any other value do nothing.
	 */
	private int type;
	private LiveChatAdapter mAdapter;

	public ChatLinkSpan(LiveChatAdapter adapter, int type) {
		super();
		mAdapter = adapter;
		this.type = type;
	}

	@Override
	public final void onClick(View widget) {
		Intent intent;
		switch (type) {
		case 0:
			intent = new Intent(mAdapter.mContext, RegisterUI.class);
			intent.putExtra("isfromliveroom", true);
			((Activity) mAdapter.mContext).startActivityForResult(intent, 0);
			break;
		case 1:
			intent = new Intent(mAdapter.mContext, LoginUI.class);
			intent.putExtra("isfromliveroom", true);
			((Activity) mAdapter.mContext).startActivityForResult(intent, 1);
			break;

		case 2:
			intent = new Intent(mAdapter.mContext, ChargeUI.class);
			mAdapter.mContext.startActivity(intent);
			break;
		case 3:
			break;
		}
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(Color.parseColor("#0606ee"));
		ds.setUnderlineText(false);
	}
}
