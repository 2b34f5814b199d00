/*
 * Shows the car shop page: once the activity exists it requests the car list and hands the reply
 * to a CarListHandler bound to this fragment. The static helpers form the purchase path. buyCar
 * opens a confirmation dialog whose CarBuyLoginListener holds the fragment and the car.
 * commitBuyRequest sends the car's gid and the user's token and routes the reply to BuyCarHandler.
 * showResult turns the returned status string into a toast or a buy window.
 */
package com.ixvavel.au.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.Car;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.auth.util.MyDialogs;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用以显示豪车的fragment
 */
public class ShopCarFragment extends BaseFragment{
	List cars = new ArrayList();
	GridView carList;
	/**
	 * 获取car的字符串，返回car对象。
	 */
	static Car getCarDetail(String carString){
		// Returns null when the string is empty or is not valid JSON, so callers must check for
		// null.
		Car car=null;
		if(Utils.isNotEmptyString(carString)){
			try {
				JSONObject carJson = new JSONObject(carString);
				car = new Car();
				// optInt and optString fall back to 0 and "" for missing keys; for
				// {"gid":5,"name":"A"} the car gets gid 5, price 0, sort 0 and imgurl "".
				car.setGid(carJson.optInt("gid"));
				car.setImgurl(carJson.optString("imgurl"));
				car.setName(carJson.optString("name"));
				car.setPrice(carJson.optInt("price"));
				car.setSort(carJson.optInt("sort"));
			} catch (JSONException e) {
			}
		}
		return car;
	}
	/**
	 * 负责向服务器提交购买豪车的请求
	 */
	static void commitBuyRequest(ShopCarFragment fragment, int gid){
		// Without a logged-in user there is no token, so the request is not built and only a toast
		// is shown.
		if(NineShowApplication.mUserBase==null){
			Utils.MakeToast(fragment.getActivity(),"请登录！");
			return;
		}
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams rParams = new RequestParams();
		// RequestParams takes string values, so the numeric gid is converted first.
		rParams.put("gid", String.valueOf(gid));
		rParams.put("token",NineShowApplication.mUserBase.getToken());
		httpClient.get("https://api.shop.example/shop/buyCar",rParams,new BuyCarHandler(fragment));
	}
	/**
	 * 弹出确认购买豪车的对话框
	 */
	static void buyCar(ShopCarFragment fragment, Context context, Car car){
		// The car must be non-null because its name goes into the dialog message.
		Utils.buyDialog(context, "取消", "亲，您购买的是" + car.getName(), null, new CarBuyLoginListener(fragment, car));
	}
	/**
	 * 显示购买结果。
	 */
	static void showResult(ShopCarFragment fragment, String errornode, JSONObject result){
		// Comparing from the literal side lets a null status fall through to the generic failure
		// toast.
		if("200".equals(errornode)){
			Utils.MakeToast(fragment.getActivity(), "购买成功");
		}else if("4301".equals(errornode)){
			// The activity's focused view is passed as the anchor for the buy window and may be
			// null if nothing has focus.
			MyDialogs.showBuyWindow(fragment.getActivity(), fragment.getActivity().getCurrentFocus());
		}else if("4302".equals(errornode)){
			Utils.MakeToast(fragment.getActivity(), "用户未登录");
		}else{
			Utils.MakeToast(fragment.getActivity(), "购买失败");
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The handler is created before the list request so that callbacks arriving later can use
		// it.
		handler = new ShopCarHandler(this);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// The list is fetched again each time onActivityCreated runs.
		httpClient.get("https://api.shop.example/shop/showCar",new CarListHandler(this));		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without a parent; the fragment manager attaches the returned view
		// to the container.
		View contentView = inflater.inflate(R.layout.shop_car_layout, null);
		// carList is set only after onCreateView, so code that fills it must run after view
		// creation.
		carList = (GridView) contentView.findViewById(R.id.car_list);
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
	Handler handler;
	Dialog dialog;

}
