/*
 * Downloads a server file into the SDK folder on a background thread and reports the result to the
 * listener held in downloadCallBack. download builds both paths, clears any old local file, then
 * runs startDownload on a new thread. startDownload posts message 1 on success or 0 on failure, so
 * the listener runs on the Handler's thread. Separately, sendApi adds an id and an MD5 sign to its
 * parameters and sends them as a form-encoded POST through post. The sign is computed over the
 * sorted key=value pairs plus an app_secret entry.
 */
package com.my.adsdk.download;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.my.adsdk.data.Data;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyAdDownload {
	
	/**
	 * The handler reads the listener straight from here, so setDownloadListener must be called
	 * before a download completes.
	 */
	public DownloadCallBack downloadCallBack = new DownloadCallBack();
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Passes the maps stored earlier in downloadCallBack, not data read from the
				// downloaded file.
				downloadCallBack.getDownloadListener().onDownloadSuccess(downloadCallBack.getBarData(), downloadCallBack.getAdsData());
				break;
			case 0:
				downloadCallBack.getDownloadListener().onDownloadFail();
				break;
			}
		}
	};
	
	/**
	 * 
	 * @param serverUrl  文件服务器地址，结尾可带或不带 /
	 * @param fileName eg:ceshi.jpg
	 */
	public void download(String serverUrl, String fileName){
		// The local copy keeps the remote file's name.
		download(serverUrl, fileName, fileName);
	}

	/** Saves serverUrl + fileName under localName in the SDK folder. */
	public void download(String serverUrl, String fileName, String localName){
		// Adding the slash lets serverUrl come with or without one: a base of host/files and a.jpg
		// both give host/files/a.jpg.
		if(!serverUrl.endsWith("/")){
			serverUrl += "/";
		}
		final String netFileName = serverUrl+fileName;
		System.out.println("=== Download ===");
		System.out.println("netFileName:"+netFileName);
		
		String localPath = Data.getInstance().getMyAdSDKPath();
		System.out.println("localPath = " +localPath);
		// The folder must exist first, because FileOutputStream does not create parent folders.
		createLocalFolder(localPath);
		
		final String localFileName = localPath+"/"+localName;
		// Only deletes a stale copy; FileOutputStream in startDownload creates the file again.
		createLocalFile(localFileName);
		System.out.println("localFileName:"+localFileName);
		
		//启动线程进行下载
	    new Thread(new Runnable() {
	    	@Override
	    	public void run() {
	    		startDownload(netFileName, localFileName);
	    	}
	    }).start();
	}
	
	/**
	 * 创建本地文件夹
	 * @param localPath
	 */
	public void createLocalFolder(String localPath) {
		File file = new File(localPath);
		if (!file.exists()) {
			// mkdir creates only the last path segment, and its result is ignored.
			file.mkdir();
		}
	}
	
	/**
	 * 如果本地文件已存在则先删除
	 * @param localFileName
	 */
	public void createLocalFile(String localFileName) {
		File file = new File(localFileName);
		if (file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * 通过网络获取文件下载至目标文件
	 * @param urlFileName
	 * @param localFileName 
	 */
	public void startDownload(String urlFileName, String localFileName) {
        // A new Message has what 0, and it becomes 1 only after the whole copy loop and both
        // closes succeed.
        Message msg = new Message();
        try {
        	System.out.println("urlPath = " +urlFileName);
            URL url = new URL(urlFileName);
            URLConnection con = url.openConnection();
	        //此处添加设备信息请求头
	        con.addRequestProperty("screenWidth",""+Data.getInstance().getScreenWidth());
			con.addRequestProperty("screenHeight",""+Data.getInstance().getScreenHeight());
			con.addRequestProperty("phoneModel",""+Data.getInstance().getPhoneModel());
			con.addRequestProperty("systemVersion",""+Data.getInstance().getSystemVersion());
			con.addRequestProperty("netMode",""+Data.getInstance().getNetMode());
			con.addRequestProperty("phoneIMEI",""+Data.getInstance().getPhoneIMEI());
			con.addRequestProperty("phoneMac",""+Data.getInstance().getPhoneMAC());
			con.addRequestProperty("phoneNumber",""+Data.getInstance().getPhoneNumber());
			con.addRequestProperty("phoneVendors",""+Data.getInstance().getPhoneVendors());
			con.addRequestProperty("AppId",""+Data.getInstance().getAppId());
			
            InputStream is = con.getInputStream();
            int len  = 0;
            // The length is only logged and does not bound the copy loop.
            int length = con.getContentLength();
            System.out.println("长度 :"+length);

            byte[] buf = new byte[1024];
            OutputStream os = new FileOutputStream(localFileName);
            //循环读取
            while ((len = is.read(buf))>0) {
                os.write(buf, 0, len);
            }
            os.close();
            is.close();
            msg.what = 1;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            msg.what = 0;
        } catch (IOException e) {
            e.printStackTrace();
            msg.what = 0;
        } 
        // Sent after success or after either caught exception, giving the listener one callback
        // per download.
        handler.sendMessage(msg);
	}
	
	/**
	 * 发送数据
	 */
	public static void sendApi(String url, String name, int action, int type) {		
	    Map<String,String> params = new HashMap<String,String>();
		params.put("name", name);
		params.put("type", String.valueOf(type));
		params.put("action", String.valueOf(action));
		params.put("app_id",Data.getInstance().getAppId());										    		
		// Adds id and sign to params in place, so the signature covers name, type, action, app_id
		// and id.
		getRequestParams(params);	
	    // Uses an 8000 ms connect timeout and a 5000 ms read timeout; the returned body is
	    // discarded.
	    post(url,params,8000,5000);  
	}	
	
	/**
	 * Returns the response text only for HTTP 200. Any other code, a timeout or an IOException
	 * yields an empty string.
	 */
	public static String post(String path, Map<String, String> params, 
			int timeout1, int timeout2) {    
		HttpURLConnection conn = null;
		InputStreamReader in = null;
		DataOutputStream dop = null;
		BufferedReader br = null;	
		StringBuilder result = new StringBuilder();
	try {
		URL url = new URL(path);    
		conn = (HttpURLConnection) url.openConnection();    
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");    
		conn.setConnectTimeout(timeout1);    
		conn.setReadTimeout(timeout2);    
		conn.setUseCaches(false);    
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");    
		conn.setRequestProperty("Charset", "UTF-8");    
		conn.connect();    
		dop = new DataOutputStream(conn.getOutputStream());

		// The form body must be written before getResponseCode, which completes the request.
		byte[] bypes = getUrlForMap(params).getBytes("UTF-8");  
		dop.write(bypes);
		dop.flush();    	
		int code = conn.getResponseCode();
		switch (code) {
		case HttpURLConnection.HTTP_OK:
	    in = new InputStreamReader(conn.getInputStream());
	    br = new BufferedReader(in);
	    final int maxLength = 1024*1024;
	    char[] data = new char[maxLength];
		// One read call fills at most maxLength chars, and only what that call returns is kept.
		int len1 = br.read(data);
		if (len1 > 0) {
			result.append(String.valueOf(data, 0, len1));
		}
		break;    
		}
	} catch (SocketTimeoutException se) {
		// 超时不做处理
	} catch (IOException e) {
	    e.printStackTrace();
	} finally {    
	    try {    
		if (br != null) br.close();
		if (in != null) in.close();
		if (dop != null) dop.close();
	    } catch (IOException e) {    
		e.printStackTrace();    
	    }    
	
	    // Disconnects after the streams are closed.
	    if (conn != null) conn.disconnect();    
	} 
	System.out.println("result: "+result.toString());
	return result.toString();    
	}

	/**  
	* 拼接参数 key=value&
	*/
	public static String getUrlForMap(Map<String, String> params)
	{    
		// Pairs follow the HashMap's iteration order, and each value is URL-encoded with the
		// platform default encoding.
		String result = "";
		Set<String> map = params.keySet();
		for (String s : map) 
		{    
	    	result += (s + "=" + URLEncoder.encode(params.get(s)) + "&");    
		}
		// Drops the trailing ampersand, for example a=1&b=2& becomes a=1&b=2.
		return result.substring(0, result.length()-1);
	}
	
	public static void getRequestParams(Map<String,String> params) {
		// id must be set before signing so that the sign covers it.
		params.put("id", "1");
		String sign = getSign(params);
		params.put("sign", sign); 		
	}
	
	/**
	 * 签名算法
	 * @param paramsMap
	 * @return
	 */
	public static String getSign(Map<String, String> paramsMap) {
		    // Null or empty input gives an empty sign.
		    if (paramsMap == null || paramsMap.size() == 0) { return "";  }
	        // Signs a copy, so the app_secret entry is never added to the sent parameters.
	        Map<String, String> map = new HashMap<String, String>(paramsMap);
	        map.put("app_secret", "YOUR_APP_SECRET");      //app_secret
	        Set<String> keys = map.keySet();
	        List<String> arr = new ArrayList<String>(keys);
	        // Sorting fixes the order the server can rebuild: {b=2, a=1} signs as
	        // a=1&app_secret=…&b=2, with values not URL-encoded.
	        Collections.sort(arr);
	        StringBuilder sb = new StringBuilder();
	        for (String key : arr) {
	            sb.append(key).append("=").append(map.get(key)).append("&");
	        }
	        String signStr = sb.substring(0, sb.length() - 1);
	
	        return MD5(signStr);
	}
	
	/**
	 * MD5 摘要算法
	 * @param str
	 * @return
	 */
	public static String MD5(String str) {     
		MessageDigest md5 = null;    
		try { 
		    // If MD5 or UTF-8 is unavailable, the method returns an empty string instead of a
		    // hash.
		    md5 = MessageDigest.getInstance("MD5");
		    md5.update(str.getBytes("UTF-8"));
		} 
		catch (NoSuchAlgorithmException e) {    
		    e.printStackTrace();   
		    return "";   
		}
		catch (UnsupportedEncodingException e) {    
		    e.printStackTrace();    
		    return "";   
		}  
	
	    // MD5 yields 16 bytes, so the result is 32 lowercase hex characters.
	    byte[] byteArray = md5.digest();
	    StringBuilder md5StrBuff = new StringBuilder();
	
	    for (byte aByteArray : byteArray) {    
	    // Pads single-digit values so each byte takes two characters, for example 0x0A becomes 0a
	    // rather than a.
	    if (Integer.toHexString(0xFF & aByteArray).length() == 1)  {   
	        md5StrBuff.append(0).append(Integer.toHexString(0xFF & aByteArray));    
	    }
	      else {   
	      md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));    
	    }  
	}
	return md5StrBuff.toString();  
	} 
}
