/*
 * Starts or ends a QQ login session through the Tencent SDK, creating both SDK objects with the
 * same app id. getInstance builds a new object on every call and overwrites the static field.
 */
package com.ixvavel.auth.util;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;

public class QQLoginUtil {

	private static QQLoginUtil instance;
	public interface QQLoginCallBack{
		 void qqLoginCallBack(String openId, String t, String expires_in,String scope, String refresh_token);
	}
	private Tencent tencent;
	QQAuth mQQAuth;
	Context mContext;
	String openId;
	String accessToken;

	private QQLoginUtil(Context context) {
		mContext = context;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);

	}

	public static QQLoginUtil getInstance(Context context) {
		instance = new QQLoginUtil(context);
		return instance;
	}
	/**
	 * With no valid session it starts login, which needs mContext to be an Activity. With a valid
	 * session it logs out instead, and callBack is not used.
	 */
	public void logInQQ(final QQLoginCallBack callBack) {
		if (mQQAuth != null && !mQQAuth.isSessionValid()) {
			tencent.login((Activity) mContext, "all", new QQLoginListener(QQLoginUtil.this,callBack));
		} else if (mQQAuth != null) {
			mQQAuth.logout(mContext);
		}
	}
}
