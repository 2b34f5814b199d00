/*
 * Performs the initial load of all three fans lists for a LiveFansManager, with a progress dialog
 * shown while the request runs. On code "200" it appends data.day, data.month and data.all into
 * dayFans, monthFans and superFans. It then builds a fresh adapter for each list and calls
 * updateListActions to bind them. Failure codes and timeouts show a toast, and parse errors are
 * swallowed.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;

import com.ixvavel.au.adapter.LiveFansAdapter;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

final class FansListHandler extends AsyncHttpResponseHandler {
	private LiveFansManager manager;

	FansListHandler(LiveFansManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// This relies on onStart having already set manager.dialog.
		if (manager.dialog.isShowing()) {
			manager.dialog.dismiss();
		}
		Utils.MakeToast(manager.mContext, "网络连接超时,请重试");
	}

	@Override
	public void onStart() {
		super.onStart();
		// An existing dialog is reused, so repeated loads do not stack new dialogs.
		if (manager.dialog != null) {
			manager.dialog.show();
		} else {
			manager.dialog = Utils.showProgressDialog((Activity) manager.mContext, "加载粉丝信息……", true);
			manager.dialog.show();
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// The dialog is closed before parsing, so it goes away even if the body is null or
		// malformed.
		if (manager.dialog.isShowing()) {
			manager.dialog.dismiss();
		}
		try {
			if (content != null) {
				JSONObject json = new JSONObject(content);
				String code = json.optString("code");
				if ("200".equals(code)) {
					JSONObject data = json.optJSONObject("data");
					JSONArray day = data.optJSONArray("day");
					// Entries are appended to the existing lists rather than to new ones, so those
					// lists must be non-null and a repeated load adds duplicates. DayFansHandler
					// and MonthFansHandler replace their lists instead.
					for (int i = 0; i < day.length(); i++) {
						JSONObject userBaseInfo = day.getJSONObject(i);
						UserBase userBase = manager.parseUserBase(userBaseInfo);
						manager.dayFans.add(userBase);
					}

					JSONArray month = data.optJSONArray("month");
					for (int i = 0; i < month.length(); i++) {
						JSONObject userBaseInfo = month.getJSONObject(i);
						UserBase userBase = manager.parseUserBase(userBaseInfo);
						manager.monthFans.add(userBase);
					}

					// The "all" array feeds superFans.
					JSONArray all = data.optJSONArray("all");
					for (int i = 0; i < all.length(); i++) {
						JSONObject userBaseInfo = all.getJSONObject(i);
						UserBase userBase = manager.parseUserBase(userBaseInfo);
						manager.superFans.add(userBase);
					}

					manager.dayAdapter = new LiveFansAdapter(manager.mContext, manager.dayFans);
					manager.monthAdapter = new LiveFansAdapter(manager.mContext, manager.monthFans);
					manager.superAdapter = new LiveFansAdapter(manager.mContext, manager.superFans);

					// The adapters are created first because updateListActions works with them.
					manager.updateListActions();

				} else {
					Utils.MakeToast(manager.mContext, "初始化信息失败，请重试");
				}
			}
		} catch (Exception e) {
		}
	}
}
