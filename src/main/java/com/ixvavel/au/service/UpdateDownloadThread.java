/*
 * Downloads the update file through UpdateService and reports the outcome to its handler: what 1
 * when the returned size is above 10000, and what 0 for a smaller result or any exception.
 */
package com.ixvavel.au.service;

import android.os.Message;

import com.ixvavel.auth.util.FileUtil;

/**
 * 更新下载线程
 */
final class UpdateDownloadThread extends Thread {

	private UpdateService service;

	UpdateDownloadThread(UpdateService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		// Set here; UpdateHandler clears it on either outcome.
		UpdateService.isDownloading = true;
		Message msg = new Message();
		try {
			long downloadSize = service.downloadUpdateFile(
					UpdateService.downloadUrl, FileUtil.updateFile.toString());
			if (downloadSize > 10000) {
				msg.what = 1;
				service.handler.sendMessage(msg);
			} else {
				msg.what = 0;
				service.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			msg.what = 0;
			service.handler.sendMessage(msg);
		}
	}

}
