/*
 * Handles the heart-count reply. On code 200, the data.count value is stored in
 * NineShowApplication.heartNum and shown in the room's heartCount view.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONObject;

final class HeartCountHandler extends AsyncHttpResponseHandler {
	private LiveRoomUI liveRoom;
	HeartCountHandler(LiveRoomUI liveRoom){
		this.liveRoom = liveRoom;
	}
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		if (response == null) return;
		try {
			JSONObject json = new JSONObject(response);
			// optInt yields 0 when code is missing, so such a reply is ignored. A missing count
			// inside data would set both the stored and shown values to 0.
			int code = json.optInt("code");
			if (code == 200) {
				JSONObject data = json.optJSONObject("data");
				if (data == null) return;
				int count = data.optInt("count");
				NineShowApplication.heartNum = count;
				liveRoom.heartCount.setText(count + "");
			}
		} catch (Exception e) {}
	}
}
