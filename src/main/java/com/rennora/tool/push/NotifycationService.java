package com.rennora.tool.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.umeng.common.message.Log;

public class NotifycationService extends Service{
	
	@Override
  public IBinder onBind(Intent arg0) {
    return null;
  }
	
	@Override 
	public void onCreate() { 
		super.onCreate(); 
	}
	
	  @Override
	    public int onStartCommand(Intent intent, int flags, int startId) {
	        Log.e("MyPushIntentService","NotifycationService onStartCommand");
	        Intent intentService = new Intent(); 
	    	intentService.setClass(this, MyPushIntentService.class);
	    	Bundle bundle = new Bundle();
	    	
			bundle.putString("downloadalarm", "true");
			intentService.putExtras(bundle);
	    	startService(intentService);
	        
	        return super.onStartCommand(intent, flags, startId);
	    }
}
