/*
 * Click listener that cancels the dialog it was built with, so that dialog's cancel listener runs
 * as well as dismissing it.
 */
package com.ixvavel.au.ui.util;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener
	implements android.view.View.OnClickListener
{

	DialogCancelListener(Dialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v)
	{
		dialog.cancel();
	}

	private final Dialog dialog;
}
