package com.ixvavel.auth.util;

import android.app.AlertDialog;
import android.view.View;

final class LoginDialogCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    LoginDialogCancelListener(AlertDialog dlg) {
        this.dialog = dlg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // cancel(), not dismiss(), so any cancel listener fires. The dialog must not be null.
        this.dialog.cancel();
    }
}
