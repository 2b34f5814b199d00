/*
 * Confirming the login prompt opens the LoginUI activity, with an explicit Intent built from the
 * host activity of PlayListFragment.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils.LoginDialogListenner;

/**
 * 登录提示监听
 *
 */
final class PlayListLoginListener implements LoginDialogListenner {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	PlayListLoginListener(PlayListFragment fragment) {
		playListFragment = fragment;
	}

	@Override
	public void confirm() {
		// The fragment must still be attached here, because the Intent is built from
		// getActivity().
		Intent intent = new Intent(playListFragment.getActivity(), LoginUI.class);
		playListFragment.startActivity(intent);
	}

}
