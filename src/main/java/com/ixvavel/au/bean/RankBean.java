/*
 * Plain holder of four ranking lists. The getters hand back the stored lists themselves, so a
 * change made through a getter shows in the bean.
 */
package com.ixvavel.au.bean;

import java.util.ArrayList;

/**
 * The four periods of a ranking; each list holds Anchor rows and may be null.
 */
public class RankBean {
	/**
	 * Raw ArrayList, so callers cast each element to Anchor.
	 */
	private ArrayList dayRank;
	private ArrayList weekRank;
	private ArrayList monthRank;
	private ArrayList superRank;

	public ArrayList getDayRank() {
		return dayRank;
	}

	public void setDayRank(ArrayList dayRank) {
		this.dayRank = dayRank;
	}

	public ArrayList getWeekRank() {
		return weekRank;
	}

	public void setWeekRank(ArrayList weekRank) {
		this.weekRank = weekRank;
	}

	public ArrayList getMonthRank() {
		return monthRank;
	}

	public void setMonthRank(ArrayList monthRank) {
		this.monthRank = monthRank;
	}

	public ArrayList getSuperRank() {
		return superRank;
	}

	public void setSuperRank(ArrayList superRank) {
		this.superRank = superRank;
	}
}
