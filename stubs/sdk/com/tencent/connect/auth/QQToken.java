/* Stand-in for the Tencent Open SDK (QQ login), which is not served: the signed-in QQ session. */
package com.tencent.connect.auth;

public class QQToken {
	/** The open session, shared by every QQAuth of the process; null when signed out. */
	public static QQToken session;
	public final String openId;
	public final String accessToken;
	/**
	 * Not on the SDK's QQToken; UserInfo answers from these.
	 */
	public final String nickname;
	public final String avatar;

	public QQToken(String openId, String accessToken, String nickname, String avatar) {
		this.openId = openId;
		this.accessToken = accessToken;
		this.nickname = nickname;
		this.avatar = avatar;
	}
}
