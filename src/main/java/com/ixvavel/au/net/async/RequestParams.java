/*
 * Gives the loopj request parameters a name in the app's package.
 */
package com.ixvavel.au.net.async;

/**
 * The app's name for the loopj android-async-http request parameters.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
	public RequestParams() {
		super();
	}
}
