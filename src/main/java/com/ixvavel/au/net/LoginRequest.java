/*
 * Performs account login, registration and third-party login against the server's auth endpoints
 * over HTTPS GET, parses the JSON reply into a UserBase and reports any failure as a
 * ServerException. Each request method builds its URL, adding cid only when
 * NineShowApplication.cid is set, reads the body through NetUtils.read and then releases the
 * connection with closeQuietly. A success also stores the parsed user in
 * NineShowApplication.mUserBase through parseUser. The methods block on the network and are called
 * from LoginThread's worker thread.
 */
package com.ixvavel.au.net;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.exception.ServerException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class LoginRequest {

	/**
	 * The context and handler arguments are not kept; each instance holds no state.
	 */
	public LoginRequest(Context mContext,Handler mHandler){
	}

	/**
	 * Errors from closing the stream are ignored, and the connection is disconnected in finally
	 * whether or not the close succeeded. Either argument may be null.
	 */
	private static void closeQuietly(HttpURLConnection conn, InputStream

			stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
		}finally{
			if(conn != null){
				conn.disconnect();
			}
		}
	}


	/**
	 * The opt getters give 0 or an empty string for missing fields instead of throwing, so a
	 * sparse data object still yields a user.
	 */
	private static UserBase parseUser(JSONObject jsonObject){
		UserBase user = new UserBase();
		user.setUid(jsonObject.optLong("uid"));
		user.setUsername(jsonObject.optString("accountname"));
		user.setAccountid(jsonObject.optString("accountid"));
		user.setNickname(jsonObject.optString("nickname"));
		user.setSex(jsonObject.optString("sex"));
		user.setAvatarUrl(jsonObject.optString("headimage"));
		user.setToken(jsonObject.optString("token"));

		user.setMoney(jsonObject.optInt("money"));
		user.setTokencoin(jsonObject.optInt("tokencoin"));
		user.setVipId(jsonObject.optInt("vipId"));
		user.setViplevel(jsonObject.optInt("viplevel"));
		user.setCarId(jsonObject.optInt("carId"));

        user.setWealthlevel(jsonObject.optInt("wealthlevel"));
		// All three requests share this side effect: the parsed user becomes the application-wide
		// current user.
		NineShowApplication.mUserBase = user;
		return user;
	}


	public UserBase loginRequest(String accountName,String password) throws ServerException {
		InputStream in = null;
		UserBase userBase = null;
		HttpURLConnection conn = null;
		// Stays 0 unless the reply carries a code. A non-200 HTTP status, a timeout or an
		// unparsable body therefore ends in ServerException(0), which maps to category 0.
		int errorCode = 0;
		try {
			URL url = null;
			if(NineShowApplication.cid != null){
				url = new URL("https://api.liveshow.example/index.php/auth/mobileLogin?accountname="
						+ URLEncoder.encode(accountName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&os=1&cid="+NineShowApplication.cid);
			}else{
				url = new URL("https://api.liveshow.example/index.php/auth/mobileLogin?accountname="
					+ URLEncoder.encode(accountName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&os=1");
			}
			// only the path is logged, the query carries the password
			Log.e("login", url.getPath());
			conn = (HttpURLConnection) url.openConnection();
			// Connecting and reading each wait at most 10000 ms before throwing, and the catch
			// turns that into the default error code.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			// Only an HTTP 200 response has its body read; other statuses leave errorCode
			// unchanged.
			if(conn.getResponseCode() == 200){
				in = conn.getInputStream();
				String result = NetUtils.read(in);

				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.has("code")){
					errorCode = jsonObject.getInt("code");
					if(errorCode == 200){//成功
						userBase = parseUser(jsonObject.getJSONObject("data"));
                        Log.e("loginsuccess", url.getPath());
					}
				}
			}
		}catch (Exception e) {
		}finally{
			closeQuietly(conn, in);
		}
		// The outcome rests only on the code from the body. For example, a reply of {"code":4111}
		// throws ServerException(4111), whose getErrorCode is 2.
		if(errorCode == 200){
			return userBase;
		}
		throw new ServerException(errorCode);
	}

	public UserBase registerRequest(String accountName,String password) throws ServerException {
		InputStream in = null;
		UserBase userBase = null;
		HttpURLConnection conn = null;
		// Unlike login, registration starts from 4124, so a request that yields no code throws a
		// category 6 error rather than 0.
		int errorCode = ServerException.ERROR_CODE_4124;//断网

		URL url;
		try {
			if(NineShowApplication.cid != null){
				url = new URL("https://api.liveshow.example/index.php/auth/mobileRegist?accountname="
						+ URLEncoder.encode(accountName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&os=1"+"&channel="+NineShowApplication.UMENG_CHANNEL+"&cid="+NineShowApplication.cid);
			}else {
				url = new URL("https://api.liveshow.example/index.php/auth/mobileRegist?accountname="
						+ URLEncoder.encode(accountName, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&os=1"+"&channel="+NineShowApplication.UMENG_CHANNEL);
			}

			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			if(conn.getResponseCode() == 200){
				in = conn.getInputStream();
				String result = NetUtils.read(in);
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.has("code")){
					errorCode = jsonObject.getInt("code");
					if(errorCode == 200){//成功
						userBase = parseUser(jsonObject.getJSONObject("data"));
						Log.e("registersuccess", url.getPath());
					}
				}
			}
		}catch (Exception e) {
		}finally{
			closeQuietly(conn, in);
		}
		if(errorCode == 200){
			return userBase;
		}
		throw new ServerException(errorCode);
	}

	/**
	 * Only nickname and headimage are URL-encoded; openid and source are appended as given.
	 */
	public UserBase thirdRequest(String openid,String nickname,String headimage,String source) throws ServerException {
		InputStream in = null;
		UserBase userBase = null;
		HttpURLConnection conn = null;
		int errorCode = 0;

		try {

			URL url;
			if(NineShowApplication.cid != null){
				url = new URL("https://api.liveshow.example/index.php/auth/openIDLogin?openid="
						+ openid + "&nickname=" + URLEncoder.encode(nickname) + "&source="
						+ source + "&headimage=" + URLEncoder.encode(headimage) + "&os=1&cid="+NineShowApplication.cid + "&channel="+NineShowApplication.UMENG_CHANNEL);
			}else{
				url = new URL("https://api.liveshow.example/index.php/auth/openIDLogin?openid="
						+ openid + "&nickname=" + URLEncoder.encode(nickname) + "&source="
						+ source + "&headimage=" + URLEncoder.encode(headimage) + "&os=1" + "&channel="+NineShowApplication.UMENG_CHANNEL);
			}

			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			if(conn.getResponseCode() == 200){
				in = conn.getInputStream();
				String result = NetUtils.read(in);
				JSONObject jsonObject = new JSONObject(result);
				if(jsonObject.has("code")){
					errorCode = jsonObject.getInt("code");
					if(errorCode == 200){//成功
						userBase = parseUser(jsonObject.getJSONObject("data"));
						Log.e("thirdsuccess", url.getPath());
					}
				}
			}
		}catch (Exception e) {
		}finally{
			closeQuietly(conn, in);
		}
		if(errorCode == 200){
			return userBase;
		}
		throw new ServerException(errorCode);
	}
}
