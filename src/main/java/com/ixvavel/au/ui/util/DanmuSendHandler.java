/*
 * Handles the server reply to a bullet-comment send. A code of 200 hides the manager's broadcast
 * view, other codes show a send-failure toast, and a transport failure shows a timeout toast. Null
 * or unparseable bodies are ignored.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class DanmuSendHandler extends AsyncHttpResponseHandler {
	private LiveBroadCastManager manager;

	DanmuSendHandler(LiveBroadCastManager manager) {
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
				// A missing or non-numeric "code" reads as 0 and is treated as a failure.
				int code = json.optInt("code");
				if (code == 200) {
					manager.goneBroadCastView();
				} else {
					Utils.MakeToast(manager.mContext, "发送字幕弹失败");
				}
			}
		} catch (JSONException e) {
		}
	}
}
