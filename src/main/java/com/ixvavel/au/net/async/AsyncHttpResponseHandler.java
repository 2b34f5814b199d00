/*
 * Routes loopj reply messages so that subclass callbacks always get a chance to run. Every message
 * a handler sends puts the handler in one static set. The message then goes through loopj's own
 * path, or, when the handler was made on a thread without a Looper, it is posted to the main
 * thread. handleMessage takes the handler out of the set only after it has processed the finish
 * message. Each handler is therefore held strongly from its first message through its last
 * callback.
 */
package com.ixvavel.au.net.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's name for the loopj android-async-http response handler; subclasses override
 * onStart(), onSuccess(String) and onFailure(Throwable, String). loopj 1.4.4 reaches the handler
 * from the UI thread only through a weak reference, so a handler nothing else holds could be
 * collected before its reply is handled; each one is kept here until its finish message. loopj
 * handles the replies of a handler made on a thread without a Looper (a Timer's) on the pool
 * thread; those go to the main thread here instead.
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * Static and synchronized, because pool threads add to it and the main thread removes from it.
	 * A Set ignores repeated adds, so a handler is held once however many messages it sends.
	 */
	private static final Set<AsyncHttpResponseHandler> pending = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());
	/**
	 * Fixed once, on the constructing thread: non-null only when that thread has no Looper, and
	 * then it targets the main Looper.
	 */
	private final Handler mainThread = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : null;

	public AsyncHttpResponseHandler() {
		super();
	}

	@Override
	protected void sendMessage(final Message msg) {
		// Added before the message is sent or posted, so the handler is already held when the
		// message arrives.
		pending.add(this);
		if (mainThread == null) {
			super.sendMessage(msg);
		} else {
			// The message is processed here, on the main thread, instead of through loopj's
			// sendMessage, so onStart, onSuccess and onFailure run on the main thread for these
			// handlers.
			mainThread.post(new Runnable() {
				@Override
				public void run() {
					handleMessage(msg);
				}
			});
		}
	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Removal comes after super has run the callbacks, so the handler stays reachable until
		// its last callback returns.
		if (msg.what == FINISH_MESSAGE) {
			pending.remove(this);
		}
	}
}
