/*
 * Starts the coin claim for one task by passing its id and the tapped view to drawCoin on the
 * adapter's activity.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

import com.ixvavel.au.bean.TaskInfo;

final class TaskRewardClickListener implements View.OnClickListener {
	
	private TaskActivity.TaskAdapter adapter;
	private final TaskInfo info;
	
	TaskRewardClickListener(TaskActivity.TaskAdapter adapter, TaskInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.drawCoin(info.getTaskId(), view);
		
	}

}
