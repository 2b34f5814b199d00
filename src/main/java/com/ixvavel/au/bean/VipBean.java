/*
 * Holds one VIP tier's type, name, aristocrat name and an untyped list of entries. The inner Vip
 * class models a single month and price pair, both kept as strings.
 */
package com.ixvavel.au.bean;

import java.util.ArrayList;

/**
 * Vip bean
 * 
 */
public class VipBean {
	private String vipType;

	private String vipName;
	/**
	 * 贵族名字
	 */
	private String aristocratName;

	/**
	 * A raw ArrayList, so the element type is unchecked and each element comes back as Object, to
	 * be cast by the reader.
	 */
	private ArrayList vipData;

	public String getAristocratName() {
		return aristocratName;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
	 */
	public ArrayList getVipData() {
		return vipData;
	}

	public String getVipName() {
		return vipName;
	}

	public String getVipType() {
		return vipType;
	}

	public void setAristocratName(String aristocratName) {
		this.aristocratName = aristocratName;
	}

	public void setVipData(ArrayList vipData) {
		this.vipData = vipData;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}

	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	/**
	 * A non-static inner class, so each Vip needs an enclosing VipBean to be created (outer.new
	 * Vip()) and keeps a reference to it.
	 */
	public class Vip {
		private String month;
		private String price;

		public String getMonth() {
			return month;
		}

		public String getPrice() {
			return price;
		}

		public void setMonth(String s) {
			month = s;
		}

		public void setPrice(String s) {
			price = s;
		}
	}
}
