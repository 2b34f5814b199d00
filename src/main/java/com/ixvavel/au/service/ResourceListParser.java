/*
 * Final step of the chain. When the response code is 200, it downloads every "src" URL under
 * data.carlist into the cache directory, saves the remote gift version and stops the service. Any
 * other code, or a JSONException, also clears isRunning and stops it, without saving a version.
 */
package com.ixvavel.au.service;

import android.app.Activity;
import android.content.SharedPreferences;

import com.ixvavel.auth.util.Logger;
import com.ixvavel.auth.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ResourceListParser extends Thread{
	
	private DownLoadService service;
	private String json;
	
	public ResourceListParser(DownLoadService service, String json) {
		this.service = service;
		this.json = json;
	}

	final public void run(){
		

		try {
			JSONObject object = new JSONObject(json);
			if (object.getInt("code") == 200) {
				JSONObject data = object.optJSONObject("data");
				JSONArray carlist = data.optJSONArray("carlist");
				
				for (int i = 0; i < carlist.length(); i++) {
					JSONObject hd = carlist.getJSONObject(i);
					String url = hd.getString("src" );		
					Utils.downloadFile(service.cacheDir, url, service.overwrite);
				}
				Logger.e(service.TAG, "load group json success");
				
			



				// remoteGiftVersion is set only by ResourceVersionHandler. While it is 0 nothing
				// is stored, so the next version check still compares against the old local value.
				if (service.remoteGiftVersion != 0) {
					SharedPreferences sp = service
							.getSharedPreferences("gift_version",
									Activity.MODE_PRIVATE);
					SharedPreferences.Editor et = sp.edit();
					et.putLong("giftversion", service.remoteGiftVersion);
					et.commit();
				}

				service.isRunning = false;
				service.stopSelf();

			} else {
				service.isRunning = false;
				service.stopSelf();
			}
		} catch (JSONException e) {
			service.isRunning = false;
			service.stopSelf();
		}

	
	
	}

}
