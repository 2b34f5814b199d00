/*
 * Response handler for PayUtil.createOrderRequest; it logs the amount and type when the request
 * starts and reports the outcome to a CreateOrderListener.
 */
package com.ixvavel.auth.util;

import android.util.Log;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

final class CreateOrderHandler extends AsyncHttpResponseHandler {
	private final String amount;
	private final String type;
	private final PayUtil.CreateOrderListener listener;

	CreateOrderHandler(final String amount, final String type, final PayUtil.CreateOrderListener listener) {
		this.amount = amount;
		this.type = type;
		this.listener = listener;
	}

	public final void onFailure(final Throwable e, final String content) {
		super.onFailure(e, content);
		Log.i("checkOrder failure", "content=" + content);
		listener.failure();
	}

	public final void onStart() {
		Log.i("createOrder start：", "amount:" + amount + " type:" + type);
		super.onStart();
	}

	/**
	 * The raw response body is passed on unparsed, so reading the order out of it is left to the
	 * listener.
	 */
	public final void onSuccess(final String content) {
		super.onSuccess(content);
		Log.i("createOrder success：", content);
		this.listener.success(content);
	}
}
