/*
 * Handles the buy button in the input popup. It acts only while that popup exists and is showing:
 * it dismisses the popup and requests the fragment's current song with an empty text argument.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;

/**
 * 输入窗购买按钮监听
 *
 */
final class PlayListBuyClickListener implements View.OnClickListener {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	PlayListBuyClickListener(PlayListFragment fragment) {
		playListFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (playListFragment.inputPopup != null && playListFragment.inputPopup.isShowing()) {
			playListFragment.inputPopup.dismiss();
			playListFragment.buySong(playListFragment.song, "");
		}
	}

}
