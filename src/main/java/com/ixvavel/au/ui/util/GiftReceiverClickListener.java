/*
 * Handles a choice in the gift receiver popup. It closes the window, shows the chosen user's
 * nickname in sendNameText, and sets giftObject from the entry at the same position in the
 * activity's getmToData list, with the activity cast to LiveRoomUI. An entry whose uid is 0 is
 * replaced by a new UserBase built from the anchor's uid and nickname.
 */
package com.ixvavel.au.ui.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.ixvavel.au.bean.UserBase;
import com.ixvavel.liveroom.ui.LiveRoomUI;

final class GiftReceiverClickListener implements AdapterView.OnItemClickListener {
	private LiveGiftManager manager;
	private final PopupWindow window;

	GiftReceiverClickListener(LiveGiftManager manager, PopupWindow window) {
		this.manager = manager;
		this.window = window;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
								  long id) {
		window.dismiss();
		manager.sendNameText.setText(((UserBase) ((LiveRoomUI) manager.activity).getmToData()
				.get(position)).getNickname());

		if (((UserBase) ((LiveRoomUI) manager.activity).getmToData().get(position)).getUid() == 0)
			manager.giftObject = new UserBase(Long.valueOf(manager.anchor.getUid()),
					manager.anchor.getNickName());
		else
			manager.giftObject = ((UserBase) ((LiveRoomUI) manager.activity)
					.getmToData().get(position));
	}
}
