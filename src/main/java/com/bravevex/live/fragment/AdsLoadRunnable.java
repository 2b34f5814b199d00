/*
 * Fetches the ad list, caches the raw JSON in shared preferences and parses it into the fragment's
 * adList. It then reports to LiveHandler with message 1 on success, or message 5 on a null parse
 * result or any exception.
 */
package com.bravevex.live.fragment;

import android.util.Log;

import com.ixvavel.auth.util.MySharedPrefs;

final class AdsLoadRunnable implements Runnable {
    private LiveFragment fragment;

    AdsLoadRunnable(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            String jsonData = fragment.httpGet("http://api.stream.example/common/getads");
            // The raw response is stored before parsing, so even a response that fails to parse is
            // cached.
            MySharedPrefs.write(fragment.getActivity(), "adList", "adListStr", jsonData);
            fragment.adList = fragment.parseAdList(jsonData);
            if (fragment.adList == null) {
                fragment.handler.sendEmptyMessage(5);
            } else {
                fragment.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Log.e("LiveFragment", "loadAdsData error!");
            fragment.handler.sendEmptyMessage(5);
        }
    }
}
