package com.ixvavel.au.ui.util;

import java.util.TimerTask;

/**
 * TimerTask that calls manager.requestFansRefresh on each run, on the Timer's thread.
 */
final class FansRefreshTask extends TimerTask {
	private LiveFansManager manager;

	FansRefreshTask(LiveFansManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.requestFansRefresh();
	}
}
