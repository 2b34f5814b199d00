/*
 * Adapter for the song-pick list in PlayListFragment. It inflates playlist_item rows through the
 * fragment's layout inflater and caches their views in a PlayListViewHolder. When the list is null
 * or empty it still reports one row, which getView draws as the no-data layout.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.SongEntity;

import java.util.List;

/**
 * 歌曲列表适配器
 * 
 */
final class PlayListAdapter extends BaseAdapter {

	private PlayListFragment playListFragment;
	private List songs = null;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 */
	PlayListAdapter(PlayListFragment fragment) {
		super();
		playListFragment = fragment;
	}

	/**
	 * 适配歌曲列表
	 * 
	 * @param list
	 */
	public void setSongs(List list) {
		// Stores the caller's list itself rather than a copy, then notifyDataSetChanged makes the
		// attached list view redraw its rows.
		songs = null;
		songs = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list still counts as 1 so the single placeholder row can be drawn. For
		// example, 0 songs gives 1 row and 3 songs gives 3 rows.
		return (songs == null || songs.size() == 0) ? 1 : songs.size();
	}

	@Override
	public Object getItem(int position) {
		return songs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayListViewHolder viewHolder;
		if (convertView == null) {
			convertView = playListFragment.getLayoutInflater().inflate(R.layout.playlist_item, parent, false);
			viewHolder = new PlayListViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.noDataLayout = convertView.findViewById(R.id.no_data_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PlayListViewHolder) convertView.getTag();
		}

		if (songs == null || songs.size() == 0) {
			viewHolder.noDataLayout.setVisibility(View.VISIBLE);
			viewHolder.nameText.setVisibility(View.GONE);
		} else {
			// With an empty singer the row shows only the song name. Otherwise singer and name are
			// joined by "——", so singer "A" and name "B" show "A——B".
			if(((SongEntity) songs.get(position)).getOriginal().equals("")){
				viewHolder.nameText.setText(((SongEntity) songs.get(position)).getName());
			}else{
				viewHolder.nameText.setText(((SongEntity) songs.get(position)).getOriginal() + "——" + ((SongEntity) songs.get(position)).getName());
			}
			viewHolder.noDataLayout.setVisibility(View.GONE);
			viewHolder.nameText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 获取歌曲列表
	 */
	public List getSongs() {
		return songs;
	}

}
