/*
 * Stand-in for the Umeng push SDK's message: a push message's JSON, whose "body" object holds
 * the app's own text in "custom".
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
	public String custom;

	public UMessage(JSONObject message) throws JSONException {
		custom = message.getJSONObject("body").optString("custom");
	}
}
