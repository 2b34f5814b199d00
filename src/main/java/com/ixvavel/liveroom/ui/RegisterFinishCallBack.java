/*
 * A registration callback for RegisterUI. On success it caches the new UserBase under the
 * username, shows a toast, ends loading, closes the database, sets result 20 and finishes plainly,
 * without the exit animation that the other callbacks use. On error it shows the code and ends
 * loading.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.db.UserDataBase;
import com.ixvavel.au.net.LoginThread;
import com.ixvavel.auth.util.MyToast;

/**
 * @exclude 注册回调，成功后直接关闭界面
 */
final class RegisterFinishCallBack implements LoginThread.CallBack {
	/** 注册界面 */
	private RegisterUI registerUI;
	/** 用户名 */
	private final String username;

	/** 构造方法 */
	RegisterFinishCallBack(RegisterUI registerUI, String username) {
		this.registerUI = registerUI;
		this.username = username;
	}

	@Override
	public final void error(int ret) {
		registerUI.showError(ret);
		registerUI.exitLoading(false);
	}

	@Override
	public final void success(Object object) {
		// 获取用户信息
		final UserBase userBase = (UserBase) object;
		// 把用户信息缓存起来
		UserDataBase.getInstance(registerUI).saveUserBase(userBase, username, "", "nineshow");
		MyToast.MakeToast(registerUI, "注册成功");
		registerUI.exitLoading(false);
		UserDataBase.getInstance(registerUI).close();
		final Intent intent = new Intent();
		// The caller receives 20 with an empty intent.
		registerUI.setResult(20, intent);
		registerUI.finish();
	}
}
