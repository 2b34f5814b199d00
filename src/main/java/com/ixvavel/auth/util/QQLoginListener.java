/*
 * Handles a finished QQ login by saving openid and access token on QQLoginUtil, then requesting
 * the user's profile for QQUserInfoListener.
 */
package com.ixvavel.auth.util;

import com.tencent.connect.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class QQLoginListener extends BaseIUiListenerImpl {
    final QQLoginUtil loginUtil;
    private final QQLoginUtil.QQLoginCallBack callback;

    QQLoginListener(QQLoginUtil loginUtil, QQLoginUtil.QQLoginCallBack callBack) {
        this.loginUtil = loginUtil;
        this.callback = callBack;
    }

    @Override
    protected final void onComplete(JSONObject values) {
        if (this.loginUtil.mQQAuth != null && this.loginUtil.mQQAuth.isSessionValid()) {
            UserInfo info = new UserInfo(this.loginUtil.mContext, this.loginUtil.mQQAuth.getQQToken());
            try {
                // Stored before the profile request so QQUserInfoListener finds them on loginUtil;
                // a missing key's JSONException is swallowed, leaving that and later fields
                // unchanged.
                this.loginUtil.openId = values.getString("openid");
                this.loginUtil.accessToken = values.getString("access_token");
            } catch (JSONException e) {
            }
            info.getUserInfo(new QQUserInfoListener(this, this.callback));
        }
    }
}
