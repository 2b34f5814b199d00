/*
 * On a pull-down gesture, reloads both the ads and the anchor list and shows the loading-begin
 * status, but only when no pool task is already running; pulling up does nothing.
 */
package com.bravevex.live.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ixvavel.au.R;
import com.ixvavel.auth.util.ThreadPoolWrap;

/**
 * 下拉刷新主播素材的监听器。
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    private LiveFragment fragment;

    PullRefreshListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!ThreadPoolWrap.getThreadPool().isThreadPoolActive()) {
            fragment.refreshAds();
            fragment.refreshAnchors();
            fragment.showLoadStatus(R.string.loading_begin, true);
        }
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
    }
}
