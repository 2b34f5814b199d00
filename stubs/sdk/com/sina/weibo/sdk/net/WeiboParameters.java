/* Stand-in for the Sina Weibo SDK 2.x, which is not served: only the members the app calls. */
package com.sina.weibo.sdk.net;

import java.util.HashMap;

public class WeiboParameters extends HashMap<String, String> {
}
