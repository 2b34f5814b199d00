/*
 * Mutable record for one guard entry, whose identity is the uid alone. equals and hashCode read
 * only uid, so two instances with the same uid but different names, levels or wealth count as the
 * same element in sets and map keys.
 */
package com.ixvavel.au.bean;

public class Guard {

	private long uid;
	private int weight;
	private String nickName;
	private int online;
	private int gid;
	private int level;
	private long wealth;

	public Guard() {

	}

	public Guard(long uid) {
		this.uid = uid;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		} else if (o == null) {
			return false;
		} else if (this.getClass() != o.getClass()) {
			return false;
		} else if (((Guard) o).getUid() != this.uid) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit uid into 32 bits by XORing its high half into its low half. For
		// example, uid 0x100000001 gives 0x100000001 ^ 0x1 = 0x100000000, which casts to 0.
		return (int) (uid ^ (uid >>> 32));
	}

	public int getGid() {
		return gid;
	}

	public int getLevel() {
		return level;
	}

	public String getNickName() {
		return nickName;
	}

	public int getOnline() {
		return online;
	}

	public long getUid() {
		return uid;
	}

	public long getWealth() {
		return wealth;
	}

	public int getWeight() {
		return weight;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	/**
	 * uid feeds hashCode, so changing it while the object sits in a hash-based collection leaves
	 * it in the wrong bucket.
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setWealth(long wealth) {
		this.wealth = wealth;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

}
