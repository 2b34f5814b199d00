/*
 * Handles the reply to creating a ZhifuBao order, first hiding the progress dialog. A code "200"
 * reply fills the activity's order fields from data and from the amount, then calls startPay, so
 * every field is set before payment begins.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.auth.util.PayUtil;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @exclude 
 * 创建订单监听器
 * 
 *
 */
final class ZhifuBaoCreateOrderListener implements PayUtil.CreateOrderListener {
	private ZhifuBaoActivity activity;
	private final String amount;

	ZhifuBaoCreateOrderListener(ZhifuBaoActivity activity, String amount) {
		this.activity = activity;
		this.amount = amount;
	}

	@Override
	public final void success(String content) {// 提交订单成功
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				if ("200".equals(jsonObject.optString("code"))) {
					JSONObject dataJsonObject = jsonObject
							.optJSONObject("data");
					activity.orderSubject = dataJsonObject.optString("orderid");
					activity.notifyUrl = dataJsonObject.optString("notify_url");
					// For an amount of "50", orderNo becomes "充值50元".
					activity.orderNo = "充值" + amount + "元";
					activity.priceText=amount;
					// 最后调用支付
					activity.startPay();
				} else {
					Utils.MakeToast(activity.getApplicationContext(),
							"充值失败，请重试！");
				}
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public final void failure() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Failure means that no reply was received.
		Utils.MakeToast(activity.getApplicationContext(), "服务器连接超时，请重试");
	}

}
