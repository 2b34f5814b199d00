/*
 * Shows three VIP tiers, lets the user pick one and a duration, and starts the purchase.
 * onCreateView wires six tap targets, draws three value labels struck through, and fills vipList
 * from a bundled JSON resource. Each tap opens a centered popup that lists that tier's durations.
 * Picking a row hands off to VipPopupItemListener, whose confirm dialog leads to
 * VipBuyConfirmListener and the purchase request. BuyVipResponseHandler then shows and dismisses
 * the progressDialog field kept here.
 */
package com.ixvavel.au.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.VipBean;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopVipFragment extends BaseFragment implements OnClickListener{
	private LinearLayout vipOneLayout;
	private LinearLayout vipTwoLayout;
	private LinearLayout vipThreeLayout;
	
	private TextView goldOldText;
	private TextView whiteOldText;
	private TextView diamondOldText;
	
	private Button vipOneButton;
	private Button vipTwoButton;
	private Button vipThreeButton;
	
	/**
	 * Holds the tiers in the order of the resource's "vip" array; indexes 0, 1 and 2 back the
	 * first, second and third tier views. It stays null until parseData reads a successful object.
	 */
	private ArrayList vipList;
	/**
	 * 调用接口的时候。显示的dialog
	 */
	Dialog progressDialog;
	
	/**
	 * Each tier has two tap targets, its layout and its button, and both open the same popup. This
	 * requires vipList to hold at least three tiers, or get throws.
	 */
	public void onClick(View arg0) {
 
		switch (arg0.getId()) {
		case R.id.iv_vip_one:
			showVipPopup(arg0, (VipBean)vipList.get(0));
			break;
		case R.id.iv_vip_two:
			showVipPopup(arg0, (VipBean)vipList.get(1));
		break;
		case R.id.iv_vip_three:
			showVipPopup(arg0, (VipBean)vipList.get(2));
		break;
		case R.id.vip_one_btn:
			showVipPopup(arg0, (VipBean)vipList.get(0));
			break;
		case R.id.vip_two_btn:
			showVipPopup(arg0, (VipBean)vipList.get(1));
			break;
		case R.id.vip_three_btn:
			showVipPopup(arg0, (VipBean)vipList.get(2));
			break;
		}
	}

	 

	private void showVipPopup(View v, VipBean vipBean){
		View contentview = getLayoutInflater().inflate(R.layout.shop_poplayout, null);
		float w = getResources().getDimension(R.dimen.shop_pop_width);
		float h = getResources().getDimension(R.dimen.shop_pop_height);
		// Width and height come from dimension resources and are truncated to whole pixels.
		PopupWindow pw = new PopupWindow(contentview,(int)w,(int)h);
		pw.setOutsideTouchable(true);
		pw.setTouchable(true);
		pw.setFocusable(true);
		// A PopupWindow closes on outside touches only when it has a background, hence the
		// transparent drawable.
		pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// The popup is centered on the tapped view's root window rather than anchored to the view.
		pw.showAtLocation(v.getRootView(),Gravity.CENTER , 0, 0);
		TextView nameText = (TextView)contentview.findViewById(R.id.vipName);
		nameText.setText("开通" + vipBean.getVipName());
		ListView listview = (ListView)contentview.findViewById(R.id.shop_pop_listview);
		// The adapter and the item listener share vipBean.getVipData(), so a clicked row position
		// indexes the same entry that the row displays.
		listview.setAdapter(new VipPopupAdapter(this,getActivity(),vipBean.getVipData()));
		// The listener is given the popup so it can dismiss it once a row is chosen.
		VipPopupItemListener itemListener = new VipPopupItemListener(this,vipBean,pw);
		listview.setOnItemClickListener(itemListener);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		 
		super.onResume();
	}

	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no container layout parameters are applied to the root.
		View view = inflater.inflate(R.layout.shop_vip_layout, null);
		vipOneLayout = (LinearLayout)view.findViewById(R.id.iv_vip_one);
		vipTwoLayout = (LinearLayout)view.findViewById(R.id.iv_vip_two);
		vipThreeLayout = (LinearLayout)view.findViewById(R.id.iv_vip_three);
		vipOneLayout.setOnClickListener(this);
		vipTwoLayout.setOnClickListener(this);
		vipThreeLayout.setOnClickListener(this);
		vipOneButton = (Button)view.findViewById(R.id.vip_one_btn);
		vipTwoButton = (Button)view.findViewById(R.id.vip_two_btn);
		vipThreeButton = (Button)view.findViewById(R.id.vip_three_btn);
		vipOneButton.setOnClickListener(this);
		vipTwoButton.setOnClickListener(this);
		vipThreeButton.setOnClickListener(this);
		goldOldText = (TextView)view.findViewById(R.id.vip_value_gold_old);
		whiteOldText = (TextView)view.findViewById(R.id.vip_value_white_old);
		diamondOldText = (TextView)view.findViewById(R.id.vip_value_diamond_old);
		// setFlags replaces the paint's flags with strike-through alone, so these labels draw
		// crossed out.
		goldOldText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		whiteOldText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		diamondOldText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Runs on every view creation, so vipList is rebuilt from the resource each time.
		parseData();
		return view;
	}

	 
	/**
	 * Parses the raw "shop" resource. It expects an object with a boolean "success" and, under
	 * "retval", a "vip" array of tiers with "name", "id" and optional price keys. When success is
	 * false, the "msg" text is shown as a toast. Any exception is swallowed and leaves vipList
	 * with the tiers added so far.
	 */
	public void parseData(){
		String jsonText = Utils.getLineString(this.getResources().openRawResource(R.raw.shop));
		try {
			// A null read ends parsing and leaves vipList unchanged.
			if (null == jsonText) {
				return;
			}
			JSONObject jsonObject = new JSONObject(jsonText);
			if (jsonObject.optBoolean("success")) {
				JSONObject retval = jsonObject.optJSONObject("retval");
				JSONArray vipArray = retval.optJSONArray("vip");
				// The list is replaced rather than appended to, so a rebuild never duplicates
				// tiers.
				vipList = new ArrayList();
				for ( int i=0;i<vipArray.length();i++) {
					JSONObject vipJSONObject = vipArray.getJSONObject(i);
					VipBean vipBean = new VipBean();
					vipBean.setVipName(vipJSONObject.optString("name"));
					vipBean.setVipType(vipJSONObject.optString("id"));
					// Entries are added in a fixed order, one per non-empty price: oneMonth,
					// unitprice, threeMonth, sixMonth, twelveMonth. A tier with only unitprice
					// "30" and threeMonth "80" yields (1, "30") then (3, "80"), and the popup rows
					// follow that order.
					ArrayList vipDataList = new ArrayList();
	 
					
					String oneMonthString = vipJSONObject.optString("oneMonth");
					VipBean.Vip vipDataOne = vipBean.new Vip();
					if(Utils.isNotEmptyString(oneMonthString)){
						vipDataOne.setMonth("1");
						vipDataOne.setPrice(oneMonthString);
						vipDataList.add(vipDataOne);
					}
					
					 
					// Stored with month "1", like oneMonth, so a tier that carries both keys lists
					// two one-month rows.
					String unitprice = vipJSONObject.optString("unitprice");
					VipBean.Vip vipDataTwo = vipBean.new Vip();
					if(Utils.isNotEmptyString(unitprice)){
						vipDataTwo.setMonth("1");
						vipDataTwo.setPrice(unitprice);
						vipDataList.add(vipDataTwo);
					}
 
					String threeMonthString = vipJSONObject.optString("threeMonth");
					VipBean.Vip vipDataThree = vipBean.new Vip();
					if(Utils.isNotEmptyString(threeMonthString)){
						vipDataThree.setMonth("3");
						vipDataThree.setPrice(threeMonthString);
						vipDataList.add(vipDataThree);
					}
					
					
					
					String sixMonthString = vipJSONObject.optString("sixMonth");
					VipBean.Vip vipDataFour = vipBean.new Vip();
					if(Utils.isNotEmptyString(sixMonthString)){
						vipDataFour.setMonth("6");
						vipDataFour.setPrice(sixMonthString);
						vipDataList.add(vipDataFour);
					}
					
					String twelveMonthString = vipJSONObject.optString("twelveMonth");
					VipBean.Vip vipDataFive = vipBean.new Vip();
					if(Utils.isNotEmptyString(twelveMonthString)){
						vipDataFive.setMonth("12");
						vipDataFive.setPrice(twelveMonthString);
						vipDataList.add(vipDataFive);
					}
					
					
					
					
					vipBean.setVipData(vipDataList);
					vipList.add(vipBean);
				}
				
				
			}else{
				String msg = jsonObject.optString("msg");
				Utils.MakeToast(getActivity(), msg);
			}
			
		} catch (Exception e) {
			
		}
		
	}
	
}
