/*
 * Android service that refreshes cached gift and resource files through a chain of asynchronous
 * steps, and keeps the state those steps share in package-private fields. A start either runs
 * CacheReloadTask on a new thread or requests the remote resource version. Every step that ends
 * the chain clears isRunning and calls stopSelf.
 */
package com.ixvavel.au.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.auth.util.Utils;

import java.io.File;

public class DownLoadService extends Service {

	/** 获取礼物资源列表 */
	public static final String GET_GIFT_LIST = "com.ixvavel.sixninexiu.service.DownLoadService.getgiftlist";

	final String TAG = DownLoadService.class.getName();
	Handler handler = new Handler();
	File cacheDir;
	/**
	 * Stops runs from overlapping: onStartCommand ignores new starts while this is true, and each
	 * ending path of the chain resets it.
	 */
	boolean isRunning;
	long localGiftVersion; // 本地资源版本
	long remoteGiftVersion; // 远程资源版本
	
	boolean overwrite = false;	//是否覆盖已下载文件
	/**
	 * @description 清空文件夹 
	 */
	final boolean clearDirectory(String path) {
		File file = new File(path);
		if (!file.exists() || !file.isDirectory())
			return false;
		String[] tempList = file.list();
		if (tempList == null)
			return false;
		boolean f=false;
		File temp = null;
		for (int i = 0; i < tempList.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + tempList[i]);
			} else {
				temp = new File(path + File.separator + tempList[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				clearDirectory(path + "/" + tempList[i]);// 先删除文件夹里面的文件
				try {
					StringBuilder sb = new StringBuilder();
					sb.append(path).append( "/").append(tempList[i]);
					clearDirectory(sb.toString());
					sb = new StringBuilder();
					sb.append(path).append("/").append(tempList[i]);
					String createString = sb.toString();
					File file1 = new File(createString);
					file1.delete();
				} catch (Exception e) {
				}
				f = true;
			}

		}
		return f;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		cacheDir = Utils.getCachDir(this);
		isRunning = false;
		
	}

	@Override
	public int onStartCommand(Intent i, int flags, int startId) {

		if (i == null)
			return super.onStartCommand(i, flags, startId);
		if (isRunning)
			return super.onStartCommand(i, flags, startId);

		// Reread on every accepted start, so a version saved by ResourceListParser in an earlier
		// run is picked up.
		SharedPreferences sp = getSharedPreferences("gift_version", MODE_PRIVATE);
		localGiftVersion = sp.getLong("giftversion", 0); // 获取本地礼物资源版本号
		isRunning = true;
		boolean isReload = i.getBooleanExtra("isReload", false);
		if (isReload) {
			new Thread(new CacheReloadTask(this)).start();
		} else {
			new AsyncHttpClient().get("http://api.example/common/resourceversion",
					new ResourceVersionHandler(this));
		}
		return super.onStartCommand(i, flags, startId);
	}

}
