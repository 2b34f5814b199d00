/*
 * Stand-in for the Sina Weibo SDK 2.x, which is not served: answers users/show.json for the
 * signed-in identity of SsoHandler, whose uid and token the request must carry.
 */
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncWeiboRunner {
	/**
	 * httpMethod is ignored and no request leaves the device, where the SDK sends url and params
	 * over HTTP by that method.
	 */
	public static void requestAsync(final String url, final WeiboParameters params, String httpMethod, final RequestListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String[] user = SsoHandler.identity;
				if (!url.endsWith("/users/show.json") || user == null || !user[0].equals(params.get("uid"))
						|| !user[1].equals(params.get("access_token"))) {
					listener.onWeiboException(new WeiboException("invalid request"));
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("id", user[0]).put("name", user[2]).put("avatar_large", user[3]).toString());
				} catch (JSONException e) {
					listener.onWeiboException(new WeiboException(e.getMessage()));
				}
			}
		});
	}
}
