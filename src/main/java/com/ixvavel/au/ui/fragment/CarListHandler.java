/*
 * Response handler that rebuilds ShopCarFragment.cars. On code 200 it turns each id string in data
 * into a Car via getCarDetail, then sends message 1 to the fragment's handler.
 */
package com.ixvavel.au.ui.fragment;

import com.ixvavel.au.bean.Car;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CarListHandler extends AsyncHttpResponseHandler {
	CarListHandler(ShopCarFragment fragment) {
		super();
		this.fragment = fragment;
	}

	private ShopCarFragment fragment;

	@Override
	public final void onSuccess(String str) {
		super.onSuccess(str);
		

		try {
			JSONObject json = new JSONObject(str);
			// optInt accepts the code as a number or a numeric string, so both 200 and "200"
			// become "200".
			String code = json.optInt("code") + "";
			if ("200".equals(code)) {
				JSONArray arr = json.optJSONArray("data");
				fragment.cars.clear();
				for (int i = 0; i < arr.length(); i++) {
					String liveId = arr.getString(i);
					Car car = fragment.getCarDetail(liveId);
					fragment.cars.add(car);
				}
				fragment.handler.sendEmptyMessage(1);
			}
			
		} catch (JSONException e) {

		}
	}
}
