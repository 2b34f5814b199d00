package com.rennora.tool.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.ixvavel.au.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;
import com.water.mgr.DownloadFromNotifyService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MyPushIntentService extends UmengBaseIntentService{
	
	private static final String APPSTORE_PKGNAME = "com.qihoo.appstore";
	public static final int APP_STORE_INTENT_START_WEBVIEW_INDEX = 15;
	private static final String START_ACTIVITY_FROM_OUTSIDE_FROM = "from_out_side";
	private static final String START_ACTIVITY_SOURCE_STYPE_TYPE = "from_out_side_start_type";
	private static final String START_ACTIVITY_INDEX = "start_activity_index";
    private static final String TAG = MyPushIntentService.class.getName();
    
    private class notifyItem{
    	int nId = 0;
    	int nType = 0;
    	String strName;
    	String strDesc;
    	String strIcon;
    	String strUrl;
    	String strPName;
    }
    
    static final int[] IconIds = {R.id.AppIconNotify1, R.id.AppIconNotify2, R.id.AppIconNotify3
    	, R.id.AppIconNotify4, R.id.AppIconNotify5};
    
    static final int[] TextIds = {R.id.AppIconText1, R.id.AppIconText2, R.id.AppIconText3
    	, R.id.AppIconText4, R.id.AppIconText5};
    
    static final int[] ClickIds = {R.id.AppIconBtn1, R.id.AppIconBtn2, R.id.AppIconBtn3
    	, R.id.AppIconBtn4, R.id.AppIconBtn5};
    
    ArrayList<notifyItem> mDataList = new ArrayList<notifyItem>();

    /**
     * 接收服务器推送的消息事件
     * */
	@SuppressLint("NewApi")
	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
        try {
			String message = intent.getStringExtra("body");
			UMessage msg = new UMessage(new JSONObject(message));
			/**
			*接收消息记为已读
			*/
			UTrack.getInstance(context).trackMsgClick(msg);
			
			if( (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) || (msg.custom == null) ||(msg.custom.length() == 0) )
				return;
			analyticJson(msg.custom);
			OpenNotifycation();
		} catch (Exception e) {
		    Log.v(TAG, e.getMessage());
		} 
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		String strDownload = intent.getStringExtra("downloadalarm");
		if( (strDownload != null) && "true".equals(strDownload) ){
			Thread thread = new Thread(new Runnable(){
				@Override
				public void run() {
					DownloadAlarmApp();
				}
			});
			thread.start();
		}
		
        return super.onStartCommand(intent, flags, startId);
    }
	
	private void analyticJson(String result){
		if(mDataList != null)
			mDataList.clear();
		try {
			JSONObject jsonObject = new JSONObject(result);
			String strType = jsonObject.getString("displayType");
			JSONArray jsonArray = jsonObject.getJSONArray("body");
			for(int i = 0;i < jsonArray.length(); i++) {
				JSONObject jo = (JSONObject)jsonArray.opt(i);
				if(jo != null){
					notifyItem tmpItem = null;
					if(jo.has("id") && jo.getString("id") != null){
						int nId = Integer.parseInt(jo.getString("id"));
						tmpItem = GetSoftDetails(nId);
						if(tmpItem.nId == 0)
							continue;
					}
					else
						tmpItem = new notifyItem();	
					
					tmpItem.nType = Integer.parseInt(strType);
					if(jo.has("name") && jo.getString("name") != null)
						tmpItem.strName = jo.getString("name");
					
					if(jo.has("desc") && jo.getString("desc") != null)
						tmpItem.strDesc = jo.getString("desc");
					
					if(jo.has("downurl") && jo.getString("downurl") != null)
						tmpItem.strUrl = jo.getString("downurl");
					
					if(jo.has("iconurl") && jo.getString("iconurl") != null){
						tmpItem.strIcon = jo.getString("iconurl");
						tmpItem.strIcon = tmpItem.strIcon.trim();
					}
					
					mDataList.add(tmpItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    private notifyItem GetSoftDetails(int nId){
    	notifyItem tmpItem = new notifyItem();
    	String strUrl = "https://intf1.zsall.mobilem.360.cn/zsintf/getDownloadUrl?soft_ids=";
    	strUrl = strUrl + nId;
    	String strInfo = executeHttpGet(strUrl);

    	if( (strInfo == null) || (strInfo.length() == 0) )
    		return tmpItem;
    	
		InputStream is = new ByteArrayInputStream(strInfo.getBytes());

		// 创建解析器
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();
		// 禁止文档类型声明，防止外部实体
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			factory.setExpandEntityReferences(false);
		}
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		Document doc = null;
		try {
			doc = builder.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (doc == null)
			return tmpItem;
		Element		rootElement = doc.getDocumentElement();
		
		NodeList items = rootElement.getElementsByTagName("softs");
		Node			item1;
		Node			item2;
		Node			item3;
		String nodeName;
		if(items != null){
			item1 = items.item(0);
			if(item1 != null){
				NodeList items1 = item1.getChildNodes();
				if(items1 != null){
					item2 = items1.item(0);
					if(item2 != null){
						NodeList items2 = item2.getChildNodes();
						if(items2 != null){
							for (int j = 0;j < items2.getLength(); j++) {
								item3 = items2.item(j);
								if(item3 == null)
									continue;
								nodeName = item3.getNodeName();
								if("vname".equals(nodeName))
									tmpItem.strName = item3.getFirstChild().getNodeValue();
								else if("icon".equals(nodeName))
									tmpItem.strIcon = item3.getFirstChild().getNodeValue();
								else if("durls".equals(nodeName))
									tmpItem.strUrl = item3.getFirstChild().getNodeValue();
								else if("dname".equals(nodeName))
									tmpItem.strPName = item3.getFirstChild().getNodeValue();
							}
							if( (tmpItem.strUrl != null) && (tmpItem.strUrl.length() > 0) )
								tmpItem.nId = nId;
							return tmpItem;
						}
					}
				}
			}
		}
    	return tmpItem;
    }
    
	public String executeHttpGet(String strUrl) {
		String result = null;
		HttpURLConnection connection = null;
		InputStreamReader in = null;
		
		try {
			URL url = null;
			try {
				url = new URL(strUrl);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			connection = (HttpURLConnection) url.openConnection();
			in = new InputStreamReader(connection.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(in);
			StringBuffer strBuffer = new StringBuffer();
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				strBuffer.append(line);
			}
			result = strBuffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	    
    private String FilterPdownUrl(String strUrl) {
    	String strDownloadUrl = strUrl.trim();
    	strDownloadUrl.toLowerCase();
    	// pdown:// 链接中取出 http:// 下载地址
    	if(0 == strDownloadUrl.substring(0, 8).compareTo("pdown://")){
    		int nPos = strDownloadUrl.indexOf("pdown://http://");
    		if(nPos >= 0){
    			nPos += 8;	
    		}
    		else{
    			nPos = strDownloadUrl.indexOf("|http://");
    			if(nPos >= 0)
    				nPos ++;
    		}
    		
    		if(nPos > 0){
    			int nPosParam = strDownloadUrl.indexOf("|", nPos);
    			if(nPosParam > nPos)
    				strDownloadUrl = strDownloadUrl.substring(nPos, nPosParam);
    			else
    				strDownloadUrl = strDownloadUrl.substring(nPos);
    		}
    		else
    			strDownloadUrl = null;
    	}   	
    	return strDownloadUrl;
    }
    
    @SuppressLint("NewApi") 
    private void OpenNotifycation(){
		MobclickAgent.onEvent(this, "show_notifycation");
    	if((mDataList.isEmpty()) || ( (mDataList != null) && (mDataList.size() > 5) ))
    		return;
    	if((mDataList.size() == 1) && (mDataList.get(0).nType < 2)){
    		OpenNomalNotifycation();
    		return;
    	}
    	else if((mDataList.size() == 1) && (mDataList.get(0).nType == 2)){
    		OpenExtendsNotifycation();
    		return;
    	}
        NotificationCompat.Builder		builder = new NotificationCompat.Builder(this);
        RemoteViews contentViews = new RemoteViews( getPackageName(), R.layout.activity_notify);
        
        int nId = 0;
        for(int n = 0; n < mDataList.size(); ++n){
        	nId = mDataList.get(n).nId;
        	contentViews.setTextViewText(TextIds[n], mDataList.get(n).strName);
        	contentViews.setTextColor(TextIds[n], getResources().getColor(com.ixvavel.au.R.color.white));
        	
        	Bitmap bmpIcon = getImageBitmap(mDataList.get(n).strIcon);
        	contentViews.setImageViewBitmap(IconIds[n], bmpIcon);
        	
        	PendingIntent pIntentItem = getNotifyPendingIntent(mDataList.get(n), bmpIcon);
        	contentViews.setOnClickPendingIntent(ClickIds[n], pIntentItem);
        }
        NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
    	
        builder.setSmallIcon(com.ixvavel.au.R.drawable.ic_launcher);
        builder.setContent(contentViews);
        Notification notification = builder.getNotification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(11, notification);
    }
    
    @SuppressLint("NewApi") 
    private void OpenNomalNotifycation(){
        NotificationCompat.Builder		builder = new NotificationCompat.Builder(this);
        RemoteViews contentViews = new RemoteViews( getPackageName(), R.layout.activity_notify_single);
        
        int nId = 0;
        
        notifyItem item = mDataList.get(0);	
        String strPNameReal = item.strPName;
        
        if(strPNameReal != null && strPNameReal.endsWith(".apk")){
        	strPNameReal = strPNameReal.substring(0, strPNameReal.length() - 4);
        	
        	if(strPNameReal != null){
        		if(checkApp(strPNameReal))
        			return;
        	}
        }
        
    	nId = item.nId;
    	contentViews.setTextViewText(R.id.AppIconTextName, item.strName);
    	contentViews.setTextViewText(R.id.AppIconTextDesc, item.strDesc);
    	
    	Bitmap bmpIcon = getImageBitmap(item.strIcon);
    	contentViews.setImageViewBitmap(R.id.AppIconNotify, bmpIcon);
    	if(item.nType == 0){
    		contentViews.setViewVisibility(R.id.appBtnRight, View.GONE);
    	}
    	else{
    		PendingIntent pIntentItem = getNotifyPendingIntent(item, bmpIcon);
    		contentViews.setOnClickPendingIntent(R.id.appBtnRight, pIntentItem);
    	}
    	
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pIntent = getNotifyPendingIntent(item, bmpIcon);
    	
        builder.setSmallIcon(com.ixvavel.au.R.drawable.ic_launcher);
        builder.setContent(contentViews);
        builder.setContentIntent(pIntent);
        
        Notification notification = builder.getNotification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(10, notification);
    }
    
    @SuppressLint("NewApi") 
    private void OpenExtendsNotifycation(){

        NotificationCompat.Builder		builder = new NotificationCompat.Builder(this);
        RemoteViews contentViews = new RemoteViews( getPackageName(), R.layout.activity_notify_single);
    	
        notifyItem item = mDataList.get(0);	
        if(item.strUrl == null)
        	return;

    	contentViews.setTextViewText(R.id.AppIconTextName, item.strName);
    	contentViews.setTextViewText(R.id.AppIconTextDesc, item.strDesc);
    	
    	Bitmap bmpIcon = getImageBitmap(item.strIcon);
    	contentViews.setImageViewBitmap(R.id.AppIconNotify, bmpIcon);
		contentViews.setViewVisibility(R.id.appBtnRight, View.GONE);
    	
    	NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pIntent;
        if(checkApp(APPSTORE_PKGNAME)){
    		Intent notificationIntent = startAppStoreToWebView(this, item.strUrl, 1801);
            pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	}
        else{
			Intent notificationIntent = new Intent();
			notificationIntent.setAction("android.intent.action.VIEW");
	        Uri content_url = Uri.parse(item.strUrl);
	        notificationIntent.setData(content_url);
	        
            pIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        
        builder.setSmallIcon(com.ixvavel.au.R.drawable.ic_launcher);
        builder.setContent(contentViews);
        builder.setContentIntent(pIntent);
        
        Notification notification = builder.getNotification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(10, notification);
    }
    
    
	public static Intent startAppStoreToWebView(Context context,String url,int starType) {
		Intent intent = null;
		if (url != null && !url.equals("")) {
			intent = context.getPackageManager().getLaunchIntentForPackage(APPSTORE_PKGNAME);
			intent.putExtra(START_ACTIVITY_SOURCE_STYPE_TYPE, starType);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(START_ACTIVITY_INDEX, APP_STORE_INTENT_START_WEBVIEW_INDEX);
			intent.putExtra(START_ACTIVITY_FROM_OUTSIDE_FROM,context.getPackageName());
			intent.putExtra("detail_url", url); 
		}
		return intent;
	}
    private PendingIntent getNotifyPendingIntent(notifyItem item, Bitmap bmpIcon ){
    	String strUrlHttp = FilterPdownUrl(item.strUrl);
		Intent notificationIntent = new Intent();
		notificationIntent.setClass(this, TransferReceiver.class);
		Bundle bundle = new Bundle();
		
		if(checkApp(APPSTORE_PKGNAME))
			bundle.putString("type", "downInAppStore");
		else
			bundle.putString("type", "downInOwn");
		
		bundle.putString("downurl", strUrlHttp);
		bundle.putString("imageurl", item.strIcon);
		bundle.putString("name", item.strName);
		bundle.putString("pname", item.strPName);
		bundle.putParcelable("image", bmpIcon);
		
		notificationIntent.putExtras(bundle);
		// Items without an id (nId 0) are told apart by their place in the message.
		int requestCode = item.nId != 0 ? item.nId : mDataList.indexOf(item);
		PendingIntent pIntent = PendingIntent.getBroadcast(this, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    	return pIntent;
    }
    
    private Bitmap getImageBitmap(String url) {
        URL aURL;
        URLConnection conn;
        InputStream is;
        BufferedInputStream bis;
        Bitmap bm = null;
        try {
            aURL = new URL(url);
            conn = aURL.openConnection();
            conn.connect();
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (IOException e) {
            Log.v(TAG, "Error getting bitmap", e);
        }
        return bm;
    } 
    
    private boolean checkApp(String packageName){
    	if(packageName != null && !"".equals(packageName)){
    		try{
    			ApplicationInfo info = getPackageManager().getApplicationInfo( packageName,  PackageManager.GET_UNINSTALLED_PACKAGES); 
    			return info != null; 
    		} 
    		catch(PackageManager.NameNotFoundException e){
    			return false; 
    		} 
    	}
    	return false;	
    }
    private void DownloadAlarmApp()
    {
    	int nId = 2356089;
    	notifyItem item = GetSoftDetails(nId);
    	// No details came (no network, or no download address): nothing to download.
    	if (item.nId == 0)
    		return;

    	String strUrlHttp = FilterPdownUrl(item.strUrl);

    	Intent notificationIntent = new Intent();
		notificationIntent.setClass(this, DownloadFromNotifyService.class);

		Bundle bundle = new Bundle();

		bundle.putString("downurl", strUrlHttp);
		bundle.putString("imageurl", item.strIcon);
		bundle.putString("name", item.strName);
		bundle.putString("pname", item.strPName);
		Bitmap bmpIcon = getImageBitmap(item.strIcon);
		bundle.putParcelable("image", bmpIcon);

		notificationIntent.putExtras(bundle);
		
		startService(notificationIntent);
    }
}
