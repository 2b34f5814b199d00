/*
 * When built with true, any button of the dialog triggers
 * LiveFragment.startRefreshAnchorList(true); when built with false, the click does nothing.
 */
package com.bravevex.live.fragment;

import android.content.DialogInterface;

/**
 * 确认提示框的按钮事件处理监听器。
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final boolean refreshOnConfirm;

    ConfirmDialogListener(boolean refreshFlag) {
        super();
        this.refreshOnConfirm = refreshFlag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (refreshOnConfirm) {
            LiveFragment.startRefreshAnchorList(true);
        }
    }
}
