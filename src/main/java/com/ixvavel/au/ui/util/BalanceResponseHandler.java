/*
 * Reads a balance response for LiveGiftManager. When the code field is the string "200", it writes
 * the money and tokencoin values of the data object into the manager's moneyText and coinText
 * labels; any other code is only logged.
 */
package com.ixvavel.au.ui.util;

import android.util.Log;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class BalanceResponseHandler extends AsyncHttpResponseHandler {
	private LiveGiftManager manager;

	BalanceResponseHandler(LiveGiftManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onFailure(Throwable error, String msg) {
		super.onFailure(error, msg);

	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	@Override
	public final void onSuccess(String obj) {
		super.onSuccess(obj);
		JSONObject jsonObject;
		String code;
		try {
			if (obj != null) {
				jsonObject = new JSONObject(obj);
				code = jsonObject.optString("code");
				if ("200".equals(code)) {
					JSONObject info = jsonObject.optJSONObject("data");
					// If data is missing, info is null; the exception this raises ends in the
					// empty catch and leaves both labels unchanged.
					manager.moneyText.setText("我的九币:" + info.optString("money"));
					manager.coinText.setText("我的九点："
							+ info.optString("tokencoin"));
				} else {
					Log.i("获取余额", "失败");
				}
			}

		} catch (Exception e) {
		}

	}

}
