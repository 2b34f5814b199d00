/*
 * Fetches the app version JSON off the UI thread and caches it raw in shared preferences. Only
 * when its code field is 200 does it parse the data field into the static versionInfo that
 * UpdateDialogListener reads.
 */
package com.bravevex.live.fragment;

import android.util.Log;

import com.ixvavel.auth.util.MySharedPrefs;

import org.json.JSONObject;

/**
 * 加载版本信息的线程，以防UI阻塞。
 */
final class VersionLoadRunnable implements Runnable {
    private LiveFragment fragment;

    VersionLoadRunnable(LiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            String jsonData = fragment.httpGet("https://api.stream.example/common/appVersion?os=1&channel=au");
            MySharedPrefs.write(fragment.getActivity(), "version", "versionStr", jsonData);
            JSONObject jsonObject = new JSONObject(jsonData);
            int code = jsonObject.optInt("code");
            if (code == 200) {
                LiveFragment.versionInfo = LiveFragment.fromJson(jsonObject.optString("data"));
            }
        } catch (Exception e) {
            // Failures are only logged and no handler message is sent, so versionInfo keeps its
            // previous value, possibly null.
            Log.e("LiveFragment", "loadVersion error!");
        }
    }
}
