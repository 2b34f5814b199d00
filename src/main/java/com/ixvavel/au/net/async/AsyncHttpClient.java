/*
 * Gives the loopj async HTTP client a name in the app's own package and adds no behaviour of its
 * own.
 */
package com.ixvavel.au.net.async;

/**
 * The app's name for the loopj android-async-http client (1.4.4, the String-callback API).
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
	public AsyncHttpClient() {
		super();
	}
}
