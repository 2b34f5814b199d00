/*
 * Decodes one chat-server line into a message. parseJson pulls apart the envelope's head and body
 * and writes the sender into the UserBase fields through their setters. It keeps the message's own
 * fields here, behind read-only getters. Only msgId and content have setters, so a message can
 * also be built by hand.
 */
package com.ixvavel.au.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One message of the chat server. The sender's fields are the inherited UserBase ones, so an
 * enter-room message (1001) can join the audience list as it is.
 */
public class ChatMessage extends UserBase {
	/**
	 * Stays 0 until a parse finds the msgid in msghead.
	 */
	private int msgId;
	/**
	 * The string fields start empty, and optString gives empty text for a missing key, so these
	 * getters return non-null text both before and after a parse.
	 */
	private String content = "";
	private String time = "";
	private String dstuid = "";
	private String dstusername = "";
	private String dstcredit = "";
	private String giftName = "";
	private int giftCount;
	private int gid;
	private int resType;
	private int win_beishu;
	private int win_num;
	private int win_price;
	private int guardId;
	private int attCount;
	private int image;
	private int less_finish;
	private int finish_times;
	private int less_first;
	private int rank;
	private String type = "";

	/**
	 * Reads one line in the chat envelope {"msghead":{"msgid",...},"msgbody":{...}}. A line that
	 * is not JSON leaves the message empty (msgId 0), which every list ignores.
	 */
	public void parseJson(String line) {
		try {
			JSONObject json = new JSONObject(line);
			// getJSONObject throws before any field is written. A line without msghead therefore
			// changes nothing, and a reused message keeps its earlier values.
			JSONObject head = json.getJSONObject("msghead");
			JSONObject body = json.optJSONObject("msgbody");
			// A missing body is replaced by an empty one, so every field below falls back to its
			// default.
			if (body == null) {
				body = new JSONObject();
			}
			msgId = head.optInt("msgid");
			// The sender uid comes from the body's srcuid, then from the head's uid, and is 0 when
			// neither is present.
			setUid(body.optLong("srcuid", head.optLong("uid")));
			setNickname(body.optString("srcnickname"));
			setAccountid(body.optString("accountid"));
			setAvatarUrl(body.optString("headimage"));
			setOs(body.optInt("os"));
			setWealth(body.optLong("wealth"));
			setManagerLevel(body.optInt("managerlevel"));
			setCarId(body.optInt("carid"));
			setCarName(body.optString("carname"));
			setMoney(body.optInt("money"));
			setTokencoin(body.optInt("tokencoin"));
			content = body.optString("content");
			time = body.optString("time");
			dstuid = body.optString("dstuid");
			dstusername = body.optString("dstnickname");
			dstcredit = body.optString("dstcredit");
			giftName = body.optString("giftname");
			// Absent numbers read as 0, so a message without giftcount reports 0 gifts.
			giftCount = body.optInt("giftcount");
			gid = body.optInt("gid");
			resType = body.optInt("restype");
			win_beishu = body.optInt("win_beishu");
			win_num = body.optInt("win_num");
			win_price = body.optInt("win_price");
			guardId = body.optInt("guardid");
			attCount = body.optInt("attcount");
			image = body.optInt("image");
			less_finish = body.optInt("less_finish");
			finish_times = body.optInt("finish_times");
			less_first = body.optInt("less_first");
			rank = body.optInt("rank");
			type = body.optString("type");
		} catch (JSONException e) {
		}
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public String getDstuid() {
		return dstuid;
	}

	public String getDstusername() {
		return dstusername;
	}

	public String getDstcredit() {
		return dstcredit;
	}

	public String getGiftName() {
		return giftName;
	}

	public int getGiftCount() {
		return giftCount;
	}

	public int getGid() {
		return gid;
	}

	public int getResType() {
		return resType;
	}

	public int getWin_beishu() {
		return win_beishu;
	}

	public int getWin_num() {
		return win_num;
	}

	public int getWin_price() {
		return win_price;
	}

	public int getGuardId() {
		return guardId;
	}

	public int getAttCount() {
		return attCount;
	}

	public int getImage() {
		return image;
	}

	public int getLess_finish() {
		return less_finish;
	}

	public int getFinish_times() {
		return finish_times;
	}

	public int getLess_first() {
		return less_first;
	}

	public int getRank() {
		return rank;
	}

	public String getType() {
		return type;
	}
}
