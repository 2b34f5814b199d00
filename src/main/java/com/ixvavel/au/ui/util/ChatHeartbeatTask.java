/*
 * A TimerTask that, on each run, sends a type-7 message with empty fields through
 * ChatManager.sendMessage and drops any JSONException.
 */
package com.ixvavel.au.ui.util;

import java.util.TimerTask;

import org.json.JSONException;

final class ChatHeartbeatTask extends TimerTask {

    private ChatManager chatManager;

    ChatHeartbeatTask(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public final void run() {
        try {
        	chatManager.sendMessage(7, "", "", "");
        } catch (JSONException e) {
        }
    }

}
