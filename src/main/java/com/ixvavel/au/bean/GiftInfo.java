/*
 * Plain holder for one gift; every field is a bare getter and setter pair with no checks.
 * LiveGiftAdapter reads name, gid, price and num. gid also forms the gift's icon address, and in
 * stock mode num replaces price on the panel.
 */
package com.ixvavel.au.bean;

/**
 * One gift of the gift list, as getgiftlist and the gift table give it.
 */
public class GiftInfo {
	/**
	 * Also names the icon file, so it must match the server's images.
	 */
	private int gid;
	private int isshow;
	private int position;
	/**
	 * An int that LiveGiftAdapter prints as a bare number.
	 */
	private int price;
	private int profit;
	private int quantity;
	private int restype;
	private int tab;
	private int target;
	private int type;
	private int usemeans;
	private int x;
	private int y;
	/**
	 * Shown as the cell's caption.
	 */
	private String name;
	private String resource;
	/**
	 * The count held, shown in place of price by a LiveGiftAdapter in stock mode.
	 */
	private int num;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public int getIsshow() {
		return isshow;
	}

	public void setIsshow(int isshow) {
		this.isshow = isshow;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getProfit() {
		return profit;
	}

	public void setProfit(int profit) {
		this.profit = profit;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getRestype() {
		return restype;
	}

	public void setRestype(int restype) {
		this.restype = restype;
	}

	public int getTab() {
		return tab;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUsemeans() {
		return usemeans;
	}

	public void setUsemeans(int usemeans) {
		this.usemeans = usemeans;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
