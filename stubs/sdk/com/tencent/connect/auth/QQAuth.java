/* Stand-in for the Tencent Open SDK (QQ login), which is not served: the session of Tencent.login. */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	/**
	 * appId is ignored, and every instance shares QQToken.session.
	 */
	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return QQToken.session != null;
	}

	public QQToken getQQToken() {
		return QQToken.session;
	}

	public void logout(Context context) {
		QQToken.session = null;
	}
}
