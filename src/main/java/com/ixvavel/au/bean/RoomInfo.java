/*
 * Mutable data holder for one room's state: counts, identifiers, media connection values and
 * per-user flags. It has no logic, and each field is reached only through its own getter and
 * setter.
 */
package com.ixvavel.au.bean;

public class RoomInfo {
	/**
	 * The underscore names are kept in the accessors (getFinish_times, getLess_finish,
	 * getLess_first), so the bean property names also contain underscores. Renaming either side
	 * changes what anything that maps by accessor name will see.
	 */
	private int finish_times;
	/**
	 * The accessors are getgIP and setgIP, with a lowercase g after get/set, so the bean property
	 * name stays gIP.
	 */
	private String gIP;
	private String headImage;
	private int image;
	private int isSubscribe;
	private int less_finish;
	private int less_first;
	/**
	 * artistUid, uid and accountId are Strings here, while the uid in Guard and UserBase is a
	 * long, so relating these records needs a conversion.
	 */
	private String artistUid;
	private int rank;
	private int roomId;
	private int loveNum;
	private int creditLevel;
	private String credit;
	private int fansCount;
	private int userCount;
	private String nickName;
	private String tag;
	private String openTime;
	private String prizeTimes;
	private String videoDomain;
	private int videoLine;
	/**
	 * A plain int with no range check, so any value passed to the setter is stored as given.
	 */
	private int rtppPort;
	private String roomToken;
	private String uid;
	private String accountId;
	/**
	 * These three flags default to false until set, and follow the JavaBeans is-prefix for their
	 * getters.
	 */
	private boolean block;
	private boolean banSpeek;
	private boolean kicked;

	public String getAccountId() {
		return accountId;
	}

	public String getArtistUid() {
		return artistUid;
	}

	public String getCredit() {
		return credit;
	}

	public int getCreditLevel() {
		return creditLevel;
	}

	public int getFansCount() {
		return fansCount;
	}

	/**
	 * An int field defaults to 0, so an unset count cannot be told apart from a real zero.
	 */
	public int getFinish_times() {
		return finish_times;
	}

	public String getHeadImage() {
		return headImage;
	}

	public int getImage() {
		return image;
	}

	public int getIsSubscribe() {
		return isSubscribe;
	}

	public int getLess_finish() {
		return less_finish;
	}

	public int getLess_first() {
		return less_first;
	}

	public int getLoveNum() {
		return loveNum;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getPrizeTimes() {
		return prizeTimes;
	}

	public int getRank() {
		return rank;
	}

	public int getRoomId() {
		return roomId;
	}

	public String getRoomToken() {
		return roomToken;
	}

	public int getRtppPort() {
		return rtppPort;
	}

	public String getTag() {
		return tag;
	}

	public String getUid() {
		return uid;
	}

	public int getUserCount() {
		return userCount;
	}

	public String getVideoDomain() {
		return videoDomain;
	}

	public int getVideoLine() {
		return videoLine;
	}

	/**
	 * The getter name mirrors the field name exactly, including its case.
	 */
	public String getgIP() {
		return gIP;
	}

	public boolean isBanSpeek() {
		return banSpeek;
	}

	public boolean isBlock() {
		return block;
	}

	public boolean isKicked() {
		return kicked;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setArtistUid(String artistUid) {
		this.artistUid = artistUid;
	}

	public void setBanSpeek(boolean banSpeek) {
		this.banSpeek = banSpeek;
	}

	public void setBlock(boolean block) {
		this.block = block;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setCreditLevel(int creditLevel) {
		this.creditLevel = creditLevel;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public void setFinish_times(int finish_times) {
		this.finish_times = finish_times;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setImage(int image) {
		this.image = image;
	}

	public void setIsSubscribe(int isSubscribe) {
		this.isSubscribe = isSubscribe;
	}

	public void setKicked(boolean kicked) {
		this.kicked = kicked;
	}

	public void setLess_finish(int less_finish) {
		this.less_finish = less_finish;
	}

	public void setLess_first(int less_first) {
		this.less_first = less_first;
	}

	public void setLoveNum(int loveNum) {
		this.loveNum = loveNum;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setPrizeTimes(String prizeTimes) {
		this.prizeTimes = prizeTimes;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setRoomToken(String roomToken) {
		this.roomToken = roomToken;
	}

	public void setRtppPort(int rtppPort) {
		this.rtppPort = rtppPort;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}

	public void setVideoDomain(String videoDomain) {
		this.videoDomain = videoDomain;
	}

	public void setVideoLine(int videoLine) {
		this.videoLine = videoLine;
	}

	public void setgIP(String gIP) {
		this.gIP = gIP;
	}

}
