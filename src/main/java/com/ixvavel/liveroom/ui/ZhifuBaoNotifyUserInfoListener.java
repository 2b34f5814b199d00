/*
 * Applies a user-info refresh after a ZhifuBao payment. On code "200" it copies money, tokencoin
 * and wealthlevel from data into the shared NineShowApplication.mUserBase, posts message 3 to the
 * activity's mHandler and then notifies the manager.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.auth.util.PayUtil;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

/**
 * @exclude 
 * 通知用户信息监听器
 * 
 *
 */
final class ZhifuBaoNotifyUserInfoListener implements
		PayUtil.NotifyUserInfoListener {
	private ZhifuBaoActivity activity;

	ZhifuBaoNotifyUserInfoListener(ZhifuBaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void success(String content) {
		if (content != null) {
			try {
				JSONObject jsonObject = new JSONObject(content);
				if ("200".equals(jsonObject.optString("code"))) {
					JSONObject dataJsonObject = jsonObject
							.optJSONObject("data");
					// Missing fields read as 0 through optInt and overwrite the stored values.
					NineShowApplication.mUserBase.setMoney(dataJsonObject
							.optInt("money"));
					NineShowApplication.mUserBase.setTokencoin(dataJsonObject
							.optInt("tokencoin"));
					//财富等级
					NineShowApplication.mUserBase.setWealthlevel(dataJsonObject.optInt("wealthlevel"));
					activity.mHandler.sendEmptyMessage(3);
					NineShowApplication.getManager().notifyState();
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public final void failure() {
		// Failure asks the user to log in again rather than retrying.
		Utils.MakeToast(activity.getApplicationContext(), "更新金币信息失败！ 请重新登录");
	}

}
