package com.ixvavel.auth.util;

import android.app.AlertDialog;
import android.view.View;

final class LoginDialogConfirmAltListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Utils.LoginDialogListenner listener;

    LoginDialogConfirmAltListener(AlertDialog dlg, Utils.LoginDialogListenner l) {
        this.dialog = dlg;
        this.listener = l;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The dialog closes before confirm is called. A null dialog is allowed, but a null
        // listener throws.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.listener.confirm();
    }
}
