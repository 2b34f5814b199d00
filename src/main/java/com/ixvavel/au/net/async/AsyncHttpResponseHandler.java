package com.ixvavel.au.net.async;

/**
 * The app's name for the loopj android-async-http response handler; subclasses override
 * onStart(), onSuccess(String) and onFailure(Throwable, String).
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	public AsyncHttpResponseHandler() {
		super();
	}
}
