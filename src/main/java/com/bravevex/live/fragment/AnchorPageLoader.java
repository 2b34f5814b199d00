/*
 * Runs off the main thread. It builds the URL for the fragment's currentPage, fetches and parses
 * it, and posts message 3 to the fragment's handler, carrying the list when parsing succeeds. An
 * exception posts message 5 instead. loadingMore is cleared on every path.
 */
package com.bravevex.live.fragment;

import android.os.Message;
import android.util.Log;

import java.util.List;

/**
 * Background task that fetches page currentPage (the first one not yet shown) and reports to the
 * fragment's handler.
 */
final class AnchorPageLoader implements Runnable {
	private LiveFragment fragment;

	AnchorPageLoader(LiveFragment liveFragment) {
		this.fragment = liveFragment;
	}

	@Override
	public final void run() {
		try {
			String liveListUrl = this.fragment.getAnchorUrl(this.fragment.currentPage);
			String returnJson = this.fragment.httpGet(liveListUrl);
			final List<?> anchors = this.fragment.parseAnchorList(returnJson);
			if (anchors == null) {
				this.fragment.handler.sendEmptyMessage(3);
				this.fragment.loadingMore = false;
				return;
			}

			Message msg = new Message();
			msg.what = 3;
			msg.obj = anchors;
			// The page advances only after a non-null parse, so a failed page is requested again
			// next time.
			fragment.currentPage++;
			this.fragment.handler.sendMessage(msg);
		} catch (Exception e) {
			Log.e("LiveFragment", "loadAnchorDataByPage error!");
			this.fragment.handler.sendEmptyMessage(5);
		}
		this.fragment.loadingMore = false;
	}
}
