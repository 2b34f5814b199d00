/*
 * Stand-in for the Tencent Open SDK (QQ login), which is not served: answers get_user_info with
 * the nickname and avatar of the signed-in session it was given.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/**
	 * Answers only nickname and figureurl_qq_2, without the ret code and the other fields of the
	 * SDK's reply.
	 */
	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (token == null || token != QQToken.session) {
						listener.onError(new UiError());
						return;
					}
					listener.onComplete(new JSONObject().put("nickname", token.nickname).put("figureurl_qq_2", token.avatar));
				} catch (JSONException e) {
					listener.onError(new UiError());
				}
			}
		});
	}
}
