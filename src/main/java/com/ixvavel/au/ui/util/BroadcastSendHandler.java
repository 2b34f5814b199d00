/*
 * Handles the server reply to a broadcast send for a LiveBroadCastManager. A JSON body whose
 * integer code is 200 hides the manager's broadcast view, and any other code shows a failure
 * toast. A transport failure shows a timeout toast, while null content or an unparseable body is
 * dropped without feedback.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class BroadcastSendHandler extends AsyncHttpResponseHandler {
	private LiveBroadCastManager manager;	BroadcastSendHandler(LiveBroadCastManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Utils.MakeToast(manager.mContext, "连接超时");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			if (content != null) {
				JSONObject json = new JSONObject(content);
				// optInt yields 0 when "code" is missing or not numeric, so such replies take the
				// failure branch.
				int code = json.optInt("code");
				if (code == 200) {
					manager.goneBroadCastView();
				} else {
					Utils.MakeToast(manager.mContext, "发送广播失败");
				}
			}
		} catch (JSONException e) {
		}
	}
}
