/*
 * Handles the reply to claiming a task's coin reward while a progress dialog covers the request.
 * On code 200 the tapped button is relabelled, given the claimed background and disabled so it
 * can't be claimed again. Other codes and network failures show a toast.
 */
package com.ixvavel.liveroom.ui;

import android.view.View;
import android.widget.Button;

import com.ixvavel.au.R;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class RewardResponseHandler extends AsyncHttpResponseHandler {

	private TaskActivity activity;
	/**
	 * This view is cast to Button on success, so it must be the Button that was tapped.
	 */
	private final View rewardView;
	
	RewardResponseHandler(TaskActivity activity, View view) {
		this.activity = activity;
		rewardView = view;
	}
		
	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Utils.MakeToast(activity, "网络连接超时");
		
	}
	
	@Override
	public final void onStart() {
		super.onStart();
		// This replaces the activity's shared progressDialog, which TaskListResponseHandler also
		// uses. Overlapping requests each dismiss whichever dialog is current.
		activity.progressDialog = Utils.showProgressDialog(activity,
				"操作中……", true);
		activity.progressDialog.show();
	}
	
	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		JSONObject jsonObject;
        try{
        	if (response!= null) {
        		jsonObject = new JSONObject(response);
        	
	    		if("200".equals(jsonObject.optString("code"))){
	    			Utils.MakeToast(activity, "领取成功");
	    			((Button)rewardView).setText("已领币");
	    			((Button)rewardView).setVisibility(View.VISIBLE);
	    			((Button)rewardView).setBackgroundResource(R.drawable.task_reward);
	    			((Button)rewardView).setEnabled(false);
	    				    		
	    		} else		
	    			Utils.MakeToast(activity, "领取失败");
        	}
        }catch(Exception e){}	        
				
	}
	
}
