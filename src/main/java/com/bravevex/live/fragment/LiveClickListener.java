/*
 * Handles taps in the fragment: a tap on retryView turns the loading indicator on and hides the
 * network error view, and taps on any other view are ignored.
 */
package com.bravevex.live.fragment;

import android.view.View;

final class LiveClickListener implements View.OnClickListener {
    private LiveFragment fragment;

    LiveClickListener(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (v == this.fragment.retryView) {
            this.fragment.setLoading(true);
            this.fragment.showNetworkError(false);
        }
    }
}
