/*
 * A callback interface with one method that takes no arguments.
 */
package com.ixvavel.au.db;

public interface IUserManager {

	/**
	 * 用户信息发生变化，可能是登录了，可能是登出了
	 */
	void IUserStateChanged();
}
