/*
 * Creates a new ChatClient on the shared ChatManager and, when the room info has a gIP, starts it
 * on port 8080 with the manager's mHandler, swallowing any exception.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.net.client.ChatClient;

final class ChatConnectTask implements Runnable {

    private ChatManager chatManager;

    ChatConnectTask(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public final void run() {
        try {
        	chatManager.chatClient = new ChatClient();
            // With no gIP, the new client is still stored on the manager but never started.
            if (chatManager.roomInfo.getgIP() != null) {
            	chatManager.chatClient.start(chatManager.roomInfo.getgIP(), 8080, chatManager.mHandler);
            }
        } catch (Exception e) {
        }
    }

}
