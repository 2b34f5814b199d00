/*
 * Stand-in for the Sina Weibo SDK 2.x, which is not served. It rebuilds no sign-in service:
 * authorize reports "cancelled" unless a test has set, with signInAs, the Weibo identity to
 * sign in as; then it hands uid and access_token to the listener.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	/** Test hook: uid, access token, name and avatar of the Weibo user; null signs nobody in. */
	public static String[] identity;
	private final WeiboAuth auth;

	public SsoHandler(Activity activity, WeiboAuth auth) {
		this.auth = auth;
	}

	public static void signInAs(String uid, String token, String name, String avatar) {
		identity = uid == null ? null : new String[] { uid, token, name, avatar };
	}

	public void authorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(auth.appKey)) {
					listener.onWeiboException(new WeiboException("no app key"));
				} else if (identity == null) {
					listener.onCancel();
				} else {
					Bundle values = new Bundle();
					values.putString("uid", identity[0]);
					values.putString("access_token", identity[1]);
					listener.onComplete(values);
				}
			}
		});
	}

	/**
	 * Empty here, where the SDK passes the Weibo client's activity result back to the listener.
	 * This stub answers from authorize alone.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
