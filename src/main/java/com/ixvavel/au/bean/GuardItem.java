/*
 * Holds one guard item for display, with the deadline kept as a whole number of days derived from
 * seconds.
 */
package com.ixvavel.au.bean;

public class GuardItem {

	private String anchorName;
	private int deadline;
	private String guardIconUrl;

	public String getAnchorName() {
		return anchorName;
	}

	public int getDeadline() {
		return deadline;
	}

	public String getGuardIconUrl() {
		return guardIconUrl;
	}

	public void setAnchorName(String anchorName) {
		this.anchorName = anchorName;
	}

	public void setDeadlineBySecond(long second) {
		// Integer division drops partial days and then one is added. 0 to 86399 seconds give 1,
		// and 86400 gives 2. The long quotient is cast to int.
		this.deadline = (int) (second / 24 / 3600) + 1;
	}

	public void setGuardIconUrl(String guardIconUrl) {
		this.guardIconUrl = guardIconUrl;
	}

}
