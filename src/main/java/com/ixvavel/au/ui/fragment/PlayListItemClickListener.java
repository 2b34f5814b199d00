/*
 * Selects a song when a row of the pick list is clicked. If the adapter has songs, it resets the
 * fragment's song state and then stores the clicked entry as the fragment's current song.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixvavel.au.bean.SongEntity;

/**
 * 点歌内容列表条目点击监听
 * 
 */
final class PlayListItemClickListener implements AdapterView.OnItemClickListener {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 */
	PlayListItemClickListener(PlayListFragment fragment) {
		playListFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View viewParent, int position, long id) {
		if (playListFragment.adapter.getSongs() != null && playListFragment.adapter.getSongs().size() > 0) {
			PlayListFragment.resetSongState(playListFragment);
			// The list position is lowered by one before indexing, so clicked position 1 selects
			// the adapter's first song.
			playListFragment.song = (SongEntity) playListFragment.adapter.getSongs().get(position - 1);
		}
	}

}
