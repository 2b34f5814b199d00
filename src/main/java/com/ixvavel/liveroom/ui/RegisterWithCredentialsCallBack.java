/*
 * A registration callback for an account-and-password sign-up. Errors show the code and end
 * loading. Success caches the returned UserBase with an empty username slot plus the account and
 * password, shows a toast, ends loading, closes the database, sets result 20 and exits with the
 * animation.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.db.UserDataBase;
import com.ixvavel.au.net.LoginThread;
import com.ixvavel.auth.util.MyToast;
import com.ixvavel.auth.util.Utils;

/**
 * @exclude 注册回调
 */
final class RegisterWithCredentialsCallBack implements LoginThread.CallBack {
	/** 注册界面 */
	private RegisterUI registerUI;
	/** 账号 */
	private final String account;
	/** 密码 */
	private final String password;

	/** 构造方法 */
	RegisterWithCredentialsCallBack(RegisterUI registerUI, String account,
			String password) {
		this.registerUI = registerUI;
		this.account = account;
		this.password = password;
	}

	@Override
	public final void error(int ret) {
		registerUI.showError(ret);
		registerUI.exitLoading(false);
	}

	/**
	 * 注册成功<br />
	 * 缓存用户信息并返回结果
	 */
	@Override
	public final void success(Object object) {
		// 获取用户信息
		final UserBase userBase = (UserBase) object;
		// 把用户信息缓存起来
		UserDataBase.getInstance(registerUI).saveUserBase(userBase, "", account, password);
		MyToast.MakeToast(registerUI, "注册成功");
		registerUI.exitLoading(false);
		UserDataBase.getInstance(registerUI).close();
		// The result intent carries no extras, so callers learn of success from code 20 alone.
		final Intent intent = new Intent();
		registerUI.setResult(20, intent);
		Utils.exitActivityAnimation(registerUI);
	}
}
