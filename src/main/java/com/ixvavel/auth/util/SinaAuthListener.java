package com.ixvavel.auth.util;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * On OAuth success, stores the token on SinaLoginUtil and looks up the user by uid.
 */
final class SinaAuthListener implements WeiboAuthListener {
    private SinaLoginUtil sinaLoginUtil;

    SinaAuthListener(SinaLoginUtil sinaLoginUtil) {
        this.sinaLoginUtil = sinaLoginUtil;
    }

    @Override // com.sina.weibo.sdk.auth.WeiboAuthListener
    public final void onComplete(Bundle values) {
        // The parsed token replaces any earlier one, even when it is null or invalid.
        this.sinaLoginUtil.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (this.sinaLoginUtil.accessToken != null && this.sinaLoginUtil.accessToken.isSessionValid()) {
            WeiboParameters params = new WeiboParameters();
            params.put("uid", this.sinaLoginUtil.accessToken.getUid());
            // The lookup uses the first entry of apiUrls, and its reply goes to requestListener.
            this.sinaLoginUtil.requestAsync((String) SinaLoginUtil.apiUrls.get(0), params, "GET", this.sinaLoginUtil.requestListener);
        }
    }

    /**
     * Cancelling shows nothing and calls no callback.
     */
    @Override // com.sina.weibo.sdk.auth.WeiboAuthListener
    public final void onCancel() {
    }

    @Override // com.sina.weibo.sdk.auth.WeiboAuthListener
    public final void onWeiboException(WeiboException e) {
        // 1 is Toast.LENGTH_LONG.
        Toast.makeText(this.sinaLoginUtil.mContext, "Auth exception : " + e.getMessage(), 1).show();
    }
}
