/*
 * Holds the two string maps and the listener that MyAdDownload's handler reads when a download
 * finishes. The listener must be set before then, because the handler calls it without a null
 * check.
 */
package com.my.adsdk.download;

import java.util.Map;

public class DownloadCallBack {
	
	private Map<String, String> barData;
	private Map<String, String> adsData;
	private DownloadListener downloadListener;
	
	/**
	 * Keeps the references passed in, so later changes to either map show up in the callback.
	 */
	public void setDownloadListener(Map<String, String> barData, Map<String, String> adsData, DownloadListener downloadListener){
		this.barData = barData;
		this.adsData = adsData;
		this.downloadListener = downloadListener;
	}
	
	public Map<String, String> getBarData(){
		return barData;
	}
	
	public Map<String, String> getAdsData(){
		return adsData;
	}
	
	public DownloadListener getDownloadListener(){
		return downloadListener;
	}
}
