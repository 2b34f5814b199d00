/* Stand-in for the Sina Weibo SDK 2.x, which is not served: only the members the app calls. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
