/*
 * Stand-in for the Umeng push SDK's message service, which is not served. No push service is
 * rebuilt: whoever delivers a message starts the service with the message JSON in the extra
 * "body", and it hands the intent to onMessage on its worker thread.
 */
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {
	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent != null && intent.getStringExtra("body") != null) {
			onMessage(this, intent);
		}
	}

	protected void onMessage(Context context, Intent intent) {
	}
}
