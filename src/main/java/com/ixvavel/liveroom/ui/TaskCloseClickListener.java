/*
 * Closes the task screen by finishing its activity when the attached view is clicked.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

final class TaskCloseClickListener implements View.OnClickListener {
	
	private TaskActivity activity;
	
	TaskCloseClickListener(TaskActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
