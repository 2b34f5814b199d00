/*
 * Handles the resource version response that starts a normal run. The "data" number is stored as
 * remoteGiftVersion. If it is newer than the local version read in onStartCommand, cached images
 * are cleared and the gift list is fetched with overwrite on; otherwise the service stops, since
 * nothing changed.
 */
package com.ixvavel.au.service;

import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Logger;
import com.ixvavel.auth.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

final class ResourceVersionHandler extends AsyncHttpResponseHandler {

	private DownLoadService service;

	ResourceVersionHandler(DownLoadService service) {
		this.service = service;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		service.isRunning = false;
		service.stopSelf();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		
		if (response != null) {

			try {
				JSONObject result = new JSONObject(response);
				service.remoteGiftVersion = result.optLong("data");
				Logger.e("localGiftVersion", service.localGiftVersion + "");
				Logger.e("remoteGiftVersion", service.remoteGiftVersion + "");
				// For example, local 3 and remote 5 trigger a full refresh. Remote 3, or a missing
				// data field, which optLong reads as 0, stops the service.
				if (service.remoteGiftVersion > service.localGiftVersion) {	
					
					service.overwrite = true;
					
					// 清理礼物图片资源
					ImageLoader.getInstance().clearMemoryCache(); // 先清除内存
					ImageLoader.getInstance().clearDiscCache(); // 清楚缓存卡里的图片
					if (Utils.getCachDir(service) != null) {
						service.clearDirectory(Utils.getCachDir(service)
								.getAbsolutePath()); // 清除缓存卡数据
					}

					new AsyncHttpClient().get("http://api.example/index.php/common/getgiftlist",
							new GiftListHandler(service));
				} else {
					service.isRunning = false;
					service.stopSelf();
				}
			} catch (JSONException e) {
				service.isRunning = false;
				service.stopSelf();
			}

		} else {
			// A null body still fetches the gift list, but with overwrite off.
			service.overwrite = false;
			new AsyncHttpClient().get("http://api.example/index.php/common/getgiftlist",
					new GiftListHandler(service));
		}
	}
}
