/*
 * Handles the live room's audience-list request. A progress dialog covers the request. On success
 * the audience and manager lists are rebuilt from the reply's data.user object and sorted, the
 * audience list is padded with guard entries up to the room maximum, and fresh adapters and the
 * item click listener are installed. A failure only closes the dialog and shows a timeout toast.
 * The room reference is a package field so the click listener created here can reach it.
 */
package com.ixvavel.liveroom.ui;

import com.ixvavel.au.adapter.AudienceAdapter;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.ComparatorUser;
import com.ixvavel.auth.util.Utils;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

final class AudienceListResponseHandler extends AsyncHttpResponseHandler {
	
	LiveRoomUI ui;
	
	AudienceListResponseHandler(LiveRoomUI ui) {
		this.ui = ui;
	}
	
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (ui.dialog.isShowing()) {
			ui.dialog.dismiss();
		}
		Utils.MakeToast(ui, "网络连接超时，请重试");
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Each request replaces ui.dialog, which onSuccess and onFailure later dismiss, so both
		// rely on onStart having run first.
		ui.dialog = Utils.showProgressDialog(ui, "加载观众信息...", true);
		ui.dialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		if (ui.dialog.isShowing()) {
			ui.dialog.dismiss();
		}
		// Cleared before parsing, so a failed or unparsable reply leaves both lists empty; the
		// adapters over them are told.
		ui.audienceItems.clear();
		ui.manageItems.clear();
		// The adapters stay null until a load has created them, and manageAdapter is assumed to
		// exist whenever audienceAdapter does.
		if (ui.audienceAdapter != null) {
			ui.audienceAdapter.notifyDataSetChanged();
			ui.manageAdapter.notifyDataSetChanged();
		}

		JSONObject jsonObject;
        try{
        	if (response != null) {
	    		jsonObject = new JSONObject(response);
	    		if("200".equals(jsonObject.optString("code"))){
	    		JSONObject data = jsonObject.optJSONObject("data");
	    		JSONObject usersList = data.optJSONObject("user");
	    		// Each key of data.user maps to an object holding a nested user and a weight. The
	    		// order of names() does not matter because both lists are sorted afterwards.
	    		JSONArray usersNameArray = usersList.names();
	    				for (int j = 0; j < usersNameArray.length(); ++j) {	    					
	    					JSONObject userListObject = usersList.getJSONObject(usersNameArray.get(j).toString());
	    					JSONObject userObject = userListObject.getJSONObject("user");	    				
	    	    			int weight = userListObject.optInt("weight");
	    	    			UserBase audienceItem = LiveRoomUI.parseUser(ui, userObject);
	    	    			audienceItem.setWeight(weight);
	    	    			
	    	    			ui.audienceItems.add(audienceItem);
	    	    			if (audienceItem.getManagerLevel() > 0) {
	    	    				ui.manageItems.add(audienceItem.copyUserBase(audienceItem));
	    	    			}
	    				}										    				
	    				//进入直播间时的观众排序
	    				Collections.sort(ui.audienceItems, ComparatorUser.getInstance());
	    				Collections.sort(ui.manageItems, ComparatorUser.getInstance());
	    				
	    				// count is the free room below maxAudienceCount, floored at zero. For
	    				// example, a maximum of 50 with 45 listed leaves 5.
	    				int count = ui.maxAudienceCount - ui.audienceItems.size();
	    				if (count <= 0) {
	    					count = 0;
	    				} else {
	    					count = ui.maxAudienceCount - ui.audienceItems.size();
	    				}
	    				
	    				if (ui.guardItems != null && ui.guardItems.size() != 0) {
	    					// count is capped at the guard list size so subList(0, count) stays in
	    					// range. With 5 free slots and 3 guards, all 3 are added.
	    					if (count > ui.guardItems.size()) {
	    						count = ui.guardItems.size();
	    					}
	    					ui.audienceItems.addAll(ui.guardItems.subList(0, count));
	    				}
	    				
	    				ui.audienceAdapter = new AudienceAdapter(ui, ui.audienceItems, ui.giftManager);
	    				ui.manageAdapter = new AudienceAdapter(ui, ui.manageItems, ui.giftManager);
	    				ui.audienceListView.setAdapter(ui.audienceAdapter);
	    				ui.manageListView.setAdapter(ui.manageAdapter);
	    				
	    				ui.audienceListView.setOnItemClickListener(new AudienceItemClickListener(this));
	    				
	    		} else
	    			Utils.MakeToast(ui, "初始化信息失败，请重试");

        	}
        }catch(Exception e){}	        
	}

}
