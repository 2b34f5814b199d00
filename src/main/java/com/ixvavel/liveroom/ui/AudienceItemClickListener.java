/*
 * Toggles the inline action menu under a tapped audience row. Guests are asked to log in first.
 * The open or closed state is recorded on the adapter's item at the same position.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;

final class AudienceItemClickListener implements AdapterView.OnItemClickListener {
	
	private AudienceListResponseHandler 	handler;
	
	AudienceItemClickListener(AudienceListResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long idd) {
		if (NineShowApplication.mUserBase == null) {
			handler.ui.showLoginDialog();
			return;
		}
		LinearLayout userMenu = (LinearLayout) view.findViewById(R.id.room_user_menu);
		ImageView arrowView = (ImageView) view.findViewById(R.id.iv_user_arrow_menu);
		
		// The menu opens only on a closed row that belongs to someone other than the signed-in
		// user. Tapping your own row, or a row whose menu is already open, closes it.
		if(userMenu.getVisibility() == View.GONE && handler.ui.audienceItems.get(position).getUid() != NineShowApplication.mUserBase.getUid()) {
			userMenu.setVisibility(View.VISIBLE);
			
			handler.ui.audienceAdapter.getmAudienceList().get(position).setAudienceVisiable(true);
			arrowView.setImageResource(R.drawable.kk_room_arrow_pressed);
		} else {
			userMenu.setVisibility(View.GONE);
			
			handler.ui.audienceAdapter.getmAudienceList().get(position).setAudienceVisiable(false);
			arrowView.setImageResource(R.drawable.kk_room_mem_arrow_normal);
		}
	}

}
