/*
 * Handles clicks in the member popup menu for one chat user, dispatching on the clicked view's id.
 * The chat and gift buttons make that user the chat target on the live room screen, and the gift
 * button also opens the gift panel addressed to that user. The mute, unmute and kick buttons send
 * GET requests carrying room id, token and target uid, and hand the reply to a
 * ChatMenuResponseHandler. The adapter's context must be the LiveRoomUI activity, and the
 * adapter's popup must already exist.
 */
package com.ixvavel.au.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.liveroom.ui.LiveRoomUI;
import com.ixvavel.au.ui.util.LiveGiftManager;

final class ChatMenuClickListener implements View.OnClickListener {
	private String userId;
	private String nickname;
	LiveChatAdapter adapter;

	public ChatMenuClickListener(LiveChatAdapter adapter, String userId,
			String name) {
		super();
		this.adapter = adapter;
		this.userId = userId;
		this.nickname = name;
	}

	@Override
	public final void onClick(View view) {
		// Looked up on every click; findViewById returns null if the activity lacks this view, and
		// the chat and gift branches write the nickname into it.
		TextView mChooseChatObject = (TextView) ((Activity) adapter.mContext)
				.findViewById(R.id.choose_chat_object);
		// A fresh client and parameter set are built on every click, even for the branches that
		// send no request.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		if (view.getId() == R.id.chat_btn) {
			mChooseChatObject.setText(nickname);
			// Long.valueOf throws NumberFormatException if the stored user id is not a decimal
			// number.
			UserBase userBase = new UserBase(Long.valueOf(userId), nickname);
			((LiveRoomUI) adapter.mContext).addToData(userBase);
			long tid = Long.valueOf(userId);
			if (((LiveRoomUI) adapter.mContext).isChatPrivate()) {
				// In private mode a target uid of 0 is swapped for the room host. For example, uid
				// "0" becomes the host's uid and nickname. Public mode keeps uid 0 as given.
				if (tid == 0) {
					((LiveRoomUI) adapter.mContext)
							.setPrivateChatObject(new UserBase(Long
									.valueOf(((LiveRoomUI) adapter.mContext)
											.getmLiveHost().getUid()), ((LiveRoomUI) adapter.mContext)
									.getmLiveHost().getNickName()));
				} else {
					((LiveRoomUI) adapter.mContext)
							.setPrivateChatObject(userBase);
				}

			} else {
				((LiveRoomUI) adapter.mContext).setPublicChatObject(userBase);
			}
			// Dismissed after the target is set here; the gift branch dismisses before doing its
			// work.
			adapter.popupWindow.dismiss();
		} else if (view.getId() == R.id.send_gift_btn) {
			mChooseChatObject.setText(nickname);
			adapter.popupWindow.dismiss();
			UserBase userBase = new UserBase(Long.valueOf(userId), nickname);
			((LiveRoomUI) adapter.mContext).addToData(userBase);
			long tid = Long.valueOf(userId);
			if (((LiveRoomUI) adapter.mContext).isChatPrivate()) {
				if (tid == 0) {
					((LiveRoomUI) adapter.mContext)
							.setPrivateChatObject(new UserBase(Long
									.valueOf(((LiveRoomUI) adapter.mContext)
											.getmLiveHost().getUid()), ((LiveRoomUI) adapter.mContext)
									.getmLiveHost().getNickName()));
				} else {
					((LiveRoomUI) adapter.mContext)
							.setPrivateChatObject(userBase);
				}

			} else {
				((LiveRoomUI) adapter.mContext).setPublicChatObject(userBase);
			}

			// The gift recipient is the clicked user itself, so for uid 0 the gift target stays
			// uid 0 even though the private chat target was replaced by the host.
			LiveGiftManager gift = LiveGiftManager.getInstance();
			gift.showLiveGiftView();
			TextView name = (TextView) ((Activity) adapter.mContext)
					.findViewById(R.id.live_room_gift_sendname);
			name.setText(nickname);

			gift.setGiftObject(userBase);
		} else if (view.getId() == R.id.shut_up_btn) {
			params.put("rid", ((LiveRoomUI) adapter.mContext).getRoomId());
			params.put("token", ((LiveRoomUI) adapter.mContext).getToken());
			params.put("dstuid", userId);
			// The same endpoint serves mute and unmute, told apart only by type 1 versus type 2.
			params.put("type", "1");
			client.get("https://api.liveshow.example/userright/banspeak", params,
					new ChatMenuResponseHandler(this));
		} else if (view.getId() == R.id.recover_speech) {
			params.put("rid", ((LiveRoomUI) adapter.mContext).getRoomId());
			params.put("token", ((LiveRoomUI) adapter.mContext).getToken());
			params.put("dstuid", userId);
			params.put("type", "2");
			client.get("https://api.liveshow.example/userright/banspeak", params,
					new ChatMenuResponseHandler(this));
		} else if (view.getId() == R.id.kick_btn) {
			params.put("rid", ((LiveRoomUI) adapter.mContext).getRoomId());
			params.put("token", ((LiveRoomUI) adapter.mContext).getToken());
			params.put("dstuid", userId);
			// The kick request carries no type parameter.
			client.get("https://api.liveshow.example/userright/kickuser", params,
					new ChatMenuResponseHandler(this));
		}
	}

}
