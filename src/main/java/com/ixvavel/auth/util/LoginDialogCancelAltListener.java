package com.ixvavel.auth.util;

import android.app.AlertDialog;
import android.view.View;

final class LoginDialogCancelAltListener implements View.OnClickListener {
    private final AlertDialog dialog;

    LoginDialogCancelAltListener(AlertDialog dlg) {
        this.dialog = dlg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Uses cancel(), so cancel listeners run. A null dialog throws here.
        this.dialog.cancel();
    }
}
