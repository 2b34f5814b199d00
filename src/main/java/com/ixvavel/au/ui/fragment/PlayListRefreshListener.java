/*
 * Pull-to-refresh listener for the pick list. A pull-down reloads the songs through getSongList
 * only when ThreadPoolWrap reports its pool as inactive, and a pull-up does nothing.
 */
package com.ixvavel.au.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ixvavel.auth.util.ThreadPoolWrap;

/**
 * 点歌页列表刷新监听
 *
 */
final class PlayListRefreshListener implements OnRefreshListener2 {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	PlayListRefreshListener(PlayListFragment fragment) {
		playListFragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 判断线程池是否为空
		if (!ThreadPoolWrap.getThreadPool().isThreadPoolActive()) {
			// PlayListResponseHandler ends the refresh indicator once this request succeeds or
			// fails.
			playListFragment.getSongList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

}
