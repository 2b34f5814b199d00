/*
 * Handles the outcome of an account-and-password login for LoginUI, with the same steps as the
 * username callback. An error shows the code and resets the logging-in flag. Success caches the
 * user, shows a toast, resets the flag, closes the database and exits with result 20.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.db.UserDataBase;
import com.ixvavel.au.net.LoginThread;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.Utils;

/**
 * @exclude 用户验证成功回调
 */
final class LoginWithCredentialsCallBack implements LoginThread.CallBack {
	/** 登录界面 */
	private LoginUI loginUI;
	/** 账号 */
	private final String account;
	/** 密码 */
	private final String password;

	/** 构造方法 */
	LoginWithCredentialsCallBack(LoginUI loginUI, String account, String password) {
		this.loginUI = loginUI;
		this.account = account;
		this.password = password;
	}

	/** 发生错误 */
	@Override
	public final void error(int ret) {
		loginUI.showError(ret);
		LoginUI.resetLoggingIn(loginUI, false);
	}

	/** 登录结果 */
	@Override
	public final void success(Object object) {
		final UserBase userBase = (UserBase) object;
		// Here the username slot is empty, and the account and password fill the last two fields.
		UserDataBase.getInstance(loginUI).saveUserBase(userBase,
				"", account, password);
		MyToast.MakeToast(loginUI, "登录成功");
		LoginUI.resetLoggingIn(loginUI, false);
		UserDataBase.getInstance(loginUI).close();
		final Intent intent = new Intent();
		loginUI.setResult(20, intent);
		Utils.exitActivityAnimation(loginUI);
	}
}
