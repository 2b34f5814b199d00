package com.ixvavel.au.ui.util;

import java.util.TimerTask;

/**
 * TimerTask that calls manager.requestFansUpdate on each run, on the Timer's thread.
 */
final class FansUpdateTask extends TimerTask {
	private LiveFansManager manager;

	FansUpdateTask(LiveFansManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.requestFansUpdate();
	}
}
