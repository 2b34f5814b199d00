/*
 * Handles the gift list reply. It rebuilds the manager's giftGroups map from the nested "data"
 * arrays, turning each JSON object into a GiftInfo through the manager's parseGiftInfo, and then
 * asks the manager to build the gift pages. The giftGroups field is the state this handler shares
 * with the manager.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.bean.GiftInfo;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Groups gifts by the index of each inner array in "data". For example, the third array is stored
 * under key 2.
 */
final class GiftListHandler extends AsyncHttpResponseHandler {
	private LiveGiftManager manager;

	GiftListHandler(LiveGiftManager manager) {
		this.manager = manager;
	}
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			if (content != null) {
				JSONObject json = new JSONObject(content);
				JSONArray data = json.optJSONArray("data");
				// The map is replaced before any parsing, so groups from an earlier reply are
				// dropped even if this parse stops partway.
				manager.giftGroups = new HashMap<Integer, List<GiftInfo>>();
				for (int i = 0; i < data.length(); i++) {
					JSONArray giftArr = data.getJSONArray(i);
					List<GiftInfo> giftIfsList = new ArrayList<GiftInfo>();
					for (int j = 0; j < giftArr.length(); j++) {
						JSONObject JBArr = giftArr.getJSONObject(j);
						GiftInfo giftInfo = manager.parseGiftInfo(JBArr);
						giftIfsList.add(giftInfo);
					}
					manager.giftGroups.put(i, giftIfsList);
				}
				// Runs only after every group has parsed. An exception anywhere above skips it and
				// leaves the map partly filled.
				manager.initGiftPages();

			}
		} catch (Exception e) {
		}
	}
}
