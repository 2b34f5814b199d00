/*
 * Handles the HTTP reply to a login-coin claim. On a JSON reply with code "200", it copies money
 * and tokencoin into the shared NineShowApplication.mUserBase. It then tells the manager to notify
 * state, shows a success toast and closes LoginCoinUI's dialog if it is showing.
 */
package com.ixvavel.liveroom.ui;

import android.util.Log;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

/**
 * @exclude 登录领取金币 HTTP 响应处理
 */
final class LoginCoinResponseHandler extends AsyncHttpResponseHandler {
	/** 登录领取金币 */
	private LoginCoinUI loginCoinUI;

	/** 构造方法 */
	LoginCoinResponseHandler(LoginCoinUI loginCoinUI) {
		this.loginCoinUI = loginCoinUI;
	}

	/** 处理登录领取金币结果 */
	@Override
	public final void onSuccess(String message) {
		super.onSuccess(message);

		try {
			if (Utils.isNotEmptyString(message)) {
				JSONObject jsonObject = new JSONObject(message);
				// Any other code, an empty message or a parse error leaves the user data and the
				// dialog unchanged, and exceptions only reach the log.
				if ("200".equals(jsonObject.optString("code"))) {
					JSONObject dataJsonObject = jsonObject
							.optJSONObject("data");
					NineShowApplication.mUserBase.setMoney(dataJsonObject
							.optInt("money"));
					NineShowApplication.mUserBase.setTokencoin(dataJsonObject
							.optInt("tokencoin"));
					NineShowApplication.getManager().notifyState();

					// 显示成功
					Utils.MakeToast(loginCoinUI.context,
							"领取成功！明天也要来哦  :)");
					if (loginCoinUI.dialog != null && loginCoinUI.dialog.isShowing()) {
						loginCoinUI.dialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			Log.e("LoginCoinUI", "" + e.getMessage());
		}
	}
}
