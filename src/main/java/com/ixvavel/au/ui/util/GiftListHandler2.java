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
final class GiftListHandler2 extends AsyncHttpResponseHandler {
	private LiveGiftManager manager;

	GiftListHandler2(LiveGiftManager manager) {
		this.manager = manager;
	}
	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		try {
			if (arg0 != null) {
				JSONObject json = new JSONObject(arg0);
				// No response code is checked, so any JSON body takes the place of giftGroups.
				JSONArray data = json.optJSONArray("data");
				// The map is reset before the loop. If "data" is missing, it stays empty and
				// initGiftPages is not called.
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
				manager.initGiftPages();

			}
		} catch (Exception e) {
		}
	}
}
