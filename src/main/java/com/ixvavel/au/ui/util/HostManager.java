/*
 * Lazily created singleton for anchor subscription actions. It sends a subscribe request for an
 * anchor, fetches the user's subscription list, and records a recently watched anchor in the local
 * database. Both network calls pass this manager to their response handlers, which can reach the
 * package-visible hostAttentions list and progressDialog.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.db.AnchorDataBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;

import java.util.ArrayList;

public class HostManager
{

	private HostManager()
	{
		progressDialog = null;
		hostAttentions=new ArrayList();
	}

	public static HostManager getInstance()
	{
		if(instance==null)
			instance=new HostManager();
		return instance;
	}
	
	/**
	 * Sends the anchor's uid as followuid plus the given token. SubscribeResponseHandler receives
	 * the reply together with the activity and view.
	 */
	public void doUnAttTask(Anchor anchorInfo,Activity activity,String token,View reportHost) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("followuid",anchorInfo.getUid());
		params.put("token",token);
 		client.get("https://api.streaming.example/user/subscribeartist", params,new SubscribeResponseHandler(this,activity,reportHost));
	}

	public ArrayList getHostAtts()
	{
		return hostAttentions;
	}

	public void getHostAtts(Activity activity, UserBase userinfo,Button reportHost,Anchor anchorInfo)
	{
		// Nothing is requested when userinfo is null. The token is appended to the query string by
		// hand rather than through RequestParams.
		if(userinfo != null)
		{
			AsyncHttpClient client = new AsyncHttpClient();
			String getString ="https://api.streaming.example/index.php/user/getSubscribeList"+ "?token="+ userinfo.getToken();
			client.get(getString, null,new SubscribeCheckHandler(this,anchorInfo,reportHost,activity));
		}
	}

	public void saveHostSee(Context context, Anchor actorinfo)
	{
		// The database singleton is closed straight after the save, so every call reopens it.
		AnchorDataBase.getInstance(context).saveRecentSeeHost(actorinfo);
		AnchorDataBase.getInstance(context).close();
	}

	Dialog progressDialog;
	ArrayList hostAttentions; 
	private static HostManager instance;
	
}
