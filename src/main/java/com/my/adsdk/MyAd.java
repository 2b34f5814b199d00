/*
 * Starts the ad SDK and drives config loading. init records the first-launch date in
 * SharedPreferences, creates the local SDK folder and fills the Data singleton.
 * downloadAndParseDef then fetches and parses the def config, which picks this app's ad config
 * name and URL. Control then goes one of three ways: straight to showing ads, to parsing the local
 * ad config, or to downloading it first. All steps share state through the Data, DefData and
 * XMLData singletons and the showAdType set. init must run before the download methods because
 * DefData reads the stored context.
 */
package com.my.adsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.my.adsdk.common.Const;
import com.my.adsdk.data.Data;
import com.my.adsdk.data.DefData;
import com.my.adsdk.data.XMLData;
import com.my.adsdk.download.DownloadListener;
import com.my.adsdk.download.MyAdDownload;
import com.my.adsdk.utils.MyAdUtils;
import com.my.adsdk.view.MyAdView;
import com.my.adsdk.xml.XMLParser;
import com.my.adsdk.xml.XMLParserListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MyAd {
	
	private static MyAd myAd = null;
	/**
	 * Set by init and read by DefData to open SharedPreferences, so it is null until init has run.
	 */
	public Context context;
	
	@SuppressLint("UseSparseArrays")
	private Map<String, Boolean> downloadImg = new HashMap<String, Boolean>();
	/**
	 * Ad types that wait until the ad config is parsed; both parse-success paths call showAdByType
	 * for each type in this set.
	 */
	private Set<Integer> showAdType = new HashSet<Integer>(); 
	public Map<String, Boolean> getDownloadImg() {
		return downloadImg;
	}

	public Set<Integer> getShowAdType() {
		return showAdType;
	}
	
	public static MyAd getInstance() {
		if (myAd == null) {
			myAd = new MyAd();
		}
		return myAd;
	}

	/**
	 * The order matters: the first-launch date is settled first, the SDK path is stored in Data
	 * before the folder is made, and Data.init reads the screen and device fields last.
	 */
	public void init(Context c) {
		context = c;

		// An empty stored value means no date was ever saved, so only the first launch writes one;
		// later launches load the saved date into Data as a side effect of the check.
		if ("".equals(getFirstTimeOpenApp(c))) {
			setFirstTimeOpenApp(c);
		}
		
		MyAdDate.getInstance().init();
        
		// The path is the storage root plus "/MyAdSDK", for example "/sdcard" gives
		// "/sdcard/MyAdSDK"; both parsers later read their files from this folder.
		String path = Data.getInstance().getAdsSDKPath(Data.getInstance().getRootPath());
		Data.getInstance().setMyAdSDKPath(path);
		System.out.println("sdk path = " + path);
		MyAdUtils.makeDir(path);
		
		Data.getInstance().init(c);
	}
	
	/**
	 * The def file name and XML type are stored in Data before the download starts, so the shared
	 * state already names the def config when the callbacks run. Nothing happens when the download
	 * fails.
	 */
	public void downloadAndParseDef(final MyAdView my) {
		System.out.println("  --->>  downloadAndParseDef");
		Data.getInstance().setDefName("def.xml");
		Data.getInstance().setXmlType(Const.XML_TYPE_DEFCONFIG);
		final MyAdDownload downloadXML = new MyAdDownload();
		downloadXML.downloadCallBack.setDownloadListener(null, null, new DownloadListener() {
			@Override
			public void onDownloadSuccess(Map<String, String> barData, Map<String, String> adsData) {
				System.out.println("download def finished");
				Data.getInstance().setDefDownload(true);
				
				XMLParser xmlParser = new XMLParser();
				xmlParser.xmlParserCallBack.setXMLParserListener(new XMLParserListener() {
					@Override
					public void onXMLParserSuccess() {
						System.out.println("parse def success");
						Data.getInstance().setDefParse(true);
						
						DefData.getInstance().setAdvertiseConfigName();
						
						// Only a local ad config with the same name as the one the def file chose
						// is reused; otherwise it is downloaded again.
						if (DefData.getInstance().isAdvertiseConfigExistAndTheSameVersion()) {
							// isXMLParse is true only after an earlier ad config parse succeeded,
							// so the ads can be shown from XMLData without parsing again.
							if (Data.getInstance().isXMLParse()) {
								for (Integer type : showAdType) {
									System.out.println("show ad type = " + type);
								}
								// showAdByType takes each type off the set, so the loop runs over a copy.
								for (Integer type : new HashSet<Integer>(showAdType)) {
									my.showAdByType(MyAdView.context, type);
								}
							} else {
								parseAvertiseConfigXml(my);
							}
						} else {
							downloadAndParseAvertiseConfigXml(my);
						}
					}
					
					@Override
					public void onXMLParserFail() {
						System.out.println("parse def fail");
						Data.getInstance().setDefParse(false);
					}
				}); // set def.xml callback
				
				// Clearing first keeps entries from an earlier def parse out of the new result,
				// which is read from the SDK folder plus "/def.xml".
				DefData.getInstance().clearAllData();
				xmlParser.parseXML(Data.getInstance().getMyAdSDKPath() + "/" + Data.getInstance().getDefName());
			}
			
			@Override
			public void onDownloadFail() {
			}
		}); // set def.xml callback

		downloadXML.download("https://ad.adsdk.example/conf/", "def.xml");
	}
	
	/**
	 * The parse flag is reset before the download, so ads are not shown from stale data while the
	 * new file is on its way. The URL and file name come from DefData.setAdvertiseConfigName.
	 */
	public void downloadAndParseAvertiseConfigXml(final MyAdView my) {
		System.out.println("downloadAndParseAvertiseConfigXml");
		Data.getInstance().setXmlType(Const.XML_TYPE_ADCONFIG);
		Data.getInstance().setXMLParse(false);
		
		MyAdDownload downloadXML = new MyAdDownload();
		downloadXML.downloadCallBack.setDownloadListener(null, null, new DownloadListener() {
			@Override
			public void onDownloadSuccess(Map<String, String> barData, Map<String, String> adsData) {
				System.out.println("download xml finished");
				Data.getInstance().setDefDownload(true);
				
				parseAvertiseConfigXml(my);
			}

			@Override
			public void onDownloadFail() {
				
			}
		}); // set advertise config callback
		
		downloadXML.download(Data.getInstance().getXMLUrl(), Data.getInstance().getXMLName());
	}
	
	@SuppressLint("SimpleDateFormat")
	public void setFirstTimeOpenApp(Context c) {
		SharedPreferences sp = c.getSharedPreferences(Const.DATABASENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		
		Data.getInstance().setFirstOpenAppTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		editor.putString(Const.FIRSTTIME, Data.getInstance().getFirstOpenAppTime());
		editor.commit();	
		System.out.println("= = = first open time:" + Data.getInstance().getFirstOpenAppTime());
	}
	
	/**
	 * Returns "" when no date is saved, and only a non-empty saved date is copied into Data.
	 */
	public String getFirstTimeOpenApp(Context c) {
		SharedPreferences sp = c.getSharedPreferences(Const.DATABASENAME, Context.MODE_PRIVATE); 
		String fisrtDateTime = sp.getString(Const.FIRSTTIME, "");

		if (!"".equals(fisrtDateTime)) {
			Data.getInstance().setFirstOpenAppTime(fisrtDateTime);
			System.out.println("= = = first open time:" + Data.getInstance().getFirstOpenAppTime());
		}
		
		return fisrtDateTime;
	}
	
	/**
	 * Marks the ad config as unparsed, clears XMLData, then parses the file named by
	 * Data.getXMLName in the SDK folder. On success it sets the flag and shows every queued type;
	 * on failure it leaves the flag false.
	 */
	public void parseAvertiseConfigXml(final MyAdView my) {
		Data.getInstance().setXmlType(Const.XML_TYPE_ADCONFIG);
		Data.getInstance().setXMLParse(false);
		
		XMLParser xmlParser = new XMLParser();
		xmlParser.xmlParserCallBack.setXMLParserListener(new XMLParserListener() {
			@Override
			public void onXMLParserSuccess() {
				System.out.println("parse xml success");
				Data.getInstance().setXMLParse(true);
				
				for (Integer type : showAdType) {
					System.out.println("show ad type = " + type);
				}
				for (Integer type : new HashSet<Integer>(showAdType)) {
					my.showAdByType(MyAdView.context, type);
				}
			}
			
			@Override
			public void onXMLParserFail() {
				System.out.println("parse xml fail");
				Data.getInstance().setXMLParse(false);
			}
		}); // set xml callback
		
		XMLData.getInstance().clearAllData();
		xmlParser.parseXML(Data.getInstance().getMyAdSDKPath() + "/" + Data.getInstance().getXMLName());
	}
}
