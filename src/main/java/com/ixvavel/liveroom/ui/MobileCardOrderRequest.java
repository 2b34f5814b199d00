/*
 * The callbacks PayUtil uses while polling an order. Each checkOrder asks about activity.orderId
 * for activity.userBase with a fresh MobileCardCheckOrderListener, and failure hides the progress
 * dialog and posts message 7.
 */
package com.ixvavel.liveroom.ui;

import android.os.Message;

import com.ixvavel.auth.util.PayUtil;

/**
 * @exclude 
 * 定单请求
 * 
 *
 */
final class MobileCardOrderRequest implements PayUtil.OrderRequest {
	/**
	 * This field is package-visible because MobileCardCheckOrderListener reaches the activity
	 * through it.
	 */
	MobileCardInputActivity activity;

	MobileCardOrderRequest(MobileCardInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void checkOrder() {
		PayUtil.checkOrderRequest(activity.orderId, activity.userBase,
				new MobileCardCheckOrderListener(MobileCardOrderRequest.this));
	}

	@Override
	public final void failure() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Message message = new Message();
		message.what = 7;
		activity.handler.sendMessage(message);
	}

}
