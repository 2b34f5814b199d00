/*
 * A click listener that holds a LoginCoinUI and a user, so that a tap passes both to the static
 * LoginCoinUI.getLoginCoin to claim that user's login coins.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

import com.ixvavel.au.bean.UserBase;

/**
 * @exclude 登录领取金币的点击操作
 */
final class LoginCoinClickListener implements android.view.View.OnClickListener {
	/** 登录领取金币 */
	private LoginCoinUI loginCoinUI;
	/** 用户信息 */
	private final UserBase userBase;

	/** 构造方法 */
	LoginCoinClickListener(LoginCoinUI loginCoinUI, UserBase userBase) {
		this.loginCoinUI = loginCoinUI;
		this.userBase = userBase;
	}
	/** 领取当前用户的登录金币 */
	@Override
	public final void onClick(View v) {
		LoginCoinUI.getLoginCoin(loginCoinUI, userBase);
	}
}
