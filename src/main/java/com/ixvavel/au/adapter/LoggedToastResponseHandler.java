/*
 * Response handler for audience actions that toasts the outcome. Failure shows a fixed message,
 * code 200 a success message, and any other code a message looked up from that code. The raw body
 * is logged at error level before parsing.
 */
package com.ixvavel.au.adapter;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Logger;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoggedToastResponseHandler extends AsyncHttpResponseHandler {
	private AudienceAdapter audienceAdapter;

	LoggedToastResponseHandler(AudienceAdapter audienceAdapter) {
		this.audienceAdapter = audienceAdapter;
	}
	
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		Utils.MakeToast(audienceAdapter.mContext, "连接超时");
		
	}

	@Override
	public final void onSuccess(String content) {
		super.onSuccess(content);
		// A reply without a code field gets optInt's default 0, which falls through to the code
		// lookup.
		int code = 0;
		if (content != null) {
			Logger.e("vvvvvvvvvvvvvvvvvvvvvvv", content);
			try {
				JSONObject response = new JSONObject(content);
				code = response.optInt("code");
				if (code == 200) {
					Utils.MakeToast(audienceAdapter.mContext, "操作成功！");
				} else {
					Utils.MakeToast(audienceAdapter.mContext,
							MyToast.showMessageByCode(code));
				}
		
			} catch (JSONException e) {
			}
		}
	}
}
