/*
 * Rebuilds the room's guard list from the server reply. With code 200, each entry in data becomes
 * a guard through LiveRoomUI.parseGuard. The list is sorted with ComparatorGuard and put in a new
 * GuardAdapter on nobleListView, and isLoaded is set.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.adapter.GuardAdapter;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.ComparatorGuard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Fills the noble (guard) page with the room's guards, online ones first.
 */
final class GuardListResponseHandler extends AsyncHttpResponseHandler {
	private LiveRoomUI liveRoom;

	GuardListResponseHandler(LiveRoomUI liveRoom) {
		this.liveRoom = liveRoom;
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			// optString reads both a numeric 200 and a string "200" as "200".
			if ("200".equals(json.optString("code"))) {
				JSONArray guards = json.optJSONArray("data");
				// Cleared first, so each reply replaces the list.
				liveRoom.nobleItems.clear();
				// A missing data array leaves the list empty but still sets a new adapter and
				// isLoaded.
				for (int i = 0; guards != null && i < guards.length(); i++) {
					liveRoom.nobleItems.add(LiveRoomUI.parseGuard(liveRoom, guards.getJSONObject(i)));
				}
				Collections.sort(liveRoom.nobleItems, ComparatorGuard.getInstance());
				liveRoom.guardAdapter = new GuardAdapter(liveRoom, liveRoom.nobleItems);
				liveRoom.nobleListView.setAdapter(liveRoom.guardAdapter);
				// Set only after a full parse. Any exception before this point leaves it
				// unchanged.
				liveRoom.isLoaded = true;
			}
		} catch (Exception e) {
		}
	}
}
