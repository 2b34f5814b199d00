/*
 * Handles the reply to the card submission request. A code "200" reply starts order polling
 * through MobileCardInputActivity.startCheckOrder. Any other code posts message 5, which shows a
 * network-retry toast.
 */
package com.ixvavel.liveroom.ui;

import android.os.Message;
import android.util.Log;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @exclude 
 * 第二次请求的响应处理
 * 
 *
 */
final class MobileCardSecondResponseHandler extends
		AsyncHttpResponseHandler {
	private MobileCardInputActivity activity;

	MobileCardSecondResponseHandler(MobileCardInputActivity activity) {
		this.activity = activity;
	}

	/**
	 * The failure and start handlers add nothing beyond the base handler.
	 */
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String content) {
		super.onSuccess(content);
		Log.i("secondcontent", "secondcontent= " + content.toString());
		// Only a JSONException is caught, so malformed text posts no message at all.
		try {
			JSONObject jsonObject = new JSONObject(content);
			if ("200".equals(jsonObject.optString("code"))) {
				MobileCardInputActivity.startCheckOrder(activity);
			} else {
				Message message = new Message();
				message.what = 5;
				activity.handler.sendMessage(message);
			}
		} catch (JSONException e) {
		}
	}
}
