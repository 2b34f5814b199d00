/*
 * Adapts the QQ SDK listener to JSON replies. onComplete casts the reply to JSONObject and calls
 * the overridable JSON version, while errors and cancels are empty.
 */
package com.ixvavel.auth.util;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ SDK listener whose replies arrive as JSON; an error or a cancel ends the login silently.
 */
class BaseIUiListenerImpl implements IUiListener {
	@Override
	public void onComplete(Object response) {
		// A reply that is not a JSONObject throws ClassCastException here.
		onComplete((JSONObject) response);
	}

	protected void onComplete(JSONObject values) {
	}

	@Override
	public void onError(UiError error) {
	}

	@Override
	public void onCancel() {
	}
}
