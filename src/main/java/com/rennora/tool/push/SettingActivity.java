package com.rennora.tool.push;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.rennora.vplayer.PageWeb;
import com.ixvavel.au.R;
import com.umeng.analytics.MobclickAgent;

public class SettingActivity extends Activity implements View.OnClickListener {
	
	int	nNotifyCation = 0;
	
	@Override
  protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	getConfig();
    	
    	setContentView(R.layout.activity_setting);
    	
    	findViewById(R.id.set_btn_shark).setOnClickListener(this);
    	findViewById(R.id.enter_app_store).setOnClickListener(this);
    	
    	if(nNotifyCation == 1)
    		findViewById(R.id.set_btn_shark).setBackgroundResource(R.drawable.btn_open); 
    	else
    		findViewById(R.id.set_btn_shark).setBackgroundResource(R.drawable.btn_close); 
    }
	
	public void onResume() {  
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.set_btn_shark:
				if(nNotifyCation == 1)
					nNotifyCation = 0;
				else
					nNotifyCation = 1;
				
				if(nNotifyCation == 1){
					findViewById(R.id.set_btn_shark).setBackgroundResource(R.drawable.btn_open);
					MobclickAgent.onEvent(this, "notice_open");
					}
				else{
					findViewById(R.id.set_btn_shark).setBackgroundResource(R.drawable.btn_close);
					MobclickAgent.onEvent(this, "notice_close");
					}
				
				setConfig();
				
				Intent intentService = new Intent(this, NotifycationService.class);
				Bundle bundle = new Bundle();
				bundle.putString("netConnectChange", "change");
				intentService.putExtras(bundle);
				startService(intentService);
				break;
			case R.id.enter_app_store:
				Intent intentWeb = new Intent();
				intentWeb.putExtra("", "");
				intentWeb.setClass(this, PageWeb.class);
				startActivity(intentWeb);
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        finish();

	        return true;
	    } 

	    return super.onKeyDown(keyCode, event);  
	}
	
	private void getConfig(){
		nNotifyCation = getSharedPreferences(getClass().getName(), 0).getInt("notifycation", 1);
	}
	private void setConfig(){
		SharedPreferences settings = getSharedPreferences(getClass().getName(), 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("notifycation", nNotifyCation);
		
		editor.commit();
	}
}
