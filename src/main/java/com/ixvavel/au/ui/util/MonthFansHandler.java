package com.ixvavel.au.ui.util;

import com.ixvavel.au.adapter.LiveFansAdapter;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reloads the monthly and all-time fans lists for a LiveFansManager. On code "200" it replaces
 * monthFans and superFans with new lists parsed from data.month and data.all. It then builds a new
 * adapter for each list and binds them straight to monthListView and superListView. No failure
 * callback is overridden, so timeouts and other codes give no feedback, and parse exceptions are
 * swallowed.
 */
final class MonthFansHandler extends AsyncHttpResponseHandler {
	private LiveFansManager manager;

	MonthFansHandler(LiveFansManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			if (content != null) {
				JSONObject json = new JSONObject(content);
				String code = json.optString("code");
				if ("200".equals(code)) {
					JSONObject data = json.optJSONObject("data");

					JSONArray month = data.optJSONArray("month");
					// The list is swapped for a new one rather than cleared, so any adapter still
					// holding the old list keeps showing the old data until setAdapter below.
					manager.monthFans = new ArrayList<UserBase>();
					for (int i = 0; i < month.length(); i++) {
						JSONObject userBaseInfo = month.getJSONObject(i);
						UserBase userBase = manager.parseUserBase(userBaseInfo);
						manager.monthFans.add(userBase);
					}

					// If parsing fails in this second block, monthFans is already replaced but
					// neither list view is rebound.
					JSONArray all = data.optJSONArray("all");
					manager.superFans = new ArrayList<UserBase>();
					for (int i = 0; i < all.length(); i++) {
						JSONObject userBaseInfo = all.getJSONObject(i);
						UserBase userBase = manager.parseUserBase(userBaseInfo);
						manager.superFans.add(userBase);
					}

					// Unlike FansListHandler, the views are bound here directly rather than
					// through updateListActions.
					manager.monthAdapter = new LiveFansAdapter(manager.mContext, manager.monthFans);
					manager.superAdapter = new LiveFansAdapter(manager.mContext, manager.superFans);
					manager.monthListView.setAdapter(manager.monthAdapter);
					manager.superListView.setAdapter(manager.superAdapter);
				}
			}
		} catch (Exception e) {
		}
	}
}
