/*
 * Response handler for the order status request built by PayUtil.checkOrderRequest; it turns the
 * server's JSON reply into at most one call on the CheckOrderListener.
 */
package com.ixvavel.auth.util;

import android.util.Log;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class CheckOrderHandler extends AsyncHttpResponseHandler {
	private final String orderId;
	private final UserBase userBase;
	private final PayUtil.CheckOrderListener listener;

	CheckOrderHandler(final String orderId, final UserBase userBase, final PayUtil.CheckOrderListener listener) {
		this.orderId = orderId;
		this.userBase = userBase;
		this.listener = listener;
	}

	public final void onFailure(final Throwable e, final String content) {
		super.onFailure(e, content);
		Log.i("checkOrder failure", "content=" + content);
		listener.failure();
	}

	public final void onStart() {
		super.onStart();
		Log.i("checkOrder start", "orderId=" + orderId);
	}

	/**
	 * Success fires only when code is the string "200" and data.is_pay is true. A reply with
	 * another code, or with is_pay false, returns with no callback at all. A null body, bad JSON
	 * or a missing data object falls through to failure.
	 */
	public final void onSuccess(final String content) {
		super.onSuccess(content);
		Log.i("checkOrder success", "content=" + content);
		if (content != null) {
			try {
				final JSONObject mJSONObject = new JSONObject(content);
				if ("200".equals(mJSONObject.optString("code"))) {
					final boolean isPay = mJSONObject.getJSONObject("data").optBoolean("is_pay");
					Log.e("isPay", isPay + "");
					if (isPay) {
						this.listener.success();
					}
				}
				return;
			} catch (Exception e) {
			}
		}
		// 内容为空或解析失败
		listener.failure();
	}
}
