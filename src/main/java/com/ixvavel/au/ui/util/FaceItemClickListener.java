/*
 * Handles taps in the face grid for a LiveFaceManager. Allowed faces are inserted by their adapter
 * item id; restricted ones open a dialog on the activity instead.
 */
package com.ixvavel.au.ui.util;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ixvavel.au.application.NineShowApplication;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
	private LiveFaceManager manager;

	FaceItemClickListener(LiveFaceManager manager) {
		this.manager = manager;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		long faceId = ((Adapter) parent.getAdapter()).getItemId(position);

		// Ids of 48 and above are gated. A logged-in user whose vip level is 0 or less gets dialog
		// 12, while a user who is not logged in still gets the face inserted.
		if (faceId >= 48 && NineShowApplication.mUserBase != null
				&& NineShowApplication.mUserBase.getViplevel() <= 0) {
			manager.activity.showDialog(12);
		} else {
			manager.insertFace((int) faceId);
		}

	}

}
