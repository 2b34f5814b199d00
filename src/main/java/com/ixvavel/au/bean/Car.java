/*
 * Plain holder for one shop car, with integer gid and price and text name and imgurl.
 */
package com.ixvavel.au.bean;

/**
 * A car of the shop.
 */
public class Car {
	private int gid;
	private String imgurl;
	private String name;
	private int price;
	/**
	 * Has a setter but no getter in this class.
	 */
	private int sort;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
