/*
 * Confirm button of the seat purchase dialog. It closes the dialog, reads the typed count, and
 * asks the manager to buy that many for the seat index it was created with.
 */
package com.ixvavel.au.ui.util;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class SeatInputConfirmListener
	implements android.view.View.OnClickListener
{
	SeatInputConfirmListener(LiveOccupySeatManager liveOccupySeatManager, Dialog dialog, EditText textInput, int i)
	{
		this.seatManager = liveOccupySeatManager;
		this.dialog = dialog;
		this.textInput = textInput;
		this.seatIndex = i;
	}

	@Override
	public final void onClick(View v)
	{
		// The dialog closes before parsing, so it goes away even when the input is rejected. A
		// value beyond int range also throws NumberFormatException and buys nothing.
		if(dialog!=null)
			dialog.dismiss();
		int count;
		try {
			count = Integer.valueOf(textInput.getText().toString());
		} catch (NumberFormatException e) {
			// No number of tickets was typed: nothing is bought.
			return;
		}
		seatManager.buySeat(count, seatIndex);
	}

	private LiveOccupySeatManager seatManager;
	private final Dialog dialog;
	private final EditText textInput;
	private final int seatIndex;
}
