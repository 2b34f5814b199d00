/*
 * Switches the room's audience pager between three tabs: the audience, noble and manage buttons
 * map to pages 0, 1 and 2. Each tap calls updateAudienceTabs with the same index before moving the
 * pager.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;

import com.ixvavel.au.R;

final class LiveRoomTabClickListener implements View.OnClickListener {
	private LiveRoomUI ui;
	
	LiveRoomTabClickListener(LiveRoomUI ui) {
		this.ui = ui;
	}
	
	@Override
	public final  void onClick(View v) {
		if (v.getId()==R.id.audience_button){
			LiveRoomUI.updateAudienceTabs(ui, 0);
			ui.audiencePager.setCurrentItem(0);
	
		}else if (v.getId()==R.id.noble_button){
			LiveRoomUI.updateAudienceTabs(ui, 1);
			ui.audiencePager.setCurrentItem(1);
	
		}else if (v.getId()==R.id.manage_button){
			LiveRoomUI.updateAudienceTabs(ui, 2);
			ui.audiencePager.setCurrentItem(2);
	
		}

	}

}
