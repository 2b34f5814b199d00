/*
 * Drives the popup started from menu item 7 through delayed messages. Message 291 arrives after
 * the intro animation and checks liveRoom.draftText: while it is empty it keeps polling, on "-1"
 * it dismisses the popup, and otherwise it shows the text with the outro animation. Message 290
 * then makes the image tappable to close. TimesResponseHandler fills draftText.
 */
package com.ixvavel.liveroom.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;

/**
 * 吃月饼的handler
 */
final class EatMoonHandler extends Handler {

	EatMoonHandler(LiveMenuItemClickListener listener, int delay) {
		this.parent = listener;
		this.delay = delay;
	}
	
	LiveMenuItemClickListener parent;
	/**
	 * Polling interval in ms for re-checking draftText; the creator passes the intro animation
	 * length.
	 */
	private final int delay;

	@Override
	public final void handleMessage(Message msg) {
		// 291: 动画播放完毕, 290: 允许点击关闭弹窗
		if (msg.what == 291) {
			// An empty string means no reply has arrived yet, so 291 is re-sent after delay and
			// the check repeats.
			if (!parent.liveRoom.draftText.equals("")) {
				if (parent.liveRoom.draftText.equals("-1")) {
					parent.liveRoom.popup.dismiss();
				} else {
					AnimationDrawable eatMoonOut = (AnimationDrawable) parent.liveRoom
							.getResources().getDrawable(
									R.drawable.doubleninth_cate_message);
					View v = parent.liveRoom.popup.getContentView();
					ImageView eatMoonIv = (ImageView) v
							.findViewById(R.id.eat_moon_image);
					TextView eatMoonTv = (TextView) v
							.findViewById(R.id.eat_moon_text);
					eatMoonTv.setVisibility(View.VISIBLE);
					eatMoonTv.setText(parent.liveRoom.draftText);
					eatMoonIv.setImageDrawable(eatMoonOut);
					eatMoonOut.start();
					this.sendEmptyMessageDelayed(
							290,
							1000);
					// Reset to empty so the next run waits for a fresh reply instead of reusing
					// this text.
					parent.liveRoom.draftText = "";
				}
			} else {
				this.sendEmptyMessageDelayed(
						291, delay);
			}
		} else if (msg.what == 290) {
			ImageView eatMoonIv = (ImageView) parent.liveRoom.popup
					.getContentView().findViewById(R.id.eat_moon_image);
			eatMoonIv.setOnClickListener(new EatMoonCloseListener(this));
		}
	}
}
