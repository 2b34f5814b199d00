/*
 * Plain holder for one banner ad's link and picture address, filled by the live list's parser.
 */
package com.ixvavel.au.bean;

/**
 * One banner ad of the home list.
 */
public class AdInfo {
	/**
	 * The ad's link: a page URL, or a short code when the ad opens the live host's room.
	 */
	public String adType;
	public String imgUrl;
}
