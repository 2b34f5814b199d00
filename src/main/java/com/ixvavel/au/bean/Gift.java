/*
 * Plain holder for one row of the gift ranking. Every field, counts and credit included, is kept
 * as received text, so sorting or sums need parsing first.
 */
package com.ixvavel.au.bean;

/**
 * One row of the gift ranking.
 */
public class Gift {
	private String iconUrl;
	private String receiveName;
	private String credit;
	private String giftCount;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getGiftCount() {
		return giftCount;
	}

	public void setGiftCount(String giftCount) {
		this.giftCount = giftCount;
	}
}
