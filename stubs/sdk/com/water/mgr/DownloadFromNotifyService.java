/*
 * Stand-in for the outside download service that the push notifications hand apps to: it
 * downloads the file at "downurl" into the app's files, named after "pname" (or the url), shows
 * its progress and result as a notification under "name" with the "image" icon, and on success
 * offers the install.
 */
package com.water.mgr;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ixvavel.au.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class DownloadFromNotifyService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		final String url = intent == null ? null : intent.getStringExtra("downurl");
		if (url == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String name = String.valueOf(intent.getStringExtra("name"));
		final String pname = intent.getStringExtra("pname");
		final Bitmap icon = intent.getParcelableExtra("image");
		final int id = url.hashCode();
		notify(id, name, "正在下载", icon, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(getFilesDir(), pname != null ? pname : Uri.parse(url).getLastPathSegment());
				try {
					InputStream in = new URL(url).openStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					DownloadFromNotifyService.this.notify(id, name, "下载完成，点击安装", icon,
							PendingIntent.getActivity(DownloadFromNotifyService.this, id, install, PendingIntent.FLAG_IMMUTABLE));
				} catch (Exception e) {
					DownloadFromNotifyService.this.notify(id, name, "下载失败", icon, null);
				}
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	void notify(int id, String title, String text, Bitmap icon, PendingIntent open) {
		Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(icon)
				.setContentTitle(title).setContentText(text).setContentIntent(open).setAutoCancel(true).getNotification();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
