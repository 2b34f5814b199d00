/*
 * Turns the numeric messages posted by the mobile-card listeners into UI actions on
 * MobileCardInputActivity. They run on the looper of the thread that created this handler.
 */
package com.ixvavel.liveroom.ui;

import android.os.Handler;
import android.os.Message;

import com.ixvavel.auth.util.Utils;

/**
 * @exclude 充值结果处理
 * 
 *
 */
final class MobileCardInputHandler extends Handler {
	private MobileCardInputActivity activity;

	MobileCardInputHandler(MobileCardInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 4 is a confirmed payment: refresh the user info, stop polling and close the
		// activity.
		case 4:
			// 更新用户信息
			Utils.MakeToast(activity.getApplicationContext(), "充值成功！");
			activity.notifyUserInfo();
			activity.payUtil.stopCheck();
			activity.finish();
			break;
		case 5:
			Utils.MakeToast(activity.getApplicationContext(), "充值失败，请检查网络后重试！");
			break;
		// Message 7 stops polling but keeps the screen open.
		case 7:
			activity.payUtil.stopCheck();
			Utils.MakeToast(activity.getApplicationContext(), "充值未完成，请稍后查看余额");
			break;
		}
	}
}
