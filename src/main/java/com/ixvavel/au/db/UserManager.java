/*
 * Holds the current user in memory and a list of listeners that notifyState calls in the order
 * they were added.
 */
package com.ixvavel.au.db;

import com.ixvavel.au.bean.UserBase;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
	private UserBase currentUser;
	/**
	 * Duplicates are allowed: a listener added twice is called twice, and remove drops one entry.
	 */
	private List listeners = new ArrayList();

	public void add(IUserManager listener) {
		listeners.add(listener);
	}

	public UserBase getUser() {
		return currentUser;
	}

	public void notifyState() {
		for (int i = 0; i < listeners.size(); i++) {
			IUserManager cs = (IUserManager) listeners.get(i);
			cs.IUserStateChanged();
		}
	}

	public void remove(IUserManager listener) {
		listeners.remove(listener);
	}

	/**
	 * Does not notify; callers call notifyState after changing the user.
	 */
	public void setUser(UserBase user) {
		currentUser = user;
	}

}
