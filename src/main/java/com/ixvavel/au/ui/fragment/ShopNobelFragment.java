/*
 * Shows the five noble tiers. Each tier's name, id and month-price options are read from a raw
 * JSON resource on every view creation. Clicking a tier opens a fresh popup that lists its
 * options. The choose-anchor button builds one reusable anchor popup and then requests the user's
 * subscribed anchors. buyNoble confirms a choice through a NobelPurchaseListener, and
 * commitBuyRequest sends the tier, month, token and anchorUid to the server, routing the reply
 * through NobelBuyHandler. showResult maps the returned status to a message and updates the stored
 * vip level on success.
 */
package com.ixvavel.au.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.UserBase;
import com.ixvavel.au.bean.VipBean;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.auth.util.MyDialogs;
import com.ixvavel.auth.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用以显示贵族列表
 */
public class ShopNobelFragment extends BaseFragment implements View.OnClickListener{
	ArrayList hostList = new ArrayList();
	/**
	 * Built on the first choose-anchor click and reused on later clicks.
	 */
	PopupWindow choosePeoplePopup;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	private void showVipPopup(View v,VipBean vip) {
		// A new popup is inflated on every tier click; unlike the anchor popup it is not cached.
		LayoutInflater layoutInflater = getLayoutInflater();
		View menuView = layoutInflater.inflate(R.layout.shop_poplayout, null);
		// getDimension returns pixels as a float, and the casts below drop the fractional part.
		float width = getResources().getDimension(R.dimen.shop_pop_width);
		float height = getResources().getDimension(R.dimen.shop_pop_height);
		PopupWindow menuWindow = new PopupWindow(menuView, (int) width,
				(int) height);
		menuWindow.setOutsideTouchable(true);
		menuWindow.setTouchable(true);
		menuWindow.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0x00);
		menuWindow.setBackgroundDrawable(dw);
		// The popup is shown before its title and list are filled; the views are updated after it
		// appears.
		menuWindow.showAtLocation(v.getRootView(), Gravity.CENTER, 0, 0);
		TextView tv = (TextView) menuView.findViewById(R.id.vipName);
		StringBuilder text = new StringBuilder();
		text.append("开通").append(vip.getVipName());
		tv.setText(text);
		ListView listView = (ListView) menuView.findViewById(R.id.shop_pop_listview);
		VipMonthAdapter adapter = new VipMonthAdapter(this,getActivity(), vip.getVipData());
		listView.setAdapter(adapter);
		// The listener receives the popup window as well as the tier, not only the clicked row.
		listView.setOnItemClickListener(new VipItemClickListener(this,vip,menuWindow));
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(R.id.menzhuLayout == id ){
			// Each layout maps to a fixed index in vipBeans, from menzhuLayout at 0 to
			// jiaozhuLayout at 4, so the resource must list the tiers in that order.
			VipBean vip = (VipBean) vipBeans.get(0);
			showVipPopup(v,vip);
		}else if(R.id.qizhuLayout == id ){
			VipBean vip = (VipBean) vipBeans.get(1);
			showVipPopup(v,vip);
		}else if(R.id.fawangLayout == id ){
			VipBean vip = (VipBean) vipBeans.get(2);
			showVipPopup(v,vip);
		}else if(R.id.shizheLayout == id ){
			VipBean vip = (VipBean) vipBeans.get(3);
			showVipPopup(v,vip);
		}else if(R.id.jiaozhuLayout == id ){
			VipBean vip = (VipBean) vipBeans.get(4);
			showVipPopup(v,vip);
		}else if(R.id.choosePeopleBtn == id ){
			if(choosePeoplePopup == null){
				LayoutInflater layoutInflater = getLayoutInflater();
				View menuView = layoutInflater.inflate(R.layout.shop_noble_poplayout, null);
				float width = getResources().getDimension(R.dimen.shop_pop_width);
				float height = getResources().getDimension(R.dimen.shop_nobel_pop_height);
				choosePeoplePopup = new PopupWindow(menuView, (int) width,
						(int) height);
				choosePeoplePopup.setOutsideTouchable(true);
				choosePeoplePopup.setTouchable(true);
				choosePeoplePopup.setFocusable(true);
				ColorDrawable dw = new ColorDrawable(0x00);
				choosePeoplePopup.setBackgroundDrawable(dw);
				TextView tv = (TextView) menuView.findViewById(R.id.vipName);
				tv.setText("选择主播");
				ListView listView = (ListView) menuView.findViewById(R.id.shop_pop_listview);
				AnchorListAdapter adapter = new AnchorListAdapter(this,getActivity());
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AnchorItemClickListener(this));
			}
			// This runs on every click, whether or not the popup was just built.
			getHostAtts(NineShowApplication.mUserBase);
		}
	}
	/**
	 * 负责购买贵族操作
	 */
	static  void buyNoble(final ShopNobelFragment fragment,final Context context,final VipBean vip, final String month) {
		NobelPurchaseListener listener = new NobelPurchaseListener(fragment, vip, month);
		StringBuilder message = new StringBuilder();
		// For month "3" and a tier named X the message reads 亲，您购买的是3个月X.
		message.append("亲，您购买的是").append(month).append("个月").append(vip.getVipName());
		Utils.buyDialog(context, "取消", message.toString(), null, listener);
	}
	/**
	 * 负责向服务器提交购买请求
	 */
	static void commitBuyRequest(final ShopNobelFragment fragment,final VipBean vip,final String month){
		if(NineShowApplication.mUserBase==null){
			Utils.MakeToast(fragment.getActivity(),"请登录！");
			return;
		}
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams rParams = new RequestParams();
		// gid carries the tier's id string read from the raw resource.
		rParams.put("gid", vip.getVipType());  
		rParams.put("token",NineShowApplication.mUserBase.getToken());
		rParams.put("month", month);
		// anchorUid stays "" unless arguments supplied one.
		rParams.put("anchor_uid", fragment.anchorUid);
		httpClient.get("https://api.shop.example/shop/buyGuard",rParams,new NobelBuyHandler(fragment,vip));
	}
	/**
	 * 显示结果。
	 */
	static  void showResult(ShopNobelFragment fragment,String errornode,JSONObject errorcode,String viplevel){
		if("200".equals(errornode)){
			Utils.MakeToast(fragment.getActivity(), "购买成功") ;
			// On success the stored user must be non-null and viplevel must be a decimal integer
			// string, or parseInt throws.
			NineShowApplication.mUserBase.setViplevel(Integer.parseInt(viplevel));
		}else if("4305".equals(errornode)){
			Utils.MakeToast(fragment.getActivity(), "已经存在欲购买的贵族守护，或者已存在的比欲购买的等级高");
		}else if("4301".equals(errornode)){
			// Unlike the car page, the fragment's root view is the anchor here.
			MyDialogs.showBuyWindow(fragment.getActivity(), fragment.getView());
		}else{
			Utils.MakeToast(fragment.getActivity(), "购买失败");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.shop_noble_layout, null);
		contentView.findViewById(R.id.menzhuLayout).setOnClickListener(this);
		contentView.findViewById(R.id.qizhuLayout).setOnClickListener(this);
		contentView.findViewById(R.id.fawangLayout).setOnClickListener(this);
		contentView.findViewById(R.id.shizheLayout).setOnClickListener(this);
		contentView.findViewById(R.id.jiaozhuLayout).setOnClickListener(this);
		contentView.findViewById(R.id.choosePeopleBtn).setOnClickListener(this);
		choosePeopleNameView = (TextView) contentView.findViewById(R.id.choosePeopleName);
		//参数传递。
		Bundle bundle=getArguments();
		if(bundle!=null){
			String choosePeopleName = bundle.getString("choosePeopleName");
			choosePeopleNameView.setText(choosePeopleName);
			anchorUid = bundle.getString("anchorUid");
		}
		// Runs on each view creation and replaces vipBeans with a newly built list.
		parseData();
		return contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	public void parseData(){
		InputStream stream = getResources().openRawResource(R.raw.noble);
		String str = Utils.getLineString(stream);
		JSONObject object=null;
		try{
			if(str!=null){
				try {
					object = new JSONObject(str);
				} catch (JSONException e) {
				}
				// The outer catch swallows any failure in this block, leaving vipBeans with
				// whatever was built up to that point.
				boolean b = object.optBoolean("success");
				// When success is false, the server-style msg from the resource is shown as a
				// toast instead of building tiers.
				if(b){
					JSONObject retvalObject = object.optJSONObject("retval");
					JSONArray array = retvalObject.optJSONArray("noble");
					vipBeans = new ArrayList<VipBean>();
					JSONObject vipObject=null;
					// Each noble entry becomes one VipBean with up to five options, in the order
					// oneMonth, unitprice, threeMonth, sixMonth, twelveMonth.
					for (int i = 0; i < array.length(); i++) {
						vipObject = array.getJSONObject(i);
						VipBean vip = new VipBean();
						vip.setVipName(vipObject.optString("name"));
						vip.setVipType(vipObject.optString("id"));
						ArrayList vipList = new ArrayList();
						VipBean.Vip vipItem = vip.new Vip();
						// Both oneMonth and unitprice produce a month "1" option, so a tier can
						// list two one-month prices. An entry with only threeMonth "300" and
						// twelveMonth "1000" yields the options (3, "300") and (12, "1000").
						String month = vipObject.optString("oneMonth");
						if(Utils.isNotEmptyString(month)){
							vipItem.setMonth("1");
							vipItem.setPrice(month);
							vipList.add(vipItem);
						}
						// A fresh item is made before each key so that an item already added is
						// never changed by the next key.
						vipItem = vip.new Vip();
						month = vipObject.optString("unitprice");
						if(Utils.isNotEmptyString(month)){
							vipItem.setMonth("1");
							vipItem.setPrice(month);
							vipList.add(vipItem);
						}
						//3个月开通
						vipItem = vip.new Vip();
						month = vipObject.optString("threeMonth");
						if(Utils.isNotEmptyString(month)){
							vipItem.setMonth("3");
							vipItem.setPrice(month);
							vipList.add(vipItem);
						}
						//6个月开通
						vipItem = vip.new Vip();
						month = vipObject.optString("sixMonth");
						if(Utils.isNotEmptyString(month)){
							vipItem.setMonth("6");
							vipItem.setPrice(month);
							vipList.add(vipItem);
						}
						//12个月开通
						vipItem = vip.new Vip();
						month = vipObject.optString("twelveMonth");
						if(Utils.isNotEmptyString(month)){
							vipItem.setMonth("12");
							vipItem.setPrice(month);
							vipList.add(vipItem);
						}
						vip.setVipData(vipList);
						vipBeans.add(vip);
					}
				}else{
					String msg = object.optString("msg");
					Utils.MakeToast(getActivity(), msg);
				}
			}
		}catch(Exception e){
		}
	}
	/**
	 * 获得当前手机登录用户所订阅的主播列表。
	 * @param mUserBase 用户账与的用户基本对象。
	 */
	public void getHostAtts(UserBase mUserBase){
		// Without a user, a login dialog with a NobelLoginRedirectListener is shown and no request
		// is made.
		if(mUserBase == null){
			Utils.loginDialog(getActivity(), "稍后再说", "为给您提供更好的交友体验", "该功能需要登录后使用", new NobelLoginRedirectListener(this));
			return;
		}
		AsyncHttpClient httpClient = new AsyncHttpClient();
		StringBuilder strBuilder=new StringBuilder();
		strBuilder.append("https://api.shop.example/");
		// The token goes straight into the query string, so no RequestParams are passed.
		strBuilder.append("index.php/user/getSubscribeList?token=").append(mUserBase.getToken());
		httpClient.get(strBuilder.toString(),null,new AnchorListHandler(this));
	}
	/**
	 * Expected to hold the five tiers at indices 0 to 4 that onClick reads.
	 */
	private ArrayList vipBeans;
	Dialog dialog;
	/**
	 * Sent as anchor_uid; replaced from the arguments in onCreateView.
	 */
	String anchorUid="";
	TextView choosePeopleNameView;
}
