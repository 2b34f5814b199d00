package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.auth.util.SmileyParser;

/**
 * Inserts a smiley into the broadcast input at the cursor when a grid item is tapped, applying the
 * same vip gate as the face grid.
 */
final class SmileyItemClickListener implements AdapterView.OnItemClickListener {
	private LiveBroadCastManager manager;

	SmileyItemClickListener(LiveBroadCastManager manager) {
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long smileyId = ((Adapter) parent.getAdapter()).getItemId(position);
		// Ids of 48 and above open dialog 12 only for a logged-in user whose vip level is 0 or
		// less. A user who is not logged in can still insert these smileys.
		if (smileyId >= 48 && NineShowApplication.mUserBase != null
				&& NineShowApplication.mUserBase.getViplevel() <= 0) {
			((Activity) manager.mContext).showDialog(12);
		} else {
			// The item id indexes the parser's smiley text array, so the adapter's ids must be
			// valid positions in that array. A space is added after the text before it is
			// converted to spans.
			SmileyParser parser = SmileyParser.getInstance();
			String[] keys = parser.getSmileyTexts();
			manager.editInput.getText().insert(
					manager.editInput.getSelectionStart(),
					parser.addSmileySpans1(keys[(int) smileyId] + " "));
		}

	}
}
