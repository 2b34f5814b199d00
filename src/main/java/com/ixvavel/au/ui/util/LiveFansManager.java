/*
 * Manages the fans panel of a live room: three lists shown as pages of a ViewPager with three
 * matching tabs. initFansManager must run first; it stores the context, stub and room id and
 * starts two timers whose tasks receive this manager. showLiveFansView inflates the panel once,
 * wires the tabs, creates three list views and empty lists, then requests the room's fans with a
 * handler given this manager; later calls only replay the show animation. Page index 0, 1 and 2
 * means the same tab in initFansPager, selectTab and onClick. exit cancels both timers and drops
 * the shared instance.
 */
package com.ixvavel.au.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.adapter.LiveFansAdapter;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class LiveFansManager implements View.OnClickListener{

	
	private static LiveFansManager instance; 
	
	Context mContext;
	
	private ViewStub fansViewStub;
	
	private View fansView;
	
	private LinearLayout thisTimeLayout;
	
	private LinearLayout thisMonthLayout;
	
	private LinearLayout thisSuperLayout;
	
	private ImageView dayImage;
	
	private ImageView monthImage;
	
	private ImageView allImage;
	
	private TextView dayText;

	private TextView monthText;
	
	private TextView allText;
	
	ViewPager viewPager;
	
	private LiveFansManager(){
	}
	
	// 解析粉丝信息
	UserBase parseUserBase(JSONObject object){
		UserBase userBase = new UserBase();
		// optLong, optInt and optString give 0 or an empty string when a key is absent, so a
		// partial record still yields a UserBase. The JSON key headimage fills the avatar URL and
		// wealth_level fills the wealth level.
		userBase.setUid(object.optLong("uid"));
		userBase.setTotalprice(object.optLong("totalprice"));
		userBase.setNickname(object.optString("nickname"));
		userBase.setAvatarUrl(object.optString("headimage"));
		userBase.setWealth(object.optLong("wealth"));
		userBase.setWealthlevel(object.optInt("wealth_level"));
		userBase.setStar(object.optInt("star"));
		return userBase;
	}
	
	void requestFansRefresh(){
		// Same request as requestFansUpdate, differing only in the handler; roomId must already be
		// set by initFansManager.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("rid", roomId);
		client.get( "http://api.liveshow.example/room/getroomfans", params, new DayFansHandler(this));
	}
	
	void requestFansUpdate(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("rid", roomId);
		client.get( "http://api.liveshow.example/room/getroomfans", params, new MonthFansHandler(this));
	}
	
	public static LiveFansManager getInstance(){
		if(instance==null){
			instance = new LiveFansManager();
		}
		return instance;
	}
	
	// 将三个列表装入ViewPager
	void initFansPager(){
		// The order of adding sets the page order: 0 day, 1 month, 2 super. The three adapters
		// must already be assigned, and viewPager exists only after showLiveFansView has inflated
		// the panel.
		listViews = new ArrayList<View>();
		dayListView.setAdapter(dayAdapter);
		monthListView.setAdapter(monthAdapter);
		superListView.setAdapter(superAdapter);
		listViews.add(dayListView);
		listViews.add(monthListView);
		listViews.add(superListView);
		viewPager.setAdapter(new FansPagerAdapter(this));
		viewPager.setOnPageChangeListener(new FansPageChangeListener(this));
	}
	
	// 粉丝列表加载完成后装入ViewPager，并选中本场
	void updateListActions(){
		initFansPager();
		selectTab(0);
	}

	// 初始化标签的图片和文字
	final void selectTab(int index) {

		// Checks one tab's image and text colour and unchecks the other two; an index outside 0 to
		// 2 changes nothing.
		switch (index) {
		case 0:
			dayImage.setImageResource(R.drawable.fans_checked);
			monthImage.setImageResource(R.drawable.fans_unchecked);
			allImage.setImageResource(R.drawable.fans_unchecked);
			dayText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_checked));
			monthText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_unchecked));
			allText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_unchecked));
			break;
		case 1:
			dayImage.setImageResource(R.drawable.fans_unchecked);
			monthImage.setImageResource(R.drawable.fans_checked);
			allImage.setImageResource(R.drawable.fans_unchecked);
			dayText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_unchecked));
			monthText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_checked));
			allText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_unchecked));
			break;
		case 2:
			dayImage.setImageResource(R.drawable.fans_unchecked);
			monthImage.setImageResource(R.drawable.fans_unchecked);
			allImage.setImageResource(R.drawable.fans_checked);
			dayText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_unchecked));
			monthText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_unchecked));
			allText.setTextColor(mContext.getResources().getColor(
					R.color.live_fans_checked));
			break;

		}

	}
	
	public void exit(){
		instance = null;
		// Timer.cancel stops further runs of the scheduled tasks; the null checks cover exit being
		// called before initFansManager.
		if(refreshTimer!=null){
			refreshTimer.cancel();
		}
		if(dailyTimer!=null){
			dailyTimer.cancel();
		}
	}
	
	/**
	 * 隐藏粉丝界面
	 */
	public boolean goneGiftView(){
		boolean isGone = false;
		if(fansView!=null&&fansView.getVisibility()==View.VISIBLE){
			// The close animation starts before the view is set to GONE; the method returns true
			// only when a visible panel was hidden.
			Animation closeAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_hostinfo_close);
			fansView.startAnimation(closeAnimation);
			fansView.setVisibility(View.GONE);
			isGone = true;
		}
		return isGone;
	}
	
	String roomId;
	
	ArrayList<View> listViews;
	
	ListView dayListView;
	
	ListView monthListView;
	
	ListView superListView;

	List dayFans;
	
	List monthFans;
	
	List superFans;
	
	LiveFansAdapter dayAdapter;
	
	LiveFansAdapter monthAdapter;
	
	LiveFansAdapter superAdapter;
	
	Dialog dialog;
	
	private Timer refreshTimer;
	
	private Timer dailyTimer;
	
	public void initFansManager(Context mContext,ViewStub fansViewStub,String roomId){
		this.mContext = mContext;
		this.fansViewStub = fansViewStub;
		this.roomId = roomId;
		// Each Timer runs its tasks on its own background thread, not on the UI thread.
		refreshTimer = new Timer();
		dailyTimer = new Timer();
		// First run after 300000 ms (5 minutes), then every 5 minutes.
		refreshTimer.scheduleAtFixedRate(new FansRefreshTask(this), 300000, 300000);
		Calendar calendar = Calendar.getInstance();
		// Targets 23:59:59 today in the default time zone, with the millisecond field left at its
		// current value. The task then repeats every 1000*60*60*24 = 86400000 ms, which is one
		// day.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND,59);
		dailyTimer.scheduleAtFixedRate(new FansUpdateTask(this), calendar.getTime(), 1000*60*60*24);
	}
	
	
	@Override
	public void onClick(View v) {
		// Each tab layout registered in showLiveFansView updates the tab visuals and moves the
		// pager to the page with the same index.
		switch (v.getId()) {
		case R.id.thistime:
			selectTab(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.thismonth:
			selectTab(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.thissuper:
			selectTab(2);
			viewPager.setCurrentItem(2);
			break;

		default:
			break;
		}
	
	}

	public void showLiveFansView(){
		if(fansView == null){
			fansViewStub.setLayoutResource(R.layout.live_room_fans);
			fansView = fansViewStub.inflate();
			// mContext must be an Activity here, or this cast throws ClassCastException.
			Activity activity = (Activity)mContext;
			
			thisTimeLayout = (LinearLayout)activity.findViewById(R.id.thistime);
			thisMonthLayout = (LinearLayout)activity.findViewById(R.id.thismonth);
			thisSuperLayout= (LinearLayout)activity.findViewById(R.id.thissuper);
			
			thisTimeLayout.setOnClickListener(this);
			thisMonthLayout.setOnClickListener(this);
			thisSuperLayout.setOnClickListener(this);
			viewPager = (ViewPager)activity.findViewById(R.id.fansviewpager);
			
			dayImage = (ImageView)activity.findViewById(R.id.dayimage);
			monthImage = (ImageView)activity.findViewById(R.id.monthimage);
			allImage = (ImageView)activity.findViewById(R.id.allimage);
			dayText = (TextView)activity.findViewById(R.id.daytext);
			monthText = (TextView)activity.findViewById(R.id.monthtext);
			allText = (TextView)activity.findViewById(R.id.alltext);
			
			// Inflated with a null parent, so these list views are not attached to any layout at
			// this point.
			dayListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.live_room_fans_listview, null);
			monthListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.live_room_fans_listview, null);
			superListView = (ListView) LayoutInflater.from(mContext).inflate(R.layout.live_room_fans_listview, null);
			
			// Raw lists, one per tab, start empty when the panel is first inflated.
			dayFans = new ArrayList();
			monthFans = new ArrayList();
			superFans = new ArrayList();
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("rid", roomId);
			client.get( "http://api.liveshow.example/room/getroomfans", params, new FansListHandler(this));

		}else{
			// Runs whether or not the panel is already visible, replaying the show animation on
			// each call.
			Animation showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.live_hostinfo_show);
			fansView.startAnimation(showAnimation);
			fansView.setVisibility(View.VISIBLE);
		}
	}

}
