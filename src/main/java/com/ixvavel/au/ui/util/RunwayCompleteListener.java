/*
 * When the RunTextView reports a finished scroll, this calls RunwayManager.show, which rebuilds
 * the queued messages and starts the next scroll.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.custom.RunTextView.OnCompleteListener;

final class RunwayCompleteListener implements OnCompleteListener {

	private RunwayManager runwayManager;

	RunwayCompleteListener(RunwayManager runwayManager) {
		this.runwayManager = runwayManager;
	}

	@Override
	public final void onComplete() {
		runwayManager.show();
	}

}
