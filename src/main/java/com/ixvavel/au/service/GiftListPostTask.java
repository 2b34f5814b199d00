/*
 * Runs on the service's handler after gift parsing, and starts the resource list request, whose
 * result goes to ResourceListHandler.
 */
package com.ixvavel.au.service;

import com.ixvavel.au.net.async.AsyncHttpClient;

final class GiftListPostTask implements Runnable {

	private GiftListParser loader;

	GiftListPostTask(GiftListParser loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		new AsyncHttpClient().get("http://api.example/index.php/common/getresource",
				new ResourceListHandler(loader.service)); // 下载资源列表
	}
}
