/*
 * Per-row holder for the playlist, with the song name text and a no-data layout.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * 歌曲列表缓存块
 * 
 */
final class PlayListViewHolder {

	/**
	 * These views are looked up once for each inflated row and stored as its tag.
	 */
	TextView nameText;
	View noDataLayout;

}
