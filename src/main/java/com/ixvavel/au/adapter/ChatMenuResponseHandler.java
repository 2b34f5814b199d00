/*
 * Receives the reply to a chat-menu action and shows the result as a toast, using the owning
 * adapter's context.
 */
package com.ixvavel.au.adapter;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the outcome of a mute, unmute or kick chosen from a chat name's menu.
 */
final class ChatMenuResponseHandler extends AsyncHttpResponseHandler {
	private ChatMenuClickListener listener;

	ChatMenuResponseHandler(ChatMenuClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Every failure shows the same timeout text, whatever its cause.
		Utils.MakeToast(listener.adapter.mContext, "连接超时");
	}

	@Override
	public final void onSuccess(String content) {
		super.onSuccess(content);
		try {
			// A reply without a code reads as 0 and goes to MyToast for its message. A reply that
			// is not JSON shows nothing at all.
			int code = new JSONObject(content).optInt("code");
			Utils.MakeToast(listener.adapter.mContext, code == 200 ? "操作成功！" : MyToast.showMessageByCode(code));
		} catch (JSONException e) {
		}
	}
}
