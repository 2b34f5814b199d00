/*
 * Receives the reply to the pick-list request for PlayListFragment. Both outcomes end the
 * pull-to-refresh animation, and success also stamps the last-updated label. A "200" body is
 * turned into SongEntity objects holding id, name and original, which replace the adapter's list.
 */
package com.ixvavel.au.ui.fragment;

import android.util.Log;

import com.ixvavel.au.bean.SongEntity;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求回调
 */
final class PlayListResponseHandler extends AsyncHttpResponseHandler {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * 
	 * @param fragment
	 */
	PlayListResponseHandler(PlayListFragment fragment) {
		super();
		playListFragment = fragment;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// 数据获取失败
		playListFragment.pullToRefreshList.onRefreshComplete();
	}

	@Override
	public void onStart() {
		super.onStart();
		// 开始请求
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// 刷新完毕
		playListFragment.pullToRefreshList.onRefreshComplete();
		// 更新刷新时间
		playListFragment.pullToRefreshList.setLastUpdatedLabel(PlayListFragment.formatDateTime(playListFragment));
		// A null body leaves the current list unchanged, and so does a non-"200" code, which is
		// only logged. Any exception, including a missing "data" array (optJSONArray gives null),
		// is caught and also leaves the list unchanged.
		try {
			if (content != null) {
				JSONObject jsonObject = new JSONObject(content);
				String code = jsonObject.optString("code");
				// 请求成功
				if ("200".equals(code)) {
					// 点歌数组
					JSONArray jsonArray = jsonObject.optJSONArray("data");
					// 点歌列表
					List list = new ArrayList();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						// JSON转换为点歌实体
						SongEntity song = new SongEntity();
						song.setId(object.optString("id"));
						song.setName(object.optString("name"));
						// optString gives an empty string for a missing key, so an entry without
						// "original" shows only its name in PlayListAdapter.
						song.setOriginal(object.optString("original"));
						list.add(song);
					}
					// The adapter is attached to the list view on the first successful load. Later
					// loads only replace its data.
					if (playListFragment.songListView.getAdapter() == null) {
						playListFragment.adapter.setSongs(list);
						playListFragment.songListView.setAdapter(playListFragment.adapter);
					} else {
						playListFragment.adapter.setSongs(list);
					}
				} else {
					Log.i("歌单列表", "失败");
				}
			}
		} catch (Exception e) {

		}
	}

}
