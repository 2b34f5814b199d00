/*
 * Keeps the chat state of one live room as a process-wide singleton. It holds a public and a
 * private message list, each with its own LiveChatAdapter, and one adapter at a time is attached
 * to the room's ListView. init must run first to set the user, anchor, room info and list view,
 * and it seeds each list with one item. joinRoom then sends the join request and starts a
 * 30-second heartbeat through ChatHeartbeatTask. Outgoing messages are newline-terminated JSON
 * with a msghead and a msgbody, and a failed send starts a reconnect through ChatConnectTask.
 */
package com.ixvavel.au.ui.util;

import android.content.Context;
import android.os.Handler;
import android.widget.ListView;

import com.ixvavel.au.R;
import com.ixvavel.au.adapter.LiveChatAdapter;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.bean.ChatMessage;
import com.ixvavel.au.bean.RoomInfo;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.client.ChatClient;
import com.ixvavel.auth.util.Logger;
import com.ixvavel.auth.util.SmileyParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {
    ChatClient chatClient;

    private UserBase user;
    private Anchor anchor;
    /**
     * These are the raw lists fed to the adapters; changeChatAdapter empties each one once it
     * passes 100 entries.
     */
    private List publicMessages = new ArrayList();
    private List privateMessages = new ArrayList();
    private String nickname;
    private long userId;
    private ListView listView;
    private LiveChatAdapter publicAdapter;
    private LiveChatAdapter privateAdapter;
    RoomInfo roomInfo;
    Handler mHandler;
    /**
     * Created lazily by getInstance and reset to null by exit, so the first getInstance after exit
     * returns a new manager that needs init again.
     */
    private static ChatManager instance;
    private Timer keepAliveTimer;
    private TimerTask keepAliveTask;
    private SmileyParser smileyParser;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }

        return instance;
    }

    /**
     * Clears both lists and adds one seed message to each, with a msgId that marks guest or
     * logged-in state. A guest (null user) gets -1 in the public list and -3 in the private list;
     * a logged-in user gets -4 and -2. The public adapter is attached first.
     */
    public void init(UserBase user, Anchor anchor, ListView listView, Context context, Handler handler, RoomInfo roomInfo) {
        this.user = user;
        this.anchor = anchor;
        this.mHandler = handler;
        this.listView = listView;
        this.roomInfo = roomInfo;

        SmileyParser.init(context);
        smileyParser = SmileyParser.getInstance();
        ChatMessage message = new ChatMessage();
        publicMessages.clear();
        privateMessages.clear();
        if (user == null) {
            message.setMsgId(-1);
            message.setContent(context.getString(R.string.live_chat_item_text_default3));
            publicMessages.add(message);
        } else {
            message.setContent(context.getString(R.string.live_chat_item_text_default1));
            message.setMsgId(-4);
            publicMessages.add(message);
        }
        ChatMessage tMessage2 = new ChatMessage();
        if (user == null) {
            tMessage2.setMsgId(-3);
            tMessage2.setContent(context.getString(R.string.live_chat_item_text_default2));
            privateMessages.add(tMessage2);
        } else {
            tMessage2.setContent(context.getString(R.string.live_chat_item_text_default1));
            tMessage2.setMsgId(-2);
            privateMessages.add(tMessage2);
        }
        privateAdapter = new LiveChatAdapter(context, privateMessages, smileyParser);
        publicAdapter = new LiveChatAdapter(context, publicMessages, smileyParser);
        listView.setAdapter(publicAdapter);
    }

    /**
     * Routes a message to the public or private list by msgId, and ids outside both case groups
     * are dropped. The list grows and its adapter receives it, but notifyDataSetChanged and
     * scrolling to the end happen only when that list's adapter is the attached one and
     * chooseListView is true.
     */
    public synchronized void changeChatAdapter(ChatMessage message, boolean chooseListView) {
        // A list holding more than 100 items is emptied completely before the new message is
        // added; for example, the 102nd message starts a list of one.
        if (publicMessages.size() > 100) {
            publicMessages.clear();
        }
        if (privateMessages.size() > 100) {
            privateMessages.clear();
        }
        switch (message.getMsgId()) {
            case -1:
            case 3:
            case 8:
            case 9:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 23:
            case 34:
            case 1001:
            case -4: {
                if (message.getMsgId() == 1001) {
                    // message 1001 is shown only for wealth above 2000
                    if (message.getWealth() > 2000) {
                        publicMessages.add(message);
                        publicAdapter.changeList(publicMessages);
                        if (listView.getAdapter().equals(publicAdapter) && chooseListView) {
                            publicAdapter.notifyDataSetChanged();
                            // Passing the size, one past the last index, scrolls the list to its
                            // end.
                            listView.setSelection(publicMessages.size());
                        }
                    }
                } else {
                    publicMessages.add(message);
                    publicAdapter.changeList(publicMessages);
                    if (listView.getAdapter().equals(publicAdapter) && chooseListView) {
                        publicAdapter.notifyDataSetChanged();
                        listView.setSelection(publicMessages.size());
                    }
                }
                break;
            }
            case 4:
            case -3:
            case -2: {
                privateMessages.add(message);
                privateAdapter.changeList(privateMessages);
                if (listView.getAdapter().equals(privateAdapter) && chooseListView) {
                    privateAdapter.notifyDataSetChanged();
                    listView.setSelection(privateMessages.size());
                }
            }

        }
    }

    /**
     * Builds the header shared by all requests from the message id, room id and sender uid;
     * transmode is 1 only for msgid 3 and 0 for every other id.
     */
    private static JSONObject buildMsgHead(int msgid, String rid, long uid) throws JSONException {
        JSONObject head = new JSONObject();
        head.put("msgid", msgid);
        head.put("rid", rid);
        head.put("uid", uid);
        if (msgid == 3) {
            head.put("transmode", 1);

        } else {
            head.put("transmode", 0);
        }
        return head;
    }

    public  void joinRoom() {
        try {
            userId = 0L;

            // A guest has no UserBase, so the id comes from roomInfo's uid and the nickname is 游客
            // followed by that id; for example, uid 12345 gives 游客12345.
            if (this.user == null) {
                this.userId = Long.valueOf(this.roomInfo.getUid());
                this.nickname = ("游客" + this.userId);
            } else {
                this.userId = this.user.getUid();
                this.nickname = this.user.getNickname();
            }
            JSONObject request = new JSONObject();
            request.put("msghead", buildMsgHead(1, this.anchor.getRoomId(), this.userId));
            JSONObject body = new JSONObject();
            body.put("token", this.roomInfo.getRoomToken());
            body.put("uid", this.userId);
            body.put("msgid", 1);
            body.put("nickname", this.nickname);
            body.put("os", 1);
            request.put("msgbody", body);
            sendToServer(request);

            // The heartbeat starts once the join request has been handed to sendToServer, whatever
            // the send's result.
            startkeepAlive();

        } catch (JSONException e) {
        }

    }

    public void exit() {

        this.stopkeepAlive();

        if (this.chatClient != null)
            this.chatClient.disconnect();
        // Dropping the singleton means the next getInstance builds a fresh manager with empty
        // state.
        instance = null;

    }

    private  void sendToServer(JSONObject param) {
        try {
            // If sendmsg returns false, a reconnect starts on a new thread; the message itself is
            // not sent again. Any exception here is caught and ignored.
            if (!this.chatClient.sendmsg(param.toString() + "\r\n")) {
                this.connectToChatServer();
                Logger.v("SendMessageToServer", "Error connect,channel is closed");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Uses the userId and nickname set by joinRoom, so it must be called after joinRoom. dstUid
     * goes out as a string, while srcuid is a number.
     */
    public  void sendMessage(int msgId, String dstUid, String dstNickname, String content) throws JSONException {
        JSONObject request = new JSONObject();
        request.put("msghead", buildMsgHead(msgId, this.anchor.getRoomId(), this.userId));
        JSONObject body = new JSONObject();
        body.put("srcuid", this.userId);
        body.put("dstuid", dstUid);
        body.put("srcnickname", this.nickname);
        body.put("dstnickname", dstNickname);
        body.put("content", content);
        body.put("os", 1);
        request.put("msgbody", body);
        sendToServer(request);

    }


    public void startkeepAlive() {

        // Stopping first cancels any earlier timer, so repeated calls keep a single heartbeat,
        // which first fires 30 s after scheduling and then every 30 s.
        this.stopkeepAlive();
        this.keepAliveTask = new ChatHeartbeatTask(this);
        this.keepAliveTimer = new Timer();
        keepAliveTimer.schedule(keepAliveTask, 30000, 30000);

    }

    public void stopkeepAlive() {

        if (keepAliveTimer != null) {
            // A cancelled Timer cannot be scheduled again, so both fields are nulled and
            // startkeepAlive creates new ones.
            keepAliveTimer.cancel();
        }
        if (keepAliveTask != null) {
            keepAliveTask.cancel();
        }
        keepAliveTimer = null;
        keepAliveTask = null;

    }

    public void connectToChatServer() {

        // Each call runs the connect in a new Thread, off the calling thread.
        new Thread(new ChatConnectTask(this)).start();
    }

    /**
     * Attaches the chosen list's adapter and scrolls to its end; changeChatAdapter relies on which
     * adapter is attached to decide whether to refresh.
     */
    public void switchPublicOrPrivate(boolean isPrivate) {

        if (isPrivate) {
            listView.setAdapter(privateAdapter);
            listView.setSelection(privateMessages.size());
        } else {
            listView.setAdapter(publicAdapter);
            listView.setSelection(publicMessages.size());
        }

    }

}
