package com.ixvavel.au.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.ixvavel.auth.util.ThreadPoolWrap;

/**
 * 已点歌曲列表刷新监听
 *
 */
final class SongListRefreshListener implements OnRefreshListener2 {

	private SongListFragment songListFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	SongListRefreshListener(SongListFragment fragment) {
		songListFragment = fragment;
	}
	
	/**
	 * A pull-down fetches only while ThreadPoolWrap reports its pool inactive; otherwise the pull
	 * starts no request and ends at once.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 判断线程池是否为空
		if (!ThreadPoolWrap.getThreadPool().isThreadPoolActive()) {
			// 获取点歌列表线程
			songListFragment.getSongList();
		} else {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

}
