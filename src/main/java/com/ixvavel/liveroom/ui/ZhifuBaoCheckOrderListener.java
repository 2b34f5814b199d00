/*
 * Receives the order check result for ZhifuBaoActivity through ZhifuBaoOrderRequest. Both paths
 * hide the progress dialog. Then success starts a user-info refresh, and failure posts message 7
 * to the activity's mHandler.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.auth.util.PayUtil;

/**
 * @exclude 
 * 检查定单监听器
 * 
 *
 */
final class ZhifuBaoCheckOrderListener implements PayUtil.CheckOrderListener {
	private ZhifuBaoOrderRequest orderRequest;

	ZhifuBaoCheckOrderListener(ZhifuBaoOrderRequest orderRequest) {
		this.orderRequest = orderRequest;
	}

	@Override
	public final void success() {

		if (orderRequest.activity.progressDialog.isShowing()) {
			orderRequest.activity.progressDialog.dismiss();
		}
		orderRequest.activity.notifyUserInfo();// 调用通知UserInfo
	}

	@Override
	public final void failure() {
		if (orderRequest.activity.progressDialog.isShowing()) {
			orderRequest.activity.progressDialog.dismiss();
		}
		orderRequest.activity.mHandler.sendEmptyMessage(7);

	}
}
