/*
 * Holds the details of one version update. The fields are camelCase, but the accessors use
 * underscores (getVersion_code, setApp_download_url), so bean property names follow the accessors,
 * such as version_code and app_download_url.
 */
package com.ixvavel.au.bean;

/**
 * 版本更新Bean
 * 
 */
public class Version {

	/**
	 * 版本详细说明
	 */
	private String versionInfo;
	/**
	 * 版本号
	 */
	private int versionCode;
	/**
	 * 版本名
	 */
	private String appName;
	/**
	 * APP存放地址
	 */
	private String appDownloadUrl;

	public String getApp_download_url() {
		return appDownloadUrl;
	}

	public String getApp_name() {
		return appName;
	}

	/**
	 * The version number is the only int field; the name, info and download address are Strings.
	 */
	public int getVersion_code() {
		return versionCode;
	}

	public String getVersion_info() {
		return versionInfo;
	}

	public void setApp_download_url(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	public void setApp_name(String appName) {
		this.appName = appName;
	}

	public void setVersion_code(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersion_info(String versionInfo) {
		this.versionInfo = versionInfo;
	}

}
