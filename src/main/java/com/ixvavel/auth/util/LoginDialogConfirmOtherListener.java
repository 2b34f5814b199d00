package com.ixvavel.auth.util;

import android.app.AlertDialog;
import android.view.View;

final class LoginDialogConfirmOtherListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Utils.LoginDialogListenner listener;

    LoginDialogConfirmOtherListener(AlertDialog dlg, Utils.LoginDialogListenner l) {
        this.dialog = dlg;
        this.listener = l;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Dismisses before confirm. The dialog may be null, but the listener is required.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.listener.confirm();
    }
}
