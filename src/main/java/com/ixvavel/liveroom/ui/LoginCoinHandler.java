/*
 * Turns a login-day reply into a call to showLoginCoinDialog with the UserBase given at
 * construction.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * Turns the login-day reply into the daily coin dialog; day 0 (coins already taken today) shows
 * none.
 */
final class LoginCoinHandler extends AsyncHttpResponseHandler {
	private LoginCoinUI loginCoinUI;
	private final UserBase userBase;

	LoginCoinHandler(LoginCoinUI loginCoinUI, UserBase userBase) {
		this.loginCoinUI = loginCoinUI;
		this.userBase = userBase;
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			// Any other code, or malformed JSON, shows nothing.
			if ("200".equals(json.optString("code"))) {
				// getJSONObject throws if data is missing, and that is caught below, so no dialog
				// appears.
				loginCoinUI.showLoginCoinDialog(loginCoinUI.context, json.getJSONObject("data").optInt("day"), userBase);
			}
		} catch (Exception e) {
		}
	}
}
