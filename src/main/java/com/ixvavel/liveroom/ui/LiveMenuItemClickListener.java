/*
 * Handles taps on the "more" grid by opening the screen or panel tied to each position. Position 7
 * plays a popup animation when its label count is positive, then hands the popup over to
 * EatMoonHandler through delayed messages. All panels are hidden first so only the chosen one
 * shows.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.ui.fragment.ShopFragment;
import com.ixvavel.auth.util.Utils;

/**
 * 更多选择按钮的事件监听器
 *
 */
final class LiveMenuItemClickListener implements AdapterView.OnItemClickListener {
	 LiveRoomUI liveRoom;

	LiveMenuItemClickListener(LiveRoomUI liveRoomUI) {
		this.liveRoom = liveRoomUI;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		/**
		 * hide all the input containers first
		 */
		liveRoom.hideAllPanels();
		switch (position) {
		case 0:// 充值
			LiveRoomUI.disableKeepPlaying(liveRoom, false);
			Intent intent = new Intent(liveRoom, ChargeUI.class);
			liveRoom.startActivity(intent);
			break;
		case 1:// 使用商品
			LiveRoomUI.disableKeepPlaying(liveRoom, false);
			Intent intentshop = new Intent(liveRoom,
					SubPageActivity.class);
			intentshop.putExtra(SubPageActivity.CLASSFRAMENT, ShopFragment.class);
			intentshop.putExtra("choosePeopleName", liveRoom.anchor.getNickName());
			intentshop.putExtra("anchorUid", liveRoom.anchor.getUid());
			liveRoom.startActivity(intentshop);
			break;
		case 2:// 修改昵称
			LiveRoomUI.disableKeepPlaying(liveRoom, false);
			liveRoom.editNickManager.showLiveEditView();// 直接去修改昵称
			break;
		case 3:
			liveRoom.fansManager.showLiveFansView();
			break;
		case 4:
		case 5:// 广播消息
			if (liveRoom.currentUser == null) {
				liveRoom.showLoginDialog();
			} else {
				liveRoom.broadCastManager.showLiveBroadCastView(position);
			}
			break;
		case 6:// 房间客服
			LiveRoomUI.disableKeepPlaying(liveRoom, false);
			liveRoom.serviceManager.showLiveServiceView();
			break;
		case 7:// 吃月饼
			// Needs label 7 to hold a positive integer: "3" plays the popup, while "0", null or ""
			// shows the toast; a non-numeric label makes parseInt throw.
			if (liveRoom.moreLabels[7] != null && !liveRoom.moreLabels[7].equals("")&& Integer.parseInt(liveRoom.moreLabels[7]) > 0){
					// The popup is built once and reused, so later runs only reset its image and
					// text.
					if (liveRoom.popup == null) {
						View v = liveRoom.getLayoutInflater().inflate(
								R.layout.live_room_eat_moon_popup, null);
						// -1 is MATCH_PARENT for both width and height, so the popup fills the
						// screen and takes focus.
						liveRoom.popup = new PopupWindow(v, -1, -1, true);
						liveRoom.popup.setTouchable(true);
						liveRoom.popup.setOutsideTouchable(true);
						liveRoom.popup.setFocusable(true);
						// A transparent background is set so outside touches can close the popup
						// on older platform versions.
						liveRoom.popup.setBackgroundDrawable(new ColorDrawable(
								0));
					}
					AnimationDrawable eatMoonIn = (AnimationDrawable) liveRoom.getResources()
							.getDrawable(R.drawable.doubleninth_cate);
					View popupView = liveRoom.popup.getContentView();
					ImageView eatMoonIv = (ImageView) popupView.findViewById(R.id.eat_moon_image);
					eatMoonIv.setImageDrawable(eatMoonIn);
					TextView eatMoonTv = (TextView) popupView.findViewById(R.id.eat_moon_text);
					// Hides text left from a previous run until the handler has a reply to show.
					eatMoonTv.setVisibility(View.GONE);
					popupView.requestFocus();
					liveRoom.popup.update();
					liveRoom.popup.showAtLocation(liveRoom.rootLayout,
							Gravity.CENTER, 0, 0);
					eatMoonIn.start();
					// Removes the close listener so the popup can't be tapped shut during the
					// intro; EatMoonHandler adds it back on message 290.
					eatMoonIv.setOnClickListener(null);
					// 动画总时长
					int totalDuration = 0;
					// Sums the frame durations; for example, 10 frames of 100 ms give 1000 ms, the
					// delay before message 291.
					for (int i = 0; i < eatMoonIn.getNumberOfFrames(); i++) {
						totalDuration += eatMoonIn.getDuration(i);
					}
					// The handler is created only once, so its polling delay stays at the duration
					// measured on the first run.
					if (liveRoom.uiHandler == null) {
						liveRoom.uiHandler = new EatMoonHandler(this,
								totalDuration);
					}
					// 291: 动画播放完毕
					liveRoom.uiHandler
							.sendEmptyMessageDelayed(291,
									totalDuration);
					LiveRoomUI.requestActivityWin(liveRoom);
				
			} else {
				Utils.MakeToast(liveRoom, "讨厌，不要摸人家嘛！");
			}
			break;
		}
	}
}
