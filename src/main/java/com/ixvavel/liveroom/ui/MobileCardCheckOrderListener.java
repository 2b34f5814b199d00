/*
 * Receives the outcome of an order status check started by MobileCardOrderRequest and reports it
 * to MobileCardInputActivity. Both paths dismiss the progress dialog if it is shown. Then success
 * posts message 4 and failure posts message 7 to the activity's handler, which stops checking and
 * shows the matching toast.
 */
package com.ixvavel.liveroom.ui;

import android.os.Message;

import com.ixvavel.auth.util.PayUtil;

/**
 * @exclude 
 * 检查定单监听器
 * 
 *
 */
final class MobileCardCheckOrderListener implements PayUtil.CheckOrderListener {
	private MobileCardOrderRequest orderRequest;

	MobileCardCheckOrderListener(MobileCardOrderRequest orderRequest) {
		this.orderRequest = orderRequest;
	}

	@Override
	public final void success() {
		if (orderRequest.activity.progressDialog.isShowing()) {
			orderRequest.activity.progressDialog.dismiss();
		}
		Message message = new Message();
		message.what = 4;
		orderRequest.activity.handler.sendMessage(message);
	}

	@Override
	public final void failure() {
		if (orderRequest.activity.progressDialog.isShowing()) {
			orderRequest.activity.progressDialog.dismiss();
		}
		Message message = new Message();
		message.what = 7;
		orderRequest.activity.handler.sendMessage(message);

	}
}
