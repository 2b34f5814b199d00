/*
 * The callbacks PayUtil uses while polling a ZhifuBao order. checkOrder queries
 * activity.orderSubject for activity.user with a new ZhifuBaoCheckOrderListener, and failure hides
 * the progress dialog and posts message 7.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.auth.util.PayUtil;

/**
 * @exclude 
 * 定单请求
 * 
 *
 */
final class ZhifuBaoOrderRequest implements PayUtil.OrderRequest {
	ZhifuBaoActivity activity;

	ZhifuBaoOrderRequest(ZhifuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void checkOrder() {
		PayUtil.checkOrderRequest(activity.orderSubject, activity.user,
				new ZhifuBaoCheckOrderListener(ZhifuBaoOrderRequest.this));
	}

	@Override
	public final void failure() {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.mHandler.sendEmptyMessage(7);
	}

}
