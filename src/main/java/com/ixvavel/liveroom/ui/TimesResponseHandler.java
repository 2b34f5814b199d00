/*
 * Handles the server reply for item 7's count and hands the outcome to EatMoonHandler through
 * liveRoom.draftText. On failure it stores "-1", so the popup is dismissed. A code-200 reply
 * stores the message to show, updates moreLabels[7] and refreshes the grid badge. Any other code
 * leaves draftText unchanged, so the handler keeps polling.
 */
package com.ixvavel.liveroom.ui;

import android.widget.BaseAdapter;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 吃月饼次数请求的回调
 */
final class TimesResponseHandler extends
		AsyncHttpResponseHandler {
	private LiveRoomUI liveRoom;
	
	TimesResponseHandler(LiveRoomUI liveRoomUI) {
		this.liveRoom = liveRoomUI;
	}
	
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		liveRoom.draftText = "-1";
		Utils.MakeToast(liveRoom.getApplicationContext(),
				"连接超时");
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(final String content) {
		super.onSuccess(content);
		if (content != null) {
			try {
				JSONObject result = new JSONObject(content);
				int code = result.optInt("code");
				if (code == 200) {
					JSONObject mJsonObject = result.optJSONObject("data");
					JSONObject subJsonObject = mJsonObject.optJSONObject("info");
					// Set before "times" is read, so a reply without it still shows its message
					// but leaves the label unchanged.
					liveRoom.draftText = result.optString("message");
					String times = subJsonObject.getString("times");
					liveRoom.moreLabels[7] = times;
					((BaseAdapter) liveRoom.moreGrid.getAdapter()).notifyDataSetChanged();
				}
			} catch (JSONException e) {
			}
		}
	}

}
