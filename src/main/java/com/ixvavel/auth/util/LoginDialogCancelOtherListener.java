package com.ixvavel.auth.util;

import android.app.AlertDialog;
import android.view.View;

final class LoginDialogCancelOtherListener implements View.OnClickListener {
    private final AlertDialog dialog;

    LoginDialogCancelOtherListener(AlertDialog dlg) {
        this.dialog = dlg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // cancel() also runs the dialog's cancel listener. The dialog must be non-null.
        this.dialog.cancel();
    }
}
