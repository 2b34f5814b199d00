/*
 * Clickable nickname inside a chat line. A click from a logged-out viewer shows a login dialog.
 * Otherwise, for any name other than one fixed literal, it builds a member menu popup and stores
 * it on the adapter so the menu listener can dismiss it later. All menu buttons share one
 * ChatMenuClickListener, and the moderation buttons are hidden unless the adapter marks the viewer
 * as a manager.
 */
package com.ixvavel.au.adapter;

import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.auth.util.Utils;

final class ChatNameSpan extends ClickableSpan {
	private String userId;
	private String name;
	LiveChatAdapter adapter;

	public ChatNameSpan(LiveChatAdapter adapter, String userId, String name) {
		super();
		this.adapter = adapter;
		this.userId = userId;
		this.name = name;
	}

	@Override
	public final void onClick(View view) {

		// A null global user means nobody is logged in; the dialog's confirm callback opens the
		// login screen.
		if (NineShowApplication.mUserBase == null) {
			Utils.loginDialog(adapter.mContext, "稍后再说", "为给您提供更好的交友体验","该功能需要登录后使用", new ChatNameLoginListener(this));
		} else {
			// A name equal to this literal gets no menu at all, so the click does nothing.
			if (!"我".equals(name)) {

				final View goalView = LayoutInflater.from(adapter.mContext).inflate(
						R.layout.room_mem_menu, null);
				// Overwrites the adapter's popup reference; a popup shown by an earlier click is
				// not dismissed here.
				adapter.popupWindow = new PopupWindow(goalView,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				adapter.popupWindow.setOutsideTouchable(true);
				adapter.popupWindow.setTouchable(true);
				adapter.popupWindow.setFocusable(true);
				// A background drawable is set so that touches outside the popup can dismiss it.
				adapter.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				adapter.popupWindow.showAtLocation(adapter.rootView, Gravity.BOTTOM, 0,
						0);
				TextView roomMemName = (TextView) goalView
						.findViewById(R.id.room_mem_name);
				roomMemName.setText(name);

				LinearLayout chatBtn = (LinearLayout) goalView
						.findViewById(R.id.chat_btn);
				LinearLayout sendGiftBtn = (LinearLayout) goalView
						.findViewById(R.id.send_gift_btn);

				LinearLayout shutUp = (LinearLayout) goalView
						.findViewById(R.id.shut_up_btn);

				LinearLayout recoverSpeech = (LinearLayout) goalView
						.findViewById(R.id.recover_speech);

				LinearLayout kickBtn = (LinearLayout) goalView
						.findViewById(R.id.kick_btn);

				// One listener instance serves every button, telling them apart by view id.
				ChatMenuClickListener listener = new ChatMenuClickListener(adapter,
						userId, name);

				chatBtn.setOnClickListener(listener);
				sendGiftBtn.setOnClickListener(listener);

				// Non-managers see only chat and gift; the moderation rows are hidden and never
				// get a listener.
				if (!adapter.isManager) {
					shutUp.setVisibility(View.GONE);
					recoverSpeech.setVisibility(View.GONE);
					kickBtn.setVisibility(View.GONE);

				} else {

					shutUp.setOnClickListener(listener);
					recoverSpeech.setOnClickListener(listener);
					kickBtn.setOnClickListener(listener);

				}

			}

		}

	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// The nickname color comes from a color resource, read on each redraw.
		ds.setColor(adapter.mContext.getResources().getColor(
				R.color.live_chat_nickname_red));

		ds.setUnderlineText(false);
	}
}
