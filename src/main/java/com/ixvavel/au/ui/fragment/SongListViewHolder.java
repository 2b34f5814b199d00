/*
 * Holds the child views of one song_list_item row, so SongListAdapter looks them up only once per
 * inflated view.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.widget.TextView;

// 点歌页形面布局缓存
final class SongListViewHolder {

	TextView nameText;
	View noDataLayout;
	View contextLayout;
	TextView statusText;
	TextView timeText;
	TextView fansNameText;

}
