/*
 * Response handler for a noble purchase made from ShopNobelFragment. onStart puts a progress
 * dialog in the fragment's dialog field, and onSuccess and onFailure both dismiss it. A failure
 * shows a timeout toast. A non-null body is parsed and passed, along with its code, to
 * ShopNobelFragment.showResult.
 */
package com.ixvavel.au.ui.fragment;

import android.util.Log;

import com.ixvavel.au.bean.VipBean;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

/**
 * Same dialog lifecycle as BuyCarHandler. It also passes the bean's vip type on to showResult.
 */
final class NobelBuyHandler extends AsyncHttpResponseHandler {

	NobelBuyHandler(ShopNobelFragment fragment, VipBean paramVipBean) {
		super();
		this.fragment = fragment;
		this.bean = paramVipBean;
	}

	private final VipBean bean;

	private ShopNobelFragment fragment;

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
		Log.e("buynobel", "start");
		fragment.dialog = Utils.showProgressDialog(fragment.getActivity(),
				"购买中...", true);
		fragment.dialog.show();
	}

	@Override
	public final void onSuccess(String str) {
		super.onSuccess(str);
		Log.e("buynobel", "onSuccess" + str);

		fragment.dialog.dismiss();

		if (str != null) {
			try {
				JSONObject json = new JSONObject(str);
				String code = json.optString("code");

				ShopNobelFragment.showResult(fragment, code, json, bean.getVipType());
			} catch (Exception e) {
				Utils.MakeToast(fragment.getActivity(), "购买失败，请重试！");
			}
		}
	}
}
