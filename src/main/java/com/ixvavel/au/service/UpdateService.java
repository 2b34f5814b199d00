/*
 * Runs one update download in a started service. onStartCommand reads the name and URL and points
 * FileUtil.updateFile at a cache file named after the app. It resets FileUtil.isApkDownload, posts
 * a notification with a custom layout and starts an UpdateDownloadThread given this service.
 * downloadUpdateFile streams the URL to a path and advances that notification's progress bar.
 * installApk hands FileUtil.updateFile to the package installer. The static fields are shared with
 * the rest of the package, and a start while isDownloading is true is ignored.
 */
package com.ixvavel.au.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixvavel.au.R;
import com.ixvavel.auth.util.FileUtil;
import com.ixvavel.auth.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version (extras KeyAppName and KeyDownUrl) with a progress notification,
 * then notifies the result and offers the install.
 */
public class UpdateService extends Service {
	/**
	 * Static, so it applies across service instances. This class only reads it.
	 */
	static boolean isDownloading;
	static String notificationTitle;
	static String downloadUrl;
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	Handler handler = new UpdateHandler(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or a start during a download, does nothing, and START_NOT_STICKY keeps
		// the system from restarting the service with a null intent.
		if (intent != null && !isDownloading) {
			notificationTitle = intent.getStringExtra("KeyAppName");
			downloadUrl = intent.getStringExtra("KeyDownUrl");
			// An app name such as "Show" gives "Show.apk" in the cache directory.
			FileUtil.updateFile = new File(Utils.getCachDir(this), notificationTitle + ".apk");
			FileUtil.isApkDownload = false;
			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
			// Must come before the contentView lines, because setLatestEventInfo replaces the
			// notification object and would drop a view set earlier.
			setLatestEventInfo(notificationTitle, "", pendingIntent);
			notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
			notification.contentView.setTextViewText(R.id.notification_title, notificationTitle);
			// The id R.layout.notification_item is reused by downloadUpdateFile, so progress
			// updates replace this notification instead of adding new ones.
			notificationManager.notify(R.layout.notification_item, notification);
			new UpdateDownloadThread(this).start();
		}
		return START_NOT_STICKY;
	}

	/** Replaces the notification with one showing the title and text, opening the intent. */
	void setLatestEventInfo(CharSequence title, CharSequence text, PendingIntent intent) {
		// Carries over the flags of the notification being replaced, ORed into the new one. On the
		// first call there is none, so this is 0.
		int flags = notification == null ? 0 : notification.flags;
		notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(title).setContentText(text).setContentIntent(intent).getNotification();
		notification.flags |= flags;
	}

	/** Saves the file at url to path, moving the notification's progress bar; returns its size. */
	long downloadUpdateFile(String url, String path) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(20000);
		// getContentLength returns -1 when the server sends no length, and the progress bar then
		// stays at 0.
		long total = connection.getContentLength();
		long done = 0;
		int shown = 0;
		InputStream in = connection.getInputStream();
		FileOutputStream out = new FileOutputStream(path);
		byte[] buffer = new byte[8192];
		// read returns -1 at end of stream, which ends the loop.
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
			done += n;
			// Multiplies before dividing to keep precision. For example, done 250,000 of total
			// 1,000,000 gives 25.
			int percent = total > 0 ? (int) (done * 100 / total) : 0;
			// Redraws only after a gain of at least 10 points since the last redraw. With shown at
			// 10, a percent of 19 is skipped and 23 redraws, so there are about ten updates at
			// most instead of one per 8 KB read.
			if (percent >= shown + 10) {
				shown = percent;
				notification.contentView.setProgressBar(R.id.notification_progress, 100, percent, false);
				notificationManager.notify(R.layout.notification_item, notification);
			}
		}
		out.close();
		in.close();
		connection.disconnect();
		// Returns the bytes actually written, which can differ from the advertised length.
		return done;
	}

	static void installApk(UpdateService service) {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(FileUtil.updateFile), "application/vnd.android.package-archive");
		// Required because the activity is started from a service context, which has no task of
		// its own.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(install);
	}
}
