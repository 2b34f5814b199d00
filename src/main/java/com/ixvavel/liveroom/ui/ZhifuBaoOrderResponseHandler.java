/*
 * Drives the mobile-pay request for ZhifuBaoActivity. onStart creates and shows a progress dialog,
 * and both onSuccess and onFailure hide it, so onStart must run before either reply handler
 * touches progressDialog.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

/**
 * @exclude 
 * 充值请求接收响应
 * 
 *
 */
final class ZhifuBaoOrderResponseHandler extends
		AsyncHttpResponseHandler {
	private ZhifuBaoActivity activity;

	ZhifuBaoOrderResponseHandler(ZhifuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Failure is always reported as a server timeout, whatever the error was.
		Utils.MakeToast(activity.getApplicationContext(), "服务器连接超时");
	}

	@Override
	public final void onStart() {
		super.onStart();
		activity.progressDialog = Utils.showProgressDialog(activity,
				"请稍后...", true);
		activity.progressDialog.show();
	}

	@Override
	public final void onSuccess(String content) {
		super.onSuccess(content);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				// A code "200" reply stores data.transactionno in the activity and then calls
				// doMobilePay.
				if ("200".equals(jsonObject.optString("code"))) {
					JSONObject dataJsonObject = jsonObject
							.optJSONObject("data");
					activity.transactionNum = dataJsonObject
							.optString("transactionno");
					// 最后调用支付
					activity.doMobilePay();
				} else {
					// Other codes show a failure toast, while null content or any exception shows
					// nothing.
					Utils.MakeToast(activity.getApplicationContext(), "充值失败");
				}
			}
		} catch (Exception e) {

		}
	}
}
