/*
 * Click handler that cancels the dialog it was built with, so the dialog's cancel path runs rather
 * than a plain dismiss.
 */
package com.ixvavel.auth.util;

import android.app.AlertDialog;
import android.view.View;

final class LoginDialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    LoginDialogCancelListener(AlertDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.cancel();
    }
}
