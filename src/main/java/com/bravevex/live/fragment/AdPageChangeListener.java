/*
 * Records the selected banner page in the fragment, moves the dot highlight and restarts the
 * auto-advance timer that LiveHandler drives with message 4.
 */
package com.bravevex.live.fragment;

import android.support.v4.view.ViewPager;

/**
 * 滑动图片时改变底部点点的监听器。
 */
final class AdPageChangeListener implements ViewPager.OnPageChangeListener {
    private LiveFragment fragment;

    AdPageChangeListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.mCurrentPageIndex = position;
        this.fragment.selectDot(position);
        // Removing the pending message 4 first keeps only one 5 second timer alive, whether a
        // swipe or the timer itself changed the page.
        this.fragment.handler.removeMessages(4);
        this.fragment.handler.sendEmptyMessageDelayed(4, 5000L);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
