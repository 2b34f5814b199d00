/*
 * Adapter for SongListFragment's requested-songs list, drawing song_list_item rows whose views are
 * cached in a SongListViewHolder. Each row shows singer and name, a status label, the request time
 * and the requester's nickname. An empty list still yields one row showing the no-data layout.
 * SongListResponseHandler replaces the list, and BuySongResponseHandler appends to the list
 * returned by getSongs.
 */
package com.ixvavel.au.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.SongEntity;

import java.util.ArrayList;
import java.util.List;

// 点歌内容适配器
final class SongListAdapter extends BaseAdapter {

	private SongListFragment songListFragment;
	/**
	 * Starts empty rather than null, so getCount and getView work before the first load.
	 */
	private List songs = new ArrayList();

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 */
	SongListAdapter(SongListFragment fragment) {
		super();
		songListFragment = fragment;
	}

	// 为点歌列表赋值
	public void setSongs(List list) {
		// The list must not be null, since getCount reads its size. It is kept by reference and
		// the rows are redrawn.
		songs = null;
		songs = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// 0 songs gives 1 so the placeholder row is drawn, and 4 songs gives 4.
		int size = songs.size() == 0 ? 1 : songs.size();
		return size;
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
		SongListViewHolder viewHolder;
		if (convertView == null) {
			// 为每一个条目添加一个页面
			convertView = songListFragment.getLayoutInflater().inflate(R.layout.song_list_item, parent, false);
			viewHolder = new SongListViewHolder();
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
			viewHolder.noDataLayout = convertView.findViewById(R.id.no_data_layout);
			viewHolder.contextLayout = convertView.findViewById(R.id.context_layout);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.status);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
			viewHolder.fansNameText = (TextView) convertView.findViewById(R.id.fans_name);
			// 设置页面布局中的缓存
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SongListViewHolder) convertView.getTag();
		}
		if (songs.size() == 0) {
			// 显示无数据提示并隐藏歌曲内容
			viewHolder.noDataLayout.setVisibility(View.VISIBLE);
			viewHolder.contextLayout.setVisibility(View.GONE);
		} else {
			// Reached only with a non-empty list, so position indexes a real song.
			SongEntity song = (SongEntity) songs.get(position);
			// 若原唱为空只显示歌名
			if (song.getOriginal().equals("")) {
				viewHolder.nameText.setText(song.getName());
			} else {
				viewHolder.nameText.setText(song.getOriginal() + "——" + song.getName());
			}

			// 根据不同的点歌状态标签
			String status = song.getStatus();
			// Status "1", "2" and "3" each get their own label text and background. Any other
			// value sets neither here.
			if ("1".equals(status)) {
				// 待处理
				viewHolder.statusText.setText("待处理");
				viewHolder.statusText.setBackgroundResource(R.drawable.song_status_untreated);
			} else if ("2".equals(status)) {
				// 已同意
				viewHolder.statusText.setText("已同意");
				viewHolder.statusText.setBackgroundResource(R.drawable.song_status_agree);
			} else if ("3".equals(status)) {
				// 已拒绝
				viewHolder.statusText.setText("已拒绝");
				viewHolder.statusText.setBackgroundResource(R.drawable.song_status_refuse);
			}
			// 显示点歌时间
			viewHolder.timeText.setText(song.getTime());
			// 显示粉丝名
			viewHolder.fansNameText.setText("粉丝：" + song.getNickname());
			// 隐藏无数据提示并显示歌曲内容
			viewHolder.noDataLayout.setVisibility(View.GONE);
			viewHolder.contextLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * 返回歌单
	 */
	public List getSongs() {
		return songs;
	}

}
