/*
 * Handles the outcome of a username login for LoginUI. An error shows the code and clears the
 * logging-in flag. On success it caches the returned UserBase, shows a toast, clears the flag,
 * closes the database, returns result 20 and exits with the animation.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.db.UserDataBase;
import com.ixvavel.au.net.LoginThread;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.Utils;

/**
 * @exclude 登录回调
 */
final class LoginResultCallBack implements LoginThread.CallBack {
	/** 登录界面 */
	private LoginUI loginUI;
	/** 用户名 */
	private final String username;

	/** 构造方法 */
	LoginResultCallBack(LoginUI loginUI, String username) {
		this.loginUI = loginUI;
		this.username = username;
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
		// Stores the username with an empty second field, which is the reverse of the credential
		// variant.
		UserDataBase.getInstance(loginUI).saveUserBase(userBase,
				username, "", "nineshow");
		MyToast.MakeToast(loginUI, "登录成功");
		LoginUI.resetLoggingIn(loginUI, false);
		UserDataBase.getInstance(loginUI).close();
		final Intent intent = new Intent();
		loginUI.setResult(20, intent);
		Utils.exitActivityAnimation(loginUI);
	}
	
	
}
