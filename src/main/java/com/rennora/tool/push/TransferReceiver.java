/*
 * Routes on the "type" extra. The store branch builds its Intent through
 * MyPushIntentService.startAppStoreToWebView with the "downurl" extra. Any other value, a missing
 * type included, forwards all of the broadcast's extras to DownloadFromNotifyService.
 */
package com.rennora.tool.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.water.mgr.DownloadFromNotifyService;

/**
 * A click on a promotion notification: the app goes to the 360 store's page for it when the store
 * is installed ("downInAppStore"), or else to the download service with the same extras.
 */
public class TransferReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("downInAppStore".equals(intent.getStringExtra("type"))) {
			context.startActivity(MyPushIntentService.startAppStoreToWebView(context, intent.getStringExtra("downurl"), 1801));
		} else {
			context.startService(new Intent(context, DownloadFromNotifyService.class).putExtras(intent));
		}
	}
}
