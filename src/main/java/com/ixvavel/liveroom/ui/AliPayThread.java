/*
 * Runs an AliPay payment for the given order info off the UI thread, then posts the returned
 * result string to the activity's handler as a message with what set to 2.
 */
package com.ixvavel.liveroom.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

final class AliPayThread extends Thread {
	
	private ZhifuBaoActivity activity;
	private final String payInfo;
	
	AliPayThread(ZhifuBaoActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public final void run() {
		AliPay aliPay=	new AliPay(activity, activity.mHandler);
		String result = aliPay.pay(payInfo);
		Log.i("ZhifuBaoActivity", "result = " + result);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
		
	}

}
