/*
 * Handles the reply to a song-purchase request for PlayListFragment. onStart creates and shows a
 * progress dialog in the fragment's dialog field, and onFailure and onSuccess dismiss that dialog.
 * On code "200" a pending entry built on the device is appended to SongListFragment's shared
 * adapter, and both input boxes are cleared. Other codes that are handled show a toast or a buy
 * window.
 */
package com.ixvavel.au.ui.fragment;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.SongEntity;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.MyDialogs;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

/**
 * 网络请求回调
 *
 */
final class BuySongResponseHandler extends AsyncHttpResponseHandler {

	private PlayListFragment playListFragment;

	private final SongEntity songEntity;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 * @param song
	 */
	BuySongResponseHandler(PlayListFragment fragment, SongEntity song) {
		super();
		playListFragment = fragment;
		this.songEntity = song;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// Relies on onStart having already assigned playListFragment.dialog before any result
		// arrives.
		if (playListFragment.dialog.isShowing()) {
			playListFragment.dialog.dismiss();
		}
		Utils.MakeToast(playListFragment.getActivity(), "网络连接超时");
	}

	@Override
	public void onStart() {
		super.onStart();
		// 开始请求
		// 显示加载框
		playListFragment.dialog = Utils.showProgressDialog(playListFragment.getActivity(), "数据加载中...", true);
		playListFragment.dialog.show();
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// 取消加载框
		if (playListFragment.dialog.isShowing()) {
			playListFragment.dialog.dismiss();
		}
		try {
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				String code = jsonObject.optString("code");
				// 请求成功
				if ("200".equals(code)) {
					Utils.MakeToast(playListFragment.getActivity(), "点歌成功");

					// The entry is built here rather than read from the reply. Name and singer
					// come from the requested song, the time comes from the fragment's formatTime,
					// and status "1" makes SongListAdapter show it as pending.
					SongEntity song = new SongEntity();
					song.setName(songEntity.getName());
					song.setOriginal(songEntity.getOriginal());
					song.setTime(PlayListFragment.formatTime(playListFragment));
					song.setStatus("1");
					song.setNickname(NineShowApplication.mUserBase.getNickname());
					// Adding to the static adapter's list and notifying makes the new request
					// appear in the requested-songs list without fetching it again.
					SongListFragment.myBaseAdapter.getSongs().add(song);
					SongListFragment.myBaseAdapter.notifyDataSetChanged();
					playListFragment.songNameEdit.setText("");
					playListFragment.singerEdit.setText("");
				} else if ("4250".equals(code)) {// 房间编码错误
					Utils.MakeToast(playListFragment.getActivity(), "房间编码错误！");
					
				} else if("4255".equals(code)){ // 钱币不足
					// Code 4255 opens the buy window anchored to the fragment's pull-to-refresh
					// list. Any other code shows nothing.
					MyDialogs.showBuyWindow(playListFragment.getActivity(), playListFragment.pullToRefreshList);
				}
			}
		} catch (Exception e) {

		}
	}

}
