/*
 * Handles the reply to a profile update from the edit-profile screen. On code 200 it copies the
 * nickname, sex, province, city and any uploaded avatar URL into the application's user object. It
 * also saves the first four to the user_edit preferences and notifies the application's manager.
 * The codes 4501 to 4505 each map to a specific toast.
 */
package com.ixvavel.liveroom.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class NicknameUpdateHandler extends AsyncHttpResponseHandler {

	private EditUserInfoUI ui;
	private final String nickname;
	
	NicknameUpdateHandler(EditUserInfoUI ui, String nickname) {
		this.ui = ui;
		this.nickname = nickname;
	}
	
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (ui.dialog.isShowing()) {
			ui.dialog.dismiss();
		}
		Utils.MakeToast(ui.getApplicationContext(), "网络连接超时");
	}

	@Override
	public final void onStart() {
		super.onStart();
		ui.dialog = Utils.showProgressDialog(ui, "更新中...", true);
		ui.dialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		if (ui.dialog.isShowing()) {
			ui.dialog.dismiss();
		}
		String result = response;
		JSONObject jsonObject;
		try {
			if (result != null) {
				jsonObject = new JSONObject(result);
				// getInt throws when code is absent or not numeric, and the catch below then drops
				// the reply with no toast.
				int code = jsonObject.getInt("code");
				if (code == 200) {
					Utils.MakeToast(ui.getApplicationContext(), "更新成功");
					NineShowApplication.mUserBase.setNickname(nickname);
					// Sex is read from the screen's text view when the reply arrives, not captured
					// when the request was sent.
					NineShowApplication.mUserBase.setSex(ui.sexView.getText().toString());
					NineShowApplication.mUserBase.setProvince(ui.province);
					NineShowApplication.mUserBase.setCity(ui.city);
					// AvatarUploadResponseHandler sets headImageUrl; a null value leaves the
					// stored avatar URL unchanged.
					if (ui.headImageUrl != null) {
						NineShowApplication.mUserBase.setAvatarUrl(ui.headImageUrl);
					}
					
					SharedPreferences preferences_nickname = ui.getSharedPreferences("user_edit",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor_nickname = preferences_nickname.edit();
					editor_nickname.putString("nickname", nickname);
					editor_nickname.putString("sex", ui.sexView.getText().toString());
					// The key is spelled "provice", so anything reading user_edit must use the
					// same spelling.
					editor_nickname.putString("provice", ui.province);
					editor_nickname.putString("city", ui.city);
					// commit writes synchronously, so the values are saved before the manager is
					// notified.
					editor_nickname.commit();
					
					NineShowApplication.getManager().notifyState();
				} else if (code == 4501) {
					Utils.MakeToast(ui.getApplicationContext(), "新昵称不能为空");
				} else if (code == 4502) {
					Utils.MakeToast(ui.getApplicationContext(), "新昵称含敏感词，请重新输入");
				} else if (code == 4503) {
					Utils.MakeToast(ui.getApplicationContext(), "昵称长度不能超过7个字符");
				} else if (code == 4504) {
					Utils.MakeToast(ui.getApplicationContext(), "该昵称已被占用");
				} else if (code == 4505) {
					Utils.MakeToast(ui.getApplicationContext(), "修改昵称失败，请重新提交");
				} else {
					Utils.MakeToast(ui.getApplicationContext(), "修改失败");
				}
			}
		} catch (Exception e) {
		}
	}

}
