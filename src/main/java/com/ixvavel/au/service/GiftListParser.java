/*
 * Background thread that walks the gift list JSON, an array of arrays of gift objects under
 * "data". It builds a GiftInfo for each gift and downloads that gift's chat image into the service
 * cache directory. On success it posts GiftListPostTask to the service's handler, so the next
 * request starts from the thread that owns that handler. A JSONException ends the chain.
 */
package com.ixvavel.au.service;

import com.ixvavel.au.bean.GiftInfo;
import com.ixvavel.auth.util.Logger;
import com.ixvavel.auth.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GiftListParser extends Thread{
	
	DownLoadService service;
	private String json;
	
	public GiftListParser(DownLoadService service, String json) {
		this.service = service;
		this.json = json;
	}

	final public void run(){
		
		try {
			JSONObject object = new JSONObject(json);
			JSONArray data = object.getJSONArray("data");
			
			//礼物资源下载  
			for (int i = 0; i < data.length(); i++) {
				JSONArray gifts = data.getJSONArray(i);
				for (int j = 0; j < gifts.length(); j++) {
					JSONObject gift = gifts.getJSONObject(j);
					GiftInfo info = null;
					if (gift != null) {
						info = new GiftInfo();
						info.setGid(gift.optInt("gid"));
						info.setName(gift.optString("name"));
						info.setType(gift.optInt("type"));
						info.setPrice(gift.optInt("price"));
						info.setProfit(gift.optInt("profit"));
						info.setTarget(gift.optInt("target"));
						info.setUsemeans(gift.optInt("usemeans"));
						info.setQuantity(gift.optInt("quantity"));
						info.setTab(gift.optInt("tab"));
						info.setRestype(gift.optInt("restype"));
						info.setPosition(gift.optInt("position"));
						info.setIsshow(gift.optInt("isshow"));
						info.setX(gift.optInt("x")); 
						info.setY(gift.optInt("y"));
						// 设置礼物动画资源地址
						if (info.getRestype() == 1) {
							info.setResource("http://static.example"
									+ "/resource/mobile/image/sendgift/mgift"
									+ info.getGid() + ".png");
						} else if (info.getRestype() == 2) {
							info.setResource("http://static.example" + "/resource/mobile/Package/mgift"
									+ info.getGid() + ".zip");
						}
					}

					String url = "http://static.example" + "/resource/mobile/image/chat/mgift"+info.getGid()+".png" ;
					

					Utils.downloadFile(service.cacheDir, url, service.overwrite);

					
				}
			}
			
			Logger.e(service.TAG, "load gift json success");
			service.handler.post(new GiftListPostTask(this));


		} catch (JSONException e) {
			service.isRunning = false;
			service.stopSelf();
		}
	}
}
