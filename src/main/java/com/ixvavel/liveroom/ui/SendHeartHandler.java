/*
 * Handles the reply to sending a heart from the live room. The heart button frame is re-enabled on
 * both success and failure, so another send can be tried. Code 200 lowers the shown and stored
 * heart count by one and plays a gift web page over the whole room for five seconds. Other codes
 * only show a toast.
 */
package com.ixvavel.liveroom.ui;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.custom.GiftWebView;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

final class SendHeartHandler extends AsyncHttpResponseHandler {
	LiveRoomUI liveRoom;
	SendHeartHandler(LiveRoomUI liveRoom){
		this.liveRoom = liveRoom;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		liveRoom.heartIconFrame.setEnabled(true);
		Utils.MakeToast(liveRoom.getApplicationContext(), "连接超时");
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);

		liveRoom.heartIconFrame.setEnabled(true);

		try {
			if (response != null) {
				JSONObject object = new JSONObject(response);
				int code = object.optInt("code");
				if (code == 200) {

					// The count is read from the view's text, so "5" becomes 4 both on screen and
					// in NineShowApplication.heartNum.
					int num = Integer.valueOf(liveRoom.heartCount.getText()
							.toString());
					num--;
					liveRoom.heartCount.setText(num+"");
					NineShowApplication.heartNum = num;
					
					GiftWebView giftView = liveRoom.getWebView();
					giftView.getSettings().setJavaScriptEnabled(true);
					giftView.loadUrl("http://static.liveshow.example/resource/mobile/html5/ingot/index.html");
					LayoutParams params = new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// The view is MATCH_PARENT and centred in the root layout, so the animation
					// covers the whole room.
					params.addRule(RelativeLayout.CENTER_IN_PARENT,
							RelativeLayout.TRUE);
					// A GiftViewRemover takes this same view off rootLayout 5000 ms later through
					// mHandler.
					liveRoom.rootLayout.addView(giftView, params);
					
					// 5秒后移除礼物视图
					liveRoom.mHandler.postDelayed(new GiftViewRemover(this,giftView), 5000);
				} else {

					// 4204 means the user has too few hearts; any other code that isn't 200 gets
					// the generic failure toast.
					if (code == 4204) {
						Utils.MakeToast(liveRoom, "爱心不足");
					} else {
						Utils.MakeToast(liveRoom, "送爱心失败");
					}
				}
			}
		} catch (JSONException e) {}
	}
}
