package com.rennora.tool.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NetConnectReceiver extends BroadcastReceiver{
    @Override  
    public void onReceive(Context context, Intent intent) {  
    	Intent intentService = new Intent(context, NotifycationService.class);
		Bundle bundle = new Bundle();
		bundle.putString("netConnectChange", "change");
		intentService.putExtras(bundle);
		context.startService(intentService);
    }  
}
