/*
 * Handles the result of Weibo authorization: a valid token is kept on SinaLoginUtil and used to
 * start a GET user request, cancel is ignored, and an error is shown as a toast.
 */
package com.ixvavel.auth.util;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.WeiboParameters;

final class SinaAuthListener implements WeiboAuthListener {
    private SinaLoginUtil sinaLoginUtil;

    SinaAuthListener(SinaLoginUtil sinaLoginUtil) {
        this.sinaLoginUtil = sinaLoginUtil;
    }

    @Override
    public final void onComplete(Bundle values) {
        // The parsed token is saved even when null or invalid, overwriting any earlier one.
        this.sinaLoginUtil.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (this.sinaLoginUtil.accessToken != null && this.sinaLoginUtil.accessToken.isSessionValid()) {
            WeiboParameters params = new WeiboParameters();
            params.put("uid", this.sinaLoginUtil.accessToken.getUid());
            // Uses the first URL in apiUrls with the token's uid; the reply goes to
            // sinaLoginUtil.requestListener.
            this.sinaLoginUtil.requestAsync((String) SinaLoginUtil.apiUrls.get(0), params, "GET", this.sinaLoginUtil.requestListener);
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        Toast.makeText(this.sinaLoginUtil.mContext, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
