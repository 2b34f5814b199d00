/*
 * Stand-in for the Tencent Open SDK (QQ login), which is not served. It rebuilds no sign-in
 * service: login reports "cancelled" unless a test has set, with signInAs, the QQ identity to
 * sign in as; then it opens that session and hands openid and access_token to the listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private static QQToken identity;

	/** Test hook: the QQ user that the next login signs in as; null signs nobody in. */
	public static void signInAs(String openId, String accessToken, String nickname, String avatar) {
		identity = openId == null ? null : new QQToken(openId, accessToken, nickname, avatar);
		QQToken.session = null;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (identity == null) {
					listener.onCancel();
					return;
				}
				QQToken.session = identity;
				try {
					// Carries only openid and access_token, without the ret, expires_in and other
					// fields of the SDK's login reply.
					listener.onComplete(new JSONObject().put("openid", identity.openId).put("access_token", identity.accessToken));
				} catch (JSONException e) {
					listener.onError(new UiError());
				}
			}
		});
	}
}
