/*
 * A dialog button listener that dismisses the dialog whichever button was pressed, since the which
 * argument is ignored.
 */
package com.ixvavel.liveroom.ui;

import android.content.DialogInterface;

/**
 * @exclude 
 * 对话框消失点击事件
 * 
 *
 */
final class DialogDismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
