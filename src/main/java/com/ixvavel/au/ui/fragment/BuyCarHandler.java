/*
 * Response handler for a car purchase made from ShopCarFragment. onStart stores a new progress
 * dialog in the fragment's dialog field, and onSuccess and onFailure both dismiss it, so the
 * request must have started first. A failure shows a timeout toast. A non-null body is parsed, and
 * its code and JSON are passed to ShopCarFragment.showResult.
 */
package com.ixvavel.au.ui.fragment;

import android.util.Log;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class BuyCarHandler extends AsyncHttpResponseHandler {

	BuyCarHandler(ShopCarFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private ShopCarFragment fragment;

	@Override
	public final void onFailure(Throwable arg0, String msg) {
		super.onFailure(arg0, msg);
		Log.e("buyvip", "onFailure" + msg);

		fragment.dialog.dismiss();

		Utils.MakeToast(fragment.getActivity(), "网络连接超时");
	}

	@Override
	public final void onStart() {
		super.onStart();
		Log.e("buyvip", "start");
		fragment.dialog = Utils.showProgressDialog(fragment.getActivity(),
				"购买中...", true);
		fragment.dialog.show();
	}

	@Override
	public final void onSuccess(String str) {
		super.onSuccess(str);
		Log.e("buyvip", "onSuccess" + str);

		fragment.dialog.dismiss();

		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				String code = json.optString("code");

				ShopCarFragment.showResult(fragment, code, json);
			} catch (Exception e) {
				Utils.MakeToast(fragment.getActivity(), "购买失败，请重试！");
			}
		}
	}
}
