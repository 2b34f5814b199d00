/*
 * Reloads only the daily fans list for a LiveFansManager. On a reply whose code is "200", it
 * rebuilds dayFans from data.day, wraps the list in a new LiveFansAdapter and binds it to
 * dayListView. Any other reply, and any exception while parsing, leaves the view untouched without
 * feedback.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.adapter.LiveFansAdapter;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class DayFansHandler extends AsyncHttpResponseHandler {
	private LiveFansManager manager;

	DayFansHandler(LiveFansManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			if (content != null) {
				JSONObject json = new JSONObject(content);
				// optString turns both a numeric 200 and the string "200" into "200", so either
				// form passes the check.
				String code = json.optString("code");
				if ("200".equals(code)) {
					JSONObject data = json.optJSONObject("data");
					JSONArray day = data.optJSONArray("day");
					// The list is replaced before parsing. If an element fails to parse, dayFans
					// keeps only the entries added so far, but the adapter is not rebuilt.
					manager.dayFans = new ArrayList<UserBase>();
					for (int i = 0; i < day.length(); i++) {
						JSONObject userBaseInfo = day.getJSONObject(i);
						UserBase userBase = manager.parseUserBase(userBaseInfo);
						manager.dayFans.add(userBase);
					}
					manager.dayAdapter = new LiveFansAdapter(manager.mContext, manager.dayFans);
					manager.dayListView.setAdapter(manager.dayAdapter);
				}
			}
		} catch (Exception e) {
		}
	}
}
