package com.ixvavel.auth.util;

import com.tencent.connect.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves openid and access token on QQLoginUtil, then asks QQ for the user profile.
 */
final class QQLoginListener extends BaseIUiListenerImpl {
    final QQLoginUtil loginUtil;
    private final QQLoginUtil.QQLoginCallBack callback;

    QQLoginListener(QQLoginUtil loginUtil, QQLoginUtil.QQLoginCallBack callBack) {
        this.loginUtil = loginUtil;
        this.callback = callBack;
    }

    @Override // com.ixvavel.auth.util.BaseIUiListenerImpl
    protected final void onComplete(JSONObject values) {
        // Without a valid session nothing happens, and the login callback is never called.
        if (this.loginUtil.mQQAuth != null && this.loginUtil.mQQAuth.isSessionValid()) {
            UserInfo info = new UserInfo(this.loginUtil.mContext, this.loginUtil.mQQAuth.getQQToken());
            // A missing key stops parsing there and keeps earlier values for the unset fields. The
            // profile request still goes ahead.
            try {
                this.loginUtil.openId = values.getString("openid");
                this.loginUtil.accessToken = values.getString("access_token");
            } catch (JSONException e) {
            }
            info.getUserInfo(new QQUserInfoListener(this, this.callback));
        }
    }
}
