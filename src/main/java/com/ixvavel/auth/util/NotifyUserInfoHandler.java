/*
 * Relays the user info request made by PayUtil.notifyUserInfoRequest to its listener: the raw body
 * on success and a bare failure call otherwise, with no parsing or logging.
 */
package com.ixvavel.auth.util;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

final class NotifyUserInfoHandler extends AsyncHttpResponseHandler {
	private final PayUtil.NotifyUserInfoListener listener;

	NotifyUserInfoHandler(final PayUtil.NotifyUserInfoListener listener) {
		this.listener = listener;
	}

	public final void onFailure(final Throwable e, final String content) {
		super.onFailure(e, content);
		this.listener.failure();
	}

	public final void onStart() {
		super.onStart();
	}

	public final void onSuccess(final String content) {
		super.onSuccess(content);
		this.listener.success(content);
	}
}
