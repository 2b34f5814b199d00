/*
 * Runs on its own thread when the service gets a reload request, and decides whether cached gift
 * images must be replaced before the gift list is fetched again; either way the fetch goes on in
 * GiftListHandler.
 */
package com.ixvavel.au.service;

import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.auth.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 重新下载礼物任务
 */
final class CacheReloadTask implements Runnable {

	private DownLoadService service;

	CacheReloadTask(DownLoadService service) {
		this.service = service;
	}

	@Override
	public final void run() {

		String cacheFile = Utils.getCachDir(service).getAbsolutePath();
		boolean hasCache = false;
		File d = new File(cacheFile);
		if (d.exists() && d.isDirectory()) {
			String[] list = d.list();
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					// This is a substring match, so any name containing ".png" anywhere counts.
					// One match is enough to treat the cache as populated.
					if (list[i].contains(".png")) {
						hasCache = true;
						break;
					}
				}
			}
		}

		if (hasCache) {
			// Set before the request starts, because both parsers pass this flag to
			// Utils.downloadFile.
			service.overwrite = true;
			ImageLoader.getInstance().clearMemoryCache(); // 先清除内存
			ImageLoader.getInstance().clearDiscCache(); // 清楚缓存卡里的图片
			if (Utils.getCachDir(service)!= null) {
				service.clearDirectory(Utils.getCachDir(service)
						.getAbsolutePath()); // 清除缓存卡数据
			}
			new AsyncHttpClient().get("http://api.example/index.php/common/getgiftlist",
					new GiftListHandler(service)); // 重新下载礼物列表

		} else {
			service.overwrite = false;
			new AsyncHttpClient().get("http://api.example/index.php/common/getgiftlist",
					new GiftListHandler(service)); // 重新下载礼物列表

		}
	}

}
