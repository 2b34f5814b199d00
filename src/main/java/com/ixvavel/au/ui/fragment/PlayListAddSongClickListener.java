/*
 * Handles the add button in the add-song popup. An empty song name only shows a toast. Otherwise
 * the listener builds the fragment's current song from the two input boxes, closes the popup and
 * calls PlayListFragment.resetSongState.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;

import com.ixvavel.au.bean.SongEntity;
import com.ixvavel.auth.util.Utils;

/**
 * PopupWindow添加按钮监听
 *
 */
final class PlayListAddSongClickListener implements View.OnClickListener {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	PlayListAddSongClickListener(PlayListFragment fragment) {
		playListFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (playListFragment.songNameEdit.getText().toString().equals("")) {
			Utils.MakeToast(playListFragment.getActivity(), "您尚未输入歌曲名称");
		} else {
			playListFragment.song = new SongEntity();
			playListFragment.song.setName(playListFragment.songNameEdit.getText().toString());
			// An empty singer box is accepted, and the entry then has an empty original.
			playListFragment.song.setOriginal(playListFragment.singerEdit.getText().toString());
			
			playListFragment.addSongPopup.dismiss();
			PlayListFragment.resetSongState(playListFragment);
		}
	}

}
