/*
 * Plain holder for one host's fields, filled from the live list's JSON and passed field by field
 * into LiveRoomUI. Identity rests on uid alone, so equals and hashCode let collections treat two
 * copies of the same host as one.
 */
package com.ixvavel.au.bean;

/**
 * A host (anchor) as the lists, the room and the local database hold it. Two anchors are
 * the same host when their uid is the same.
 */
public class Anchor {
	/**
	 * The identity that equals and hashCode use; the live list fills it from its uid key.
	 */
	private String uid;
	private String nickName;
	private String weath;
	private String userType;
	private String avatar;
	private String vipType;
	/**
	 * The only numeric field; the rest stay as the text the server sent, numbers included.
	 */
	private int platform;
	private String credit;
	private String detail;
	private String userNum;
	private String roomId;
	private String roomTag;
	private String impress;
	private String audice;
	private String total;
	/**
	 * Kept as text; LiveFragment.getLiveHost treats "1" as live.
	 */
	private String isPlay;
	private String hostImage;
	private String hostAttId;

	@Override
	public boolean equals(Object o) {
		// Other fields are ignored, so two anchors with the same uid are equal even if their names
		// differ. A null uid matches no anchor, itself included.
		return o instanceof Anchor && uid != null && uid.equals(((Anchor) o).uid);
	}

	@Override
	public int hashCode() {
		// Agrees with equals: equal uids give equal hashes, and null gives 0.
		return uid == null ? 0 : uid.hashCode();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getWeath() {
		return weath;
	}

	public void setWeath(String weath) {
		this.weath = weath;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getVipType() {
		return vipType;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getUserNum() {
		return userNum;
	}

	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomTag() {
		return roomTag;
	}

	public void setRoomTag(String roomTag) {
		this.roomTag = roomTag;
	}

	public String getImpress() {
		return impress;
	}

	public void setImpress(String impress) {
		this.impress = impress;
	}

	public String getAudice() {
		return audice;
	}

	public void setAudice(String audice) {
		this.audice = audice;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getIsPlay() {
		return isPlay;
	}

	public void setIsPlay(String isPlay) {
		this.isPlay = isPlay;
	}

	public String getHostImage() {
		return hostImage;
	}

	public void setHostImage(String hostImage) {
		this.hostImage = hostImage;
	}

	public String getHostAttId() {
		return hostAttId;
	}

	public void setHostAttId(String hostAttId) {
		this.hostAttId = hostAttId;
	}
}
