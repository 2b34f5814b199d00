/*
 * Handles the room-entry HTTP request for LiveRoomUI: onStart shows a progress dialog, and both
 * outcomes dismiss it. A response with code "200" fills roomInfo and checks the ban and kick
 * flags. It then starts playback, chat and the remaining room setup. Every other code, a failure,
 * or any exception thrown while handling the body closes the room with finish().
 */
package com.ixvavel.liveroom.ui;

import android.util.Log;
import android.widget.BaseAdapter;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.au.ui.util.ChatManager;
import com.ixvavel.au.ui.util.HostManager;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class RoomInitHandler extends AsyncHttpResponseHandler {
    LiveRoomUI liveRoom;

    RoomInitHandler(LiveRoomUI ui) {
        this.liveRoom = ui;
    }

    @Override
    public final void onFailure(Throwable th, String str) {
        super.onFailure(th, str);
        // The dialog is created in onStart, so this call assumes onStart ran first.
        if (this.liveRoom.dialog.isShowing()) {
            this.liveRoom.dialog.dismiss();
        }
        Utils.MakeToast(this.liveRoom, "进房失败,请重试");
        this.liveRoom.finish();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog is built once with Utils.showProgressDialog and reused on later requests.
        if (this.liveRoom.dialog != null) {
            this.liveRoom.dialog.show();
        } else {
            this.liveRoom.dialog = Utils.showProgressDialog(this.liveRoom, "初始化房间信息……", false);
            this.liveRoom.dialog.show();
        }
    }

    @Override
    public final void onSuccess(String str) {
        super.onSuccess(str);
        if (this.liveRoom.dialog.isShowing()) {
            this.liveRoom.dialog.dismiss();
        }
        // A null body leaves the room open with the dialog dismissed and nothing parsed.
        if (str != null) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                String optString = jsonObject.optString("code");
                if ("200".equals(optString)) {
                    this.liveRoom.roomInfo = LiveRoomUI.parseRoomInfo(this.liveRoom, jsonObject);
                    LiveRoomUI.updateHostInfo(this.liveRoom);
                    // This listener is wired before the block and kick checks, so the icon is set
                    // up even when the room then finishes.
                    this.liveRoom.doubleNinthIcon.setOnClickListener(new MoonPopupClickListener(this));
                    if (this.liveRoom.roomInfo.isBlock()) {
                        Utils.MakeToast(this.liveRoom, "你已被封禁，请联系官方人员解禁");
                        this.liveRoom.finish();
                    } else if (this.liveRoom.roomInfo.isKicked()) {
                        Utils.MakeToast(this.liveRoom, "你已被踢出房间");
                        this.liveRoom.finish();
                    } else {
                        if (this.liveRoom.roomInfo.isBanSpeek()) {
                            // This only ever sets muted to true; ColorBarItemClickListener reads
                            // it to refuse colour-bar messages.
                            this.liveRoom.muted = true;
                        }
                        this.liveRoom.setHostInfo(this.liveRoom.roomInfo);
                        // Playback and the room timer start only when the anchor's isPlay value is
                        // the string "1". The stream URL comes from resolveVideoUrl on the room
                        // tag.
                        if ("1".equals(this.liveRoom.anchor.getIsPlay())) {
                            String replaceAll = this.liveRoom.resolveVideoUrl(this.liveRoom.anchor.getRoomTag());
                            Log.e("url", replaceAll);
                            this.liveRoom.player.startPlay(replaceAll, this.liveRoom.playMode);
                            LiveRoomUI.startRoomTimer(this.liveRoom);
                        }
                        HostManager.getInstance().saveHostSee(this.liveRoom, this.liveRoom.anchor);
                        this.liveRoom.chatManager = ChatManager.getInstance();
                        // init hands the chat manager the user, anchor, chat list, handler and
                        // room info before connectToChatServer is called.
                        this.liveRoom.chatManager.init(this.liveRoom.currentUser, this.liveRoom.anchor, this.liveRoom.chatList, this.liveRoom, this.liveRoom.mHandler, this.liveRoom.roomInfo);
                        this.liveRoom.chatManager.connectToChatServer();
                        LiveRoomUI.refreshLover(this.liveRoom);
                        // The last "more" entry shows the remaining prize count
                        if (!"".equals(this.liveRoom.roomInfo.getPrizeTimes()) && this.liveRoom.moreLabels.length == 8) {
                            this.liveRoom.moreLabels[7] = this.liveRoom.roomInfo.getPrizeTimes();
                            ((BaseAdapter) this.liveRoom.moreGrid.getAdapter()).notifyDataSetChanged();
                        }
                    }
                } else if ("4401".equals(optString)) {
                    // Codes 4401, 4402 and 4000 each get their own toast before finishing; any
                    // other code falls to the generic message below.
                    Utils.MakeToast(this.liveRoom, "已在黑名单");
                    this.liveRoom.finish();
                } else if ("4402".equals(optString)) {
                    Utils.MakeToast(this.liveRoom, "已在房间中");
                    this.liveRoom.finish();
                } else if ("4000".equals(optString)) {
                    Utils.MakeToast(this.liveRoom, "未知错误");
                    this.liveRoom.finish();
                } else {
                    Utils.MakeToast(this.liveRoom, "初始化信息失败，请重试");
                    this.liveRoom.finish();
                }
            } catch (Exception e) {
                this.liveRoom.finish();
            }
        }
    }

}
