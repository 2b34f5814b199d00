/*
 * Builds and shows the AlertDialog at once. The same listener gets both buttons, so it tells send
 * from cancel by the which argument, DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.rennora.tool.phone.helper.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixvavel.au.R;

public class DialogUtil {
	/** Asks whether to send the report of the last crash; both buttons go to the listener. */
	public static void showCrashUploadDialog(Activity activity, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(R.string.crash_upload_title).setMessage(R.string.crash_upload_message)
				.setPositiveButton(R.string.crash_upload_send, listener).setNegativeButton(R.string.crash_upload_cancel, listener).show();
	}
}
