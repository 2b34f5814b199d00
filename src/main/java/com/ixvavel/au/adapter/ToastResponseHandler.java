/*
 * Toasts the outcome of an audience action without logging the body. Failure shows a fixed
 * message, code 200 a success message, and any other code a message looked up from that code.
 */
package com.ixvavel.au.adapter;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class ToastResponseHandler extends AsyncHttpResponseHandler {
	private AudienceAdapter audienceAdapter;

	ToastResponseHandler(AudienceAdapter audienceAdapter) {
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
		int code = 0;
		try {
			if (content != null) {
				JSONObject response = new JSONObject(content);
				// A missing code field yields 0 and goes to the lookup, while malformed JSON or a
				// null body shows no toast.
				code = response.optInt("code");
				if (code == 200) {
					Utils.MakeToast(audienceAdapter.mContext, "操作成功！");
				} else {
					Utils.MakeToast(audienceAdapter.mContext,
							MyToast.showMessageByCode(code));
				}
			}
		} catch (JSONException e) {
		}
		
	}
}
