package com.ixvavel.auth.util;

import android.os.Handler;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

/**
 * Forwards a successful HTTP reply to handler as message 100, carrying the constructor's data
 * rather than the response content.
 */
final class MessageResponseHandler extends AsyncHttpResponseHandler {
    private final Handler handler;
    private final String data;

    MessageResponseHandler(Handler handler, String data) {
        this.handler = handler;
        this.data = data;
    }

    @Override // com.ixvavel.au.net.async.AsyncHttpResponseHandler
    public final void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override // com.ixvavel.au.net.async.AsyncHttpResponseHandler
    public final void onStart() {
        super.onStart();
    }

    @Override // com.ixvavel.au.net.async.AsyncHttpResponseHandler
    public final void onSuccess(String content) {
        // Failures send no message. With a null handler, success is dropped too.
        super.onSuccess(content);
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(100, this.data));
        }
    }
}
