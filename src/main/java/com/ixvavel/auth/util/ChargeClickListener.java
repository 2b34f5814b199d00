/*
 * Click handler that closes the given popup and then starts ChargeUI from the stored activity;
 * both are fixed at construction and used on every click.
 */
package com.ixvavel.auth.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvavel.liveroom.ui.ChargeUI;

final class ChargeClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	private final Activity activity;

	ChargeClickListener(final PopupWindow pw, final Activity activity) {
		popupWindow = pw;
		this.activity = activity;
	}

	public final void onClick(final View view) {
		popupWindow.dismiss();
		activity.startActivity(new Intent(activity, ChargeUI.class));
	}
}
