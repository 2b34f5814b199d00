/*
 * Shows a centred popup offering to charge.
 */
package com.ixvavel.auth.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixvavel.au.R;

/**
 * The "not enough money" window: its charge button opens ChargeUI, its close button hides it.
 */
public class MyDialogs {
	public static void showBuyWindow(Activity activity, View anchor) {
		View view = activity.getLayoutInflater().inflate(R.layout.liveroom_charge_dialog_layout, null);
		// Focusable, so the popup takes key input such as Back while it is up.
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// The charge listener is given the popup and the activity that opens ChargeUI.
		view.findViewById(R.id.shop_dialog_buy).setOnClickListener(new ChargeClickListener(popup, activity));
		view.findViewById(R.id.shop_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		// The anchor may be null (no focused view): the window's own root serves then.
		popup.showAtLocation(anchor != null ? anchor : activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
