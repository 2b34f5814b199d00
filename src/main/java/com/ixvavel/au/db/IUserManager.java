package com.ixvavel.au.db;

/**
 * Implementers get no arguments and must re-read the user state themselves.
 */
public interface IUserManager {

	/**
	 * 用户信息发生变化，可能是登录了，可能是登出了
	 */
	void IUserStateChanged();
}
