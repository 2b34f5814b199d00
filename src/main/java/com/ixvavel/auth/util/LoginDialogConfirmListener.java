/*
 * Click handler that closes its dialog and then tells the caller's listener the user confirmed.
 */
package com.ixvavel.auth.util;

import android.app.AlertDialog;
import android.view.View;

final class LoginDialogConfirmListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Utils.LoginDialogListenner listener;

    LoginDialogConfirmListener(AlertDialog dlg, Utils.LoginDialogListenner l) {
        this.dialog = dlg;
        this.listener = l;
    }

    @Override
    public final void onClick(View v) {
        // The dialog may be null, but the listener is called without a check.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.listener.confirm();
    }
}
