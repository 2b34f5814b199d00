/*
 * When the login dialog is confirmed, starts the LoginUI activity through an explicit Intent built
 * from the PlayListFragment's host activity.
 */
package com.ixvavel.au.ui.fragment;

import android.content.Intent;

import com.ixvavel.liveroom.ui.LoginUI;
import com.ixvavel.auth.util.Utils.LoginDialogListenner;

/**
 * 登录对话框确认监听
 *
 */
final class PlayListLoginDialogListener implements LoginDialogListenner {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	PlayListLoginDialogListener(PlayListFragment fragment) {
		playListFragment=fragment;
	}

	@Override
	public void confirm() {
		// getActivity() is used directly, so the fragment must be attached when confirm runs.
		Intent intent = new Intent(playListFragment.getActivity(), LoginUI.class);
		playListFragment.startActivity(intent);
	}

}
