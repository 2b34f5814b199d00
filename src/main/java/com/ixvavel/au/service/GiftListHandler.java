/*
 * Receives the gift list response. A non-null body is parsed on a new GiftListParser thread; a
 * failure or a null body clears isRunning and stops the service, which ends the chain.
 */
package com.ixvavel.au.service;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

final class GiftListHandler extends AsyncHttpResponseHandler {

	private DownLoadService service;

	GiftListHandler(DownLoadService service) {
		this.service = service;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		service.isRunning = false;
		service.stopSelf();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		if (response != null) {
			new GiftListParser(service, response).start();
		} else {
			service.isRunning = false;
			service.stopSelf();
		}
	}
}
