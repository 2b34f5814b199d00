/*
 * Handles the reply to creating a mobile-card order, first hiding the progress dialog. A code
 * "200" reply stores data.orderid in the activity and only then calls submitCardPayment, so the
 * order id is set before the card is submitted.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.auth.util.PayUtil;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

/**
 * @exclude 
 * 创建订单监听器
 * 
 *
 */
final class MobileCardCreateOrderListener implements PayUtil.CreateOrderListener {
	private MobileCardInputActivity activity;

	MobileCardCreateOrderListener(MobileCardInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void success(String content) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				if ("200".equals(jsonObject.optString("code"))) {
					JSONObject dataJsonObject = jsonObject
							.optJSONObject("data");
					activity.orderId = dataJsonObject.optString("orderid");
					Utils.MakeToast(activity.getApplicationContext(), "订单已提交成功，请稍等几分钟");
					MobileCardInputActivity.submitCardPayment(activity);
				} else {
					Utils.MakeToast(activity.getApplicationContext(),
							"充值失败，请重试！");
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final void failure() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Failure means that no reply arrived, and it is reported as a connection timeout.
		Utils.MakeToast(activity.getApplicationContext(), "服务器连接超时，请重试");
	}

}
