/*
 * Serializable user profile record with a name fallback and a field-by-field copy. getNickname
 * falls back to username when nickname is null or empty. copyUserBase builds a new instance from a
 * fixed subset of fields, leaving the rest at their defaults.
 */
package com.ixvavel.au.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class UserBase implements Serializable {

	public UserBase() {
	}

	public UserBase(long uid, String nickname) {
		this.uid = uid;
		this.nickname = nickname;
	}

	/**
	 * 值传递方法
	 * 
	 * @param userBase
	 * @return
	 */
	public UserBase copyUserBase(UserBase userBase) {
		// Every value is read from the argument, so the result depends only on userBase. A null
		// argument throws NullPointerException at the first getter.
		UserBase copy = new UserBase();
		copy.setUid(userBase.getUid());
		copy.setAccountid(userBase.getAccountid());
		// This goes through getNickname, so an empty source nickname copies the source username
		// into the copy's nickname. For example, nickname "" and username "bob" give a copy with
		// nickname "bob" and username null.
		copy.setNickname(userBase.getNickname());
		copy.setAvatarUrl(userBase.getAvatarUrl());
		copy.setMoney(userBase.getMoney());
		copy.setTokencoin(userBase.getTokencoin());
		copy.setVipId(userBase.getVipId());
		copy.setViplevel(userBase.getViplevel());
		copy.setCarId(userBase.getCarId());
		copy.setWealth(userBase.getWealth());
		copy.setOs(userBase.getOs());
		copy.setManagerLevel(userBase.getManagerLevel());
		copy.setWeight(userBase.getWeight());
		copy.setCredit(userBase.getCredit());
		// Not copied, so left at their defaults: audienceVisiable, token, carName, totalprice,
		// third, city, province, sex, username, password, openId, wealthlevel and star. A field
		// added to the class must also be added above to be carried over.
		return copy;
	}

	private boolean audienceVisiable;

	private String token;

	private String accountid;

	private String nickname;

	private String avatarUrl;

	private int money;

	private int tokencoin;

	private int os;

	private int vipId;

	private String carName;

	private int carId;

	private int managerLevel;

	private long totalprice;

	private String third;

	private String city;

	private String province;

	private String sex;

	private String username;

	private String password;

	private String openId;

	private String credit;

	/**
	 * A long here, while RoomInfo keeps its uid as a String.
	 */
	private long uid;

	private long wealth;

	private int weight;
	/**
	 * 财富星级
	 */
	private int wealthlevel;
	/**
	 * vip层级
	 */
	private int viplevel;

	private int star;

	public String getAccountid() {
		return accountid;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getCarId() {
		return carId;
	}

	public String getCarName() {
		return carName;
	}

	public String getCity() {
		return city;
	}

	public String getCredit() {
		return credit;
	}

	public int getManagerLevel() {
		return managerLevel;
	}

	public int getMoney() {
		return money;
	}

	public String getNickname() {
		// TextUtils.isEmpty is true for null or zero length, so a nickname of only spaces is
		// returned as is. When both names are null, the result is null.
		if (TextUtils.isEmpty(nickname))
			return username;
		return nickname;
	}

	public String getOpenId() {
		return openId;
	}

	public int getOs() {
		return os;
	}

	public String getPassword() {
		return password;
	}

	public String getProvince() {
		return province;
	}

	public String getSex() {
		return sex;
	}

	public int getStar() {
		return star;
	}

	public String getThird() {
		return third;
	}

	public String getToken() {
		return token;
	}

	public int getTokencoin() {
		return tokencoin;
	}

	public long getTotalprice() {
		return totalprice;
	}

	public long getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public int getVipId() {
		return vipId;
	}

	public int getViplevel() {
		return viplevel;
	}

	public long getWealth() {
		return wealth;
	}

	public int getWealthlevel() {
		return wealthlevel;
	}

	public int getWeight() {
		return weight;
	}

	public boolean isAudienceVisiable() {
		return audienceVisiable;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}

	public void setAudienceVisiable(boolean audienceVisiable) {
		this.audienceVisiable = audienceVisiable;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setManagerLevel(int managerLevel) {
		this.managerLevel = managerLevel;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	/**
	 * Storing null or "" here does not make the getter return null, because it then falls back to
	 * username.
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setTokencoin(int tokencoin) {
		this.tokencoin = tokencoin;
	}

	public void setTotalprice(long totalprice) {
		this.totalprice = totalprice;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVipId(int vipId) {
		this.vipId = vipId;
	}

	public void setViplevel(int viplevel) {
		this.viplevel = viplevel;
	}

	public void setWealth(long wealth) {
		this.wealth = wealth;
	}

	public void setWealthlevel(int wealthlevel) {
		this.wealthlevel = wealthlevel;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
