package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

/**
 * Submits a nickname change and reports the outcome. onStart shows a new progress dialog, and both
 * outcome callbacks dismiss it. On code 200 the new name is written to the in-memory user, saved
 * to preferences and announced through notifyState. Known error codes each show their own message.
 */
final class NickEditHandler extends AsyncHttpResponseHandler {
	/**
	 * The value stored on success is the name captured when the request was made, not one read
	 * from the reply.
	 */
	private final String nickname;

	private LiveEditNickManager manager;

	NickEditHandler(LiveEditNickManager manager,final String nickname) {
		this.manager = manager;
		this.nickname = nickname;

	}

	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
		manager.dialog.dismiss();
		Utils.MakeToast(manager.mContext, "网络连接超时");
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new dialog is created for every request, replacing any earlier reference in
		// manager.dialog.
		manager.dialog = Utils.showProgressDialog((Activity) manager.mContext,"更新中...", true);
		manager.dialog.show();
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		manager.dialog.dismiss();
		try {
			if (arg0 != null) {
				JSONObject jsonObject = new JSONObject(arg0);
				// getInt throws when "code" is missing; the catch swallows this after the dialog
				// is already closed, so nothing else happens.
				int code = jsonObject.getInt("code");
				// 修改成功
				if (code == 200) {
					Utils.MakeToast(manager.mContext, "更新成功，请重新进房查看新昵称");
					// NineShowApplication.mUserBase is assumed non-null here. If it were null, the
					// exception would skip the preference write and the notification.
					NineShowApplication.mUserBase.setNickname(nickname);
					SharedPreferences sp = manager.mContext.getSharedPreferences("user_edit",
							Context.MODE_PRIVATE);

					SharedPreferences.Editor edit = sp.edit();
					edit.putString("nickname", nickname);
					// commit writes synchronously, so the saved nickname is on disk before other
					// observers are notified.
					edit.commit();
					NineShowApplication.getManager().notifyState();
				} else if (code == 4501)
					Utils.MakeToast(manager.mContext, "新昵称不能为空");
				else if (code == 4502)
					Utils.MakeToast(manager.mContext, "新昵称含敏感词，请重新输入");
				else if (code == 4503)
					Utils.MakeToast(manager.mContext, "昵称长度不能超过7个字符");
				else if (code == 4504)
					Utils.MakeToast(manager.mContext, "该昵称已被占用");
				else if (code == 4505)
					Utils.MakeToast(manager.mContext, "修改昵称失败，请重新提交");
				else
					Utils.MakeToast(manager.mContext, "修改失败");
			}
		} catch (Exception e) {
		}
	}
}
