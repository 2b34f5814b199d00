package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Checks whether the current anchor is followed and styles the follow button to match. A "200"
 * reply's data array is parsed into Anchor objects that replace manager.hostAttentions. The button
 * then gets either the followed look or the follow look. Other codes log a message, and transport
 * failures and parse errors leave the button unchanged.
 */
final class SubscribeCheckHandler extends AsyncHttpResponseHandler {
	private final Activity activity;

	private final Anchor anchor;

	private final Button button;

	private HostManager manager;

	SubscribeCheckHandler(HostManager manager,final Anchor anchor, final Button button,final Activity activity) {
		this.manager = manager;
		this.anchor = anchor;
		this.button = button;
		this.activity = activity;
	}
	@Override
	public void onFailure(Throwable arg0, String arg1) {
		super.onFailure(arg0, arg1);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(String arg0) {
		super.onSuccess(arg0);
		try {
			if (arg0 != null) {
				JSONObject jsonObject = new JSONObject(arg0);
				String code = jsonObject.optString("code");
				if ("200".equals(code)) {
					JSONArray jaData = jsonObject.optJSONArray("data");
					// The list is cleared first so it mirrors only the latest reply. Data parsed
					// before an exception is kept.
					manager.hostAttentions.clear();
					for (int i = 0; i < jaData.length(); i++) {
						JSONObject jaEach = jaData.getJSONObject(i);
						// This local variable shadows the anchor field only inside the loop.
						Anchor anchor = new Anchor();
						anchor.setUid(jaEach.optString("followuid"));
						anchor.setAvatar(jaEach.optString("headimage"));
						anchor.setNickName(jaEach.optString("nickname"));
						anchor.setCredit(jaEach.optString("creditlevel"));
						anchor.setIsPlay(jaEach.optString("status"));
						anchor.setRoomId(jaEach.optString("rid"));
						manager.hostAttentions.add(anchor);
					}
					// The check uses the field passed to the constructor and depends on Anchor's
					// equals to match an entry rebuilt from the reply.
					if (manager.hostAttentions.contains(anchor)) {// 是否关注
						button.setBackgroundResource(R.drawable.liveroom_subscribed);// 已关注显示
						button.setCompoundDrawablePadding(3);
						button.setCompoundDrawablesWithIntrinsicBounds(
								activity.getResources().getDrawable(
										R.drawable.yiguanzhu), null, null, null);
						button.setText("已关注");
						// The tag records which state was applied: "subscribe" for followed and
						// "cancel" for not followed.
						button.setTag("subscribe");
					} else {
						button.setBackgroundResource(R.drawable.liveroom_subscrib);// 未关注显示
						button.setCompoundDrawablePadding(3);
						button.setCompoundDrawablesWithIntrinsicBounds(
								activity.getResources().getDrawable(
										R.drawable.guanzhu), null, null, null);
						button.setText("关注");
						button.setTag("cancel");
					}
				} else {
					Log.i("初始化订阅主播信息", "失败");
				}
			}
		} catch (Exception e) {
		}
	}
}
