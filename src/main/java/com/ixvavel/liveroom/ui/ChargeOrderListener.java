/*
 * Receives the outcome of creating a recharge order and closes the activity's progress dialog in
 * both cases. On a code-200 reply it stores data.orderid on the activity as orderSubject and
 * passes it to getEbankNum. Other codes and request failures show a toast.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.auth.util.PayUtil.CreateOrderListener;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeOrderListener implements CreateOrderListener {

	private ZhifuBaoActivity activity;
	
	ChargeOrderListener(ZhifuBaoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void failure() {
		if(activity.progressDialog.isShowing()){
			activity.progressDialog.dismiss();
		}
		Utils.MakeToast(activity.getApplicationContext(), "服务器连接超时，请重试");		
	}

	@Override
	public final void success(String str) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		JSONObject jsonObject;
		try {
			if (str != null) {
				jsonObject = new JSONObject(str);
				if ("200".equals(jsonObject.optString("code"))) {
					JSONObject obj = jsonObject.optJSONObject("data");
					activity.orderSubject = obj.optString("orderid");
					activity.getEbankNum(activity.orderSubject);
				} else {
					// A reply that arrived but is not code 200 gets its own message, distinct from
					// the timeout message shown in failure().
					Utils.MakeToast(activity.getApplicationContext(), "充值失败，请重试！");
				}

			}
		} catch (JSONException e) {
		}		
	}

}
