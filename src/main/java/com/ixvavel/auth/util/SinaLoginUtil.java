/*
 * Sets up Weibo single sign-on from an app key read from the manifest metadata and runs
 * authorization, passing results through listeners that receive this instance. It also sends API
 * requests once accessToken is set, adding the token to the parameters. getInstance caches one
 * instance built from the first context until exit clears it.
 */
package com.ixvavel.auth.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class SinaLoginUtil {
	
	private static SinaLoginUtil instance;
	private WeiboAuth weiboAuth;
	private SsoHandler ssoHandler;
	Context mContext;
	RequestListener requestListener;
	SinaLoginCallBack callBack;
	Oauth2AccessToken accessToken;
	protected static final String API_SERVER                 = "https://api.weibo.com/2"; 
	
	protected static final String HTTPMETHOD_POST   = "POST";
    protected static final String HTTPMETHOD_GET    = "GET";
    protected static final String KEY_ACCESS_TOKEN    = "access_token";
    
    /**
     * Maps request ids 0, 1 and 2 to the users show, domain_show and counts endpoints under
     * API_SERVER.
     */
    final static SparseArray apiUrls = new SparseArray();
	
	static {
        apiUrls.put(0,  API_SERVER + "/users/show.json");
        apiUrls.put(1,  API_SERVER + "/users/domain_show.json");
        apiUrls.put(2,  API_SERVER + "/users/counts.json");
    }
	
	/**
	 * context must be an Activity, since the SSO handler is built from it by a cast; a context of
	 * any other type throws ClassCastException here.
	 */
	private SinaLoginUtil(Context context) {
		requestListener = new SinaUserInfoListener(SinaLoginUtil.this);
		mContext = context;
		String appKey = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			appKey = appInfo.metaData.getString("NINESHOW_SINA_KEY");
			Log.e("NINESHOW_SINA_KEY", appKey);
		} catch (PackageManager.NameNotFoundException e) {
		}
		weiboAuth = new WeiboAuth(context, appKey,"http://www.liveapp.example","email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler((Activity)context, weiboAuth);
	}
	
	public static void exit(){
		instance =null;
	}
	/**
	 * Later calls ignore their context and return the cached instance, so a new context takes
	 * effect only after exit clears the cache.
	 */
	public static SinaLoginUtil getInstance(Context context) {
		if(instance==null){
			instance = new SinaLoginUtil(context);
		}
		return instance;
	}

	/**
	 * @return the ssoHandler
	 */
	public SsoHandler getmSsoHandler() {
		return ssoHandler;
	}

	/**
	 * Authorization starts before callBack is stored; the auth listener gets this instance rather
	 * than callBack directly.
	 */
	public void loginSina(SinaLoginCallBack callBack){
		ssoHandler.authorize(new SinaAuthListener(SinaLoginUtil.this));
		this.callBack = callBack;
	}

	/**
	 * Returns silently, sending nothing, when no token is held or any argument is empty or null.
	 * Otherwise it adds access_token to the caller's own params object before the async call.
	 */
	protected void requestAsync(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        if (accessToken == null || TextUtils.isEmpty(url) || params == null
                || TextUtils.isEmpty(httpMethod) || listener == null) {
            return;
        }
        
        params.put(KEY_ACCESS_TOKEN, accessToken.getToken());
        
        AsyncWeiboRunner.requestAsync(url, params, httpMethod, listener);
    }

	/**
	 * @param ssoHandler the ssoHandler to set
	 */
	public void setmSsoHandler(SsoHandler ssoHandler) {
		this.ssoHandler = ssoHandler;
	}
	
	public interface SinaLoginCallBack{
		void sinaLoginCallBack(String uid, String accessToken, String refreshToken, String expiresTime);
	}
	
}
