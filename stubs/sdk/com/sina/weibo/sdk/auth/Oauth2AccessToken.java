/* Stand-in for the Sina Weibo SDK 2.x, which is not served: only the members the app calls. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
	private final String uid;
	private final String token;

	private Oauth2AccessToken(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		return values == null ? null : new Oauth2AccessToken(values.getString("uid"), values.getString("access_token"));
	}

	/**
	 * Unlike the SDK's token, this checks no expiry, and the SDK's reads expires_in.
	 */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
