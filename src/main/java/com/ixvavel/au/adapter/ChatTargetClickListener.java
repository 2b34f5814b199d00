/*
 * Click handler that makes one audience member the chat target. A logged-out viewer gets the
 * adapter's login dialog instead. Otherwise the user is added to the live room's target data, the
 * public chat tab's click handler is run, and the nickname is shown in the target label. The
 * private or public chat object is then set.
 */
package com.ixvavel.au.adapter;

import android.view.View;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.liveroom.ui.LiveRoomUI;

final class ChatTargetClickListener implements View.OnClickListener {

	private final UserBase user;
	private AudienceAdapter audienceAdapter;

	ChatTargetClickListener(AudienceAdapter audienceAdapter, UserBase user) {
		this.audienceAdapter = audienceAdapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		// The cast requires the adapter's context to be the LiveRoomUI activity.
		LiveRoomUI cxt = (LiveRoomUI) audienceAdapter.mContext;
		if (NineShowApplication.mUserBase == null) {
			AudienceAdapter.showLoginDialog(audienceAdapter);
		} else {
			cxt.addToData(user);
			View view = cxt
					.findViewById(R.id.live_chat_tab_public_frame);
			TextView mChooseChatObject = (TextView) cxt
					.findViewById(R.id.choose_chat_object);
			cxt.publicChatOnclick(view);
			mChooseChatObject.setText(user.getNickname());
			long userId = Long.valueOf(user.getUid());
			if (((LiveRoomUI) audienceAdapter.mContext).isChatPrivate()) {
				// Same rule as the chat menu: in private mode uid 0 is replaced by the room host's
				// uid and nickname; any other uid, or public mode, keeps the clicked user.
				if (userId == 0) {
					((LiveRoomUI) audienceAdapter.mContext)
							.setPrivateChatObject(new UserBase(Long
									.valueOf(((LiveRoomUI) audienceAdapter.mContext)
											.getmLiveHost().getUid()), ((LiveRoomUI) audienceAdapter.mContext)
									.getmLiveHost().getNickName()));
				} else {
					((LiveRoomUI) audienceAdapter.mContext)
							.setPrivateChatObject(user);
				}

			} else {
				((LiveRoomUI) audienceAdapter.mContext).setPublicChatObject(user);
			}
		}
	}

}
