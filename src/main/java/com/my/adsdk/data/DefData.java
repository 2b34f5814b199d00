/*
 * Holds the parsed def config entries, one attribute map per app, and chooses from them which ad
 * config this app uses. setAdvertiseConfigName finds this app's entry and stores its ad config URL
 * and name in Data. isAdvertiseConfigExistAndTheSameVersion compares that name with the one saved
 * in SharedPreferences and saves the new name when they differ. The parser fills the list after
 * clearAllData.
 */
package com.my.adsdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.adsdk.MyAd;
import com.my.adsdk.common.Const;
import com.my.adsdk.common.XMLConst;
import com.my.adsdk.utils.MyAdUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Vector;

public class DefData {
	
	private static DefData instance;
	private Vector<Map<String, String>> defData = new Vector<Map<String, String>>();
	
	public static DefData getInstance() {
		if (instance == null) {
			instance = new DefData();
		}
		return instance;
	}
	
	public void clearAllData() {
		defData.clear();
	}

	public Vector<Map<String, String>> getDefData() {
		return defData;
	}
	
	/**
	 * Only the first entry whose id equals the app id counts, and the loop stops there even if the
	 * name is rejected. In that case, as when nothing matches, the XMLUrl and XMLName already in
	 * Data stay as they are.
	 */
	public void setAdvertiseConfigName() {
		Map<String, String> data;
		for (int i = 0; i < DefData.getInstance().getDefData().size(); i++) {
			data = DefData.getInstance().getDefData().get(i);
			
			if (Data.getInstance().getAppId().equals(data.get(XMLConst.ATTR_APPID))) {
				if (isInsideSDKPath(data.get(XMLConst.ATTR_APPNAME))) {
		        	Data.getInstance().setXMLUrl(data.get(XMLConst.ATTR_APPURL));
		        	Data.getInstance().setXMLName(data.get(XMLConst.ATTR_APPNAME));
				}
	        	break;
			}
        }
	}
	
	/**
	 * Both paths are made canonical, and the target must lie under the base plus a separator. With
	 * base "/sdcard/MyAdSDK", "ad.xml" passes, "../x.xml" resolves to "/sdcard/x.xml" and fails,
	 * and "." resolves to the base itself and fails. A null or empty name, or an IOException,
	 * gives false.
	 */
	private static boolean isInsideSDKPath(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		String basePath = Data.getInstance().getMyAdSDKPath();
		try {
			File base = new File(basePath == null ? "" : basePath).getCanonicalFile();
			File target = new File(base, name).getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Returns true only when the saved file exists in the SDK folder and its name equals the one
	 * just chosen. Otherwise it saves the new name and returns false, which makes MyAd download
	 * the ad config. MyAd.init must have set the context first.
	 */
	public boolean isAdvertiseConfigExistAndTheSameVersion() {
		boolean isSameVersion = false;
		SharedPreferences sp = MyAd.getInstance().context.getSharedPreferences(Const.DATABASENAME, Context.MODE_PRIVATE);
		String localXMLName = sp.getString(Const.ADCONFIGNAME, "");
		
		System.out.println("= = = download advertise config name:" + Data.getInstance().getXMLName());
		System.out.println("= = = get local advertise config name:" + localXMLName);
		if (!MyAdUtils.isFileExist(Data.getInstance().getMyAdSDKPath() + "/" + localXMLName)
				|| !Data.getInstance().getXMLName().equals(localXMLName)) {
			setNameOfAdvertiseConfig(Data.getInstance().getXMLName());
		} else {
			isSameVersion = true;
		}
		
		return isSameVersion;
	}
	
	public void setNameOfAdvertiseConfig(String name) {
		SharedPreferences sp = MyAd.getInstance().context.getSharedPreferences(Const.DATABASENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		editor.putString(Const.ADCONFIGNAME, name);
		editor.commit();
		System.out.println("= = = set local advertise config name:" + name);
	}
	
}
