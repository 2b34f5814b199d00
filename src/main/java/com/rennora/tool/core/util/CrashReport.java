/*
 * Checks an "is_crash" flag in the "crash_log" shared preferences and, when it is set, asks
 * through a dialog whether to send the crash information. The flag is cleared as soon as the
 * dialog is shown, so each recorded crash prompts once. The positive button starts a
 * SendFeedBackMsg task, and the negative button only closes the dialog.
 */
package com.rennora.tool.core.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.rennora.tool.phone.helper.dialog.DialogUtil;
import com.rennora.tool.setting.biz.SendFeedBackMsg;
import com.ixvavel.au.R;

public class CrashReport {

	private Activity mActivity;
	/**
	 * 检查上次启动是否崩溃，若崩溃则弹框询问是否提交异常信息
	 * @param activity
	 */
	public boolean handleCrashFromLastLaunch(Activity activity) {
		boolean isCrash = activity.getSharedPreferences("crash_log", Activity.MODE_PRIVATE)
                .getBoolean("is_crash", false);
		if(isCrash){
			mActivity = activity;
			DialogUtil.showCrashUploadDialog(mActivity, crashboxClickListener);
			// The flag is cleared whatever the user picks, so dismissing the dialog also prevents
			// a repeat; commit writes synchronously.
			activity.getSharedPreferences("crash_log", Activity.MODE_PRIVATE)
	                .edit().putBoolean("is_crash", false).commit();
			return true;
		}
		return false;
	}

	/**
	 * 崩溃信息弹框确定与取消事件
	 */
	DialogInterface.OnClickListener crashboxClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:// 确认，提交异常信息
				new SendFeedBackMsg(R.string.crash_submitted, false, 2).parallelExecute(new String[0]);
                break;
			case DialogInterface.BUTTON_NEGATIVE:// 取消，不提交异常信息
				break;
			}
		}
	};
}
