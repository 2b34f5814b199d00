/*
 * HTTP response handler that, on success, posts the string given at construction to a Handler;
 * start and failure just defer to the base class.
 */
package com.ixvavel.auth.util;

import android.os.Handler;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

final class MessageResponseHandler extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final String data;

    MessageResponseHandler(Handler handler, String data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        if (this.handler != null) {
            // The message carries what 100 and the construction-time data as obj; the response
            // content itself is not passed on.
            this.handler.sendMessage(this.handler.obtainMessage(100, this.data));
        }
    }
}
