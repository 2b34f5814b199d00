/*
 * Runs on the UI thread and applies the results that the load runnables and timers post as message
 * codes to the fragment's views. Each message first clears the loading state. Then 1 binds the ad
 * banner, 2 and 6 rebind the anchor list, and 3 appends a page of anchors carried in msg.obj.
 * Message 4 advances the banner, 5 reports a load error and 7 shows the network error view.
 */
package com.bravevex.live.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixvavel.au.R;

import java.util.List;

/**
 * 处理UI线程消息的handler。
 */
final class LiveHandler extends Handler {
    private LiveFragment fragment;

    LiveHandler(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs for every message, including the banner timer's message 4 every 5 seconds.
        fragment.setLoading(false);
        switch (msg.what) {
            case 1: {
                fragment.adPager.setAdapter(new AdBannerAdapter(fragment, fragment.adList, fragment.getActivity()));
                // An empty ad list still gets an adapter, but no dots and no auto-advance timer.
                if (fragment.adList != null && fragment.adList.size() > 0) {
                    fragment.setupDotIndicator(fragment.dotContainer, fragment.adList.size());
                    fragment.handler.sendEmptyMessageDelayed(4, 5000L);
                }
                break;
            }
            case 2: {
                fragment.pullToRefreshView.setLastUpdatedLabel(fragment.getUpdateTimeLabel());
                fragment.pullToRefreshView.onRefreshComplete();
                if (LiveFragment.anchorList.size() == 0)
                    Toast.makeText(fragment.getActivity(), R.string.loading_error, Toast.LENGTH_SHORT).show();
                //其中没加break
            }
            case 6: {
                // A fresh adapter is built over the static anchorList rather than notifying the
                // old one, so when case 2 continues into here the newly loaded list is always
                // shown.
                fragment.anchorAdapter = new AnchorAdapter(fragment, LiveFragment.anchorList, fragment.getActivity());
                fragment.anchorListView.setAdapter(fragment.anchorAdapter);
                fragment.loadingView.setVisibility(View.GONE);
                break;
            }
            case 3: {
                List anchorList = (List) msg.obj;
                if ((anchorList != null) && !anchorList.isEmpty()) {
                    LiveFragment.anchorList.addAll((List) msg.obj);
                    fragment.anchorAdapter.notifyDataSetChanged();
                    fragment.loadingView.setVisibility(View.GONE);
                    fragment.showNetworkError(false);
                } else {
                    fragment.showLoadStatus(R.string.loading_end, false);
                }
                break;
            }
            case 4: {
                ++fragment.mCurrentPageIndex;
                // The modulo wraps the banner: with 3 ads and index 2, the index becomes 3 and
                // page 3 % 3 = 0 is shown; the resulting page change reschedules the next tick.
                fragment.adPager.setCurrentItem(fragment.mCurrentPageIndex % fragment.adPager.getAdapter().getCount());
                break;
            }
            case 5: {
                fragment.pullToRefreshView.onRefreshComplete();
                fragment.showLoadStatus(R.string.loading_error, false);
                break;
            }
            case 7: {
                fragment.showNetworkError(true);
                break;
            }
            default: {
                break;
            }
        }
    }
}
