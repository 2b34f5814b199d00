/*
 * Handles a pick from the popup list of the live room's gift senders. It closes the popup, shows
 * the chosen nickname as the chat target, and stores that user as the private or public target
 * depending on chatPrivate.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixvavel.au.bean.UserBase;

final class RoomUserClickListener implements AdapterView.OnItemClickListener {

	private final PopupWindow popup;
	private LiveRoomUI liveRoom;

	RoomUserClickListener(LiveRoomUI uiVar, PopupWindow popupWindow) {
		this.liveRoom = uiVar;
		this.popup = popupWindow;
	}

	public final void onItemClick(AdapterView adapterView, View view, int i,
			long j) {
		this.popup.dismiss();
		// The position i indexes giftSenders directly, so the list must stay in the same order as
		// the popup's rows.
		this.liveRoom.chatObjectText.setText(((UserBase) this.liveRoom.giftSenders
				.get(i)).getNickname());
		long mUid = ((UserBase) this.liveRoom.giftSenders.get(i)).getUid();
		if (this.liveRoom.chatPrivate) {
			// In private mode, an entry with uid 0 is swapped for a new UserBase built from the
			// anchor's uid and nickname. Public mode stores the entry as it is.
			if (mUid == 0) {
				this.liveRoom.privateChatTarget = new UserBase(
						Long.valueOf(this.liveRoom.anchor.getUid()).longValue(),
						this.liveRoom.anchor.getNickName());
			} else {
				this.liveRoom.privateChatTarget = (UserBase) this.liveRoom.giftSenders
						.get(i);
			}
		} else {
			this.liveRoom.publicChatTarget = (UserBase) this.liveRoom.giftSenders
					.get(i);
		}
	}
}
