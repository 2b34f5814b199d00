/*
 * Loads the first page of anchors off the UI thread, caches the raw JSON, replaces the shared
 * static anchorList and signals LiveHandler. Success posts message 2 after 500 ms and records the
 * refresh time and the next page. An empty or null list, or a general failure, posts message 5. An
 * unknown host posts message 7, so the network error view is shown instead.
 */
package com.bravevex.live.fragment;

import android.util.Log;

import com.ixvavel.auth.util.MySharedPrefs;

import java.net.UnknownHostException;

/**
 * 加载主播素材数据的线程，防止UI阻塞
 */
final class AnchorLoadRunnable implements Runnable {
    private LiveFragment fragment;

    AnchorLoadRunnable(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            final int page = 0;

            String jsonData = fragment.httpGet(this.fragment.getAnchorUrl(page));
            MySharedPrefs.write(fragment.getActivity(), "anchorList", "anchorListStr", jsonData);

            LiveFragment.anchorList = fragment.parseAnchorList(jsonData);
            if ((LiveFragment.anchorList == null) || LiveFragment.anchorList.size() == 0) {
                fragment.handler.sendEmptyMessage(5);
            } else {
                fragment.handler.sendEmptyMessageDelayed(2, 500L);
                fragment.lastRefreshTime = System.currentTimeMillis();
                // With page 0 just loaded, currentPage becomes 1, the page after the one just
                // fetched.
                fragment.currentPage = page + 1;
            }
        } catch (UnknownHostException unknownHostException) {
            Log.e("LiveFragment", "loadAnchorData error! + " + unknownHostException.toString());
            fragment.handler.sendEmptyMessage(7);
        } catch (Exception e) {
            Log.e("LiveFragment", "loadAnchorData error! + ");
            fragment.handler.sendEmptyMessage(5);
        }
    }
}
