/*
 * Parses a Weibo user JSON reply and passes id, name and large avatar URL to SinaLoginUtil's
 * callback, tagged "sina"; Weibo errors are ignored.
 */
package com.ixvavel.auth.util;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class SinaUserInfoListener implements RequestListener {
    private SinaLoginUtil sinaLoginUtil;

    SinaUserInfoListener(SinaLoginUtil sinaLoginUtil) {
        this.sinaLoginUtil = sinaLoginUtil;
    }

    @Override
    public final void onComplete(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject user = new JSONObject(response);
                if (this.sinaLoginUtil.callBack != null) {
                    // optString gives an empty string for a missing key, so the callback still
                    // fires with blank fields; only unparsable JSON or an empty response skips it.
                    this.sinaLoginUtil.callBack.sinaLoginCallBack(user.optString("id"), user.optString("name"), user.optString("avatar_large"), "sina");
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
    }
}
