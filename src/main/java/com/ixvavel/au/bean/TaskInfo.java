/*
 * Holds one task row as plain strings. The count, finish and draw values are text rather than
 * numbers or booleans, so callers must parse them before comparing.
 */
package com.ixvavel.au.bean;

/**
 * No equals or hashCode is defined, so two instances with the same taskId are distinct in
 * collections.
 */
public class TaskInfo {
	private String taskId;
	private String taskTitle;
	private String giveNum;
	private String finish;
	private String draw;

	public String getDraw() {
		return draw;
	}

	public String getFinish() {
		return finish;
	}

	public String getGiveNum() {
		return giveNum;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setDraw(String draw) {
		this.draw = draw;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public void setGiveNum(String giveNum) {
		this.giveNum = giveNum;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

}
