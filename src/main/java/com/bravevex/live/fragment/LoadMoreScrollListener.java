/*
 * Triggers the next anchor page load as the list nears its end.
 */
package com.bravevex.live.fragment;

import android.widget.AbsListView;

import com.ixvavel.auth.util.ThreadPoolWrap;

/**
 * 加载更多主播素材的数据滑动监听器。
 */
final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    private LiveFragment fragment;

    LoadMoreScrollListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int lastItem = firstVisibleItem + visibleItemCount;
        if (totalItemCount > 0) {
            // For example, 20 items with the first at 15 and 3 visible give lastItem 18, which
            // equals 20 - 2 and triggers a load; the pool check stops repeated scroll callbacks
            // from queuing duplicate loads.
            if (lastItem == totalItemCount - 2 || lastItem == totalItemCount) {
                if (!ThreadPoolWrap.getThreadPool().isThreadPoolActive()) {
                    this.fragment.getMoreAnchorData();
                }
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
