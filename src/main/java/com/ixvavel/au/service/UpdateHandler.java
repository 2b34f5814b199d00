/*
 * Handles the result message from UpdateDownloadThread on the update service's handler, updates
 * the update notification and stops the service in every case. What 0 clears the downloading flag
 * and shows a failure notice. What 1 shows a success notice whose tap opens the downloaded file
 * for install, and also starts the install right away.
 */
package com.ixvavel.au.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixvavel.au.R;
import com.ixvavel.auth.util.FileUtil;

/**
 * 更新处理
 */
final class UpdateHandler extends Handler {

	private UpdateService service;

	UpdateHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UpdateService.isDownloading = false;
			// Assigning FLAG_AUTO_CANCEL replaces any earlier flags, so the notice is removed once
			// it is tapped.
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			PendingIntent pendingIntent = PendingIntent.getActivity(service,
					1000, new Intent(), 0);
			service.setLatestEventInfo(UpdateService.notificationTitle,
					service.getString(R.string.down_fail), pendingIntent);
			service.notificationManager
					.notify(R.layout.notification_item, service.notification);
			service.stopSelf();
			break;
		case 1:
			UpdateService.isDownloading = false;
			// If the file is missing, no notification is posted; a toast asks the user to download
			// again, and the service still stops.
			if (FileUtil.updateFile.exists()) {
				Uri uri = Uri.fromFile(FileUtil.updateFile);
				Intent iinstall = new Intent(Intent.ACTION_VIEW);
				iinstall.setDataAndType(uri, "application/vnd.android.package-archive");
				service.pendingIntent = PendingIntent.getActivity(service, 1000,
						iinstall, 0);
				service.notification.flags = Notification.FLAG_AUTO_CANCEL;
				service.setLatestEventInfo(
						UpdateService.notificationTitle,
						service.getString(R.string.down_sucess), service.pendingIntent);
				service.notificationManager
						.notify(R.layout.notification_item, service.notification);
				FileUtil.isApkDownload = true;
				UpdateService.installApk(service);
			} else {
				Toast.makeText(service.getBaseContext(), "文件已丢失，请重新下载!",
						Toast.LENGTH_SHORT).show();
			}
			service.stopSelf();
			break;
		}
	}
}
