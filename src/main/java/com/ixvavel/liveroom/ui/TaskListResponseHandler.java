/*
 * Loads the task list. On a code-200 reply each element of the data array is copied field by
 * field, as strings, into a TaskInfo appended to activity.tasks. setAdapter is then called once.
 * Other codes show a toast, and network failures show a timeout toast.
 */
package com.ixvavel.liveroom.ui;

import android.util.Log;

import com.ixvavel.au.bean.TaskInfo;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

final class TaskListResponseHandler extends AsyncHttpResponseHandler {
	
	private TaskActivity activity;
	
	TaskListResponseHandler(TaskActivity activity) {
		this.activity = activity;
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
        		Log.i("test", "" + response);
	    		if("200".equals(jsonObject.optString("code"))){
	    			    JSONArray jsonArray = jsonObject.optJSONArray("data");	    			    
	    				// If data is missing, optJSONArray returns null. The catch then ends
	    				// handling with no toast and no setAdapter call.
	    				for (int i = 0; i < jsonArray.length(); ++i) {	    					
	    					JSONObject taskObj = jsonArray.getJSONObject(i);	    					
	    					TaskInfo task = new TaskInfo();	    					
	    					task.setTaskId(taskObj.optString("taskid"));
	    					task.setTaskTitle(taskObj.optString("task_title"));
	    					task.setGiveNum(taskObj.optString("give_num"));
	    					task.setFinish(taskObj.optString("finish"));
	    					task.setDraw(taskObj.optString("draw"));	    					
	    					// Tasks are appended, not replaced, so the activity must clear tasks
	    					// before a repeated load to avoid duplicates.
	    					activity.tasks.add(task);
	    				}	    				
	    				activity.setAdapter();	    		
	    		} else		
	    			Utils.MakeToast(activity, "获取任务失败，请重试！");
        	}
        }catch(Exception e){}	        
	}

}
