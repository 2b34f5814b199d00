/*
 * Dismisses the live room's shared popup on click; EatMoonHandler attaches it to the popup image
 * once closing is allowed.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

/**
 * 关闭弹窗的点击事件
 */
final class EatMoonCloseListener implements View.OnClickListener {
	private EatMoonHandler handler;
	EatMoonCloseListener(EatMoonHandler h) {
		this.handler = h;
	}

	@Override
	public final void onClick(final View v) {
		handler.parent.liveRoom.popup.dismiss();
	}
}
