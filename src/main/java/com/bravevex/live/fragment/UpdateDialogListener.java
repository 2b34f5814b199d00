/*
 * When the update dialog's button is pressed, passes the app name and download URL from the static
 * versionInfo to UpdateService and starts it. If no version info has been loaded yet, a toast asks
 * the user to check the network.
 */
package com.bravevex.live.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.ixvavel.au.service.UpdateService;

/**
 * 版本更新提示框的按钮事件处理监听器。
 */
final class UpdateDialogListener implements DialogInterface.OnClickListener {
    private final Context context;

    UpdateDialogListener(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so any button of the dialog starts the update.
        Intent intent = new Intent(context, UpdateService.class);

        if (LiveFragment.versionInfo != null) {
            intent.putExtra("KeyAppName", LiveFragment.versionInfo.getApp_name());
            intent.putExtra("KeyDownUrl", new StringBuilder(String.valueOf(LiveFragment.versionInfo.getApp_download_url())).append("?").toString());

            Log.e("kikiki", LiveFragment.versionInfo.getApp_name());
            Log.e("tytyty", LiveFragment.versionInfo.getApp_download_url());

            context.startService(intent);
        } else {
            Toast.makeText(context, "请检查当前网络是否畅通，", Toast.LENGTH_SHORT).show();
        }
    }
}
