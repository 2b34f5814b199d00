/*
 * Handles the reply to a charge request made from ChargeFragment. The constructor keeps no
 * reference. onSuccess parses the JSON body and reads its "data" string, and a null body or a
 * parse error is swallowed.
 */
package com.ixvavel.au.ui.fragment;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 充值返回回调
 *
 */
final class ChargeResponseHandler extends AsyncHttpResponseHandler {

	/**
	 * 构造方法
	 * 
	 * @param activity
	 */
	ChargeResponseHandler(ChargeFragment activity) {

	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				String status = jsonObject.optString("data");
				"1".equals(status);
			}
		} catch (Exception e) {

		}
	}
}
