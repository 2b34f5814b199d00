/*
 * Takes the QQ profile reply and hands nickname, avatar URL and the saved openid and token to the
 * login callback, tagged "qq".
 */
package com.ixvavel.auth.util;

import org.json.JSONObject;

final class QQUserInfoListener extends BaseIUiListenerImpl {
    private QQLoginListener qqLoginListener;
    private final QQLoginUtil.QQLoginCallBack callback;

    QQUserInfoListener(QQLoginListener qqLoginListener, QQLoginUtil.QQLoginCallBack callBack) {
        this.qqLoginListener = qqLoginListener;
        this.callback = callBack;
    }

    @Override
    public final void onComplete(JSONObject values) {
        // A missing key makes getString throw; this and any exception from the callback are
        // swallowed.
        try {
            String nickName = values.getString("nickname");
            String headImgUrl = values.getString("figureurl_qq_2");
            if (this.callback != null) {
                this.callback.qqLoginCallBack(this.qqLoginListener.loginUtil.openId, this.qqLoginListener.loginUtil.accessToken, nickName, headImgUrl, "qq");
            }
        } catch (Exception e) {
        }
    }
}
