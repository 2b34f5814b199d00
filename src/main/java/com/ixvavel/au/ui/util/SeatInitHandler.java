/*
 * Handles the reply that sets up the four seats. On code 200 it makes the manager the click
 * listener for every seat button and layout. It then fills each seat's name, avatar and next
 * required count from the matching entry under "data". The manager's seat views and nextCount
 * fields are the state written here. Any other code shows an error toast, and a network failure
 * shows a timeout toast.
 */
package com.ixvavel.au.ui.util;

import android.view.View;

import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class SeatInitHandler extends AsyncHttpResponseHandler
{

	SeatInitHandler(LiveOccupySeatManager liveOccupySeatManager)
	{
		seatManager = liveOccupySeatManager;
	}

	@Override
	public final void onFailure(Throwable throwable, String errorMsg)
	{
		super.onFailure(throwable, errorMsg);
		Utils.MakeToast(seatManager.mContext, "\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6,\u8BF7\u91CD\u8BD5");
	}

	@Override
	public final void onSuccess(String data)
	{
		super.onSuccess(data);
		try
		{
			if(data!=null)
			{
				JSONObject json = new JSONObject(data);
				String code = json.optString("code");
				if("200".equals(code))
				{
					// Clicks are wired only after a successful init, so the seat buttons do
					// nothing until this reply arrives.
					seatManager.occupyButton1.setOnClickListener(seatManager);
					seatManager.occupyButton2.setOnClickListener(seatManager);
					seatManager.occupyButton3.setOnClickListener(seatManager);
					seatManager.occupyButton4.setOnClickListener(seatManager);
					seatManager.seatLayout1.setOnClickListener(seatManager);
					seatManager.seatLayout2.setOnClickListener(seatManager);
					seatManager.seatLayout3.setOnClickListener(seatManager);
					seatManager.seatLayout4.setOnClickListener(seatManager);
					JSONObject info = json.optJSONObject("data");
					// The four keys map to seats 1 to 4 in order. nextCount is one more than the
					// current giftcount: a seat holding 3 needs 4, and a missing giftcount reads
					// as 0 through optInt, so it needs 1.
					if(info.has("2000018"))
					{
						JSONObject users = info.optJSONObject("2000018");
						// getString throws if the field is absent. The catch below then ends
						// processing, leaving the later seats as they were.
						seatManager.seatName1.setText(users.getString("srcnickname"));
						NineShowApplication.displayImage(seatManager.seatHead1, users.getString("srcheadimage"));
						seatManager.nextCount1 =users.optInt("giftcount") + 1;
					}
					else
					{
						// An empty seat hides its name and needs a count of 1.
						seatManager.seatName1.setVisibility(View.INVISIBLE);
						seatManager.nextCount1=1;
					}
					if(info.has("2000019"))
					{
						JSONObject users = info.optJSONObject("2000019");
						seatManager.seatName2.setText(users.getString("srcnickname"));
						NineShowApplication.displayImage(seatManager.seatHead2, users.getString("srcheadimage"));
						seatManager.nextCount2=users.optInt("giftcount") + 1;
					}
					else
					{
						seatManager.seatName2.setVisibility(View.INVISIBLE);
						seatManager.nextCount2 = 1;
					}
					if(info.has("2000020"))
					{
						JSONObject users = info.optJSONObject("2000020");
						seatManager.seatName3.setText(users.getString("srcnickname"));
						NineShowApplication.displayImage(seatManager.seatHead3, users.getString("srcheadimage"));
						seatManager.nextCount3 = users.optInt("giftcount") + 1;
					}
					else
					{
						seatManager.seatName3.setVisibility(View.INVISIBLE);
						seatManager.nextCount3 = 1;
					}
					if(info.has("2000021"))
					{
						JSONObject users = info.optJSONObject("2000021");
						seatManager.seatName4.setText(users.getString("srcnickname"));
						NineShowApplication.displayImage(seatManager.seatHead4, users.getString("srcheadimage"));
						seatManager.nextCount4 = users.optInt("giftcount") + 1;
					}
					else
					{
						seatManager.seatName4.setVisibility(View.INVISIBLE);
						seatManager.nextCount4 =1;
					}
				}
				else
				{
					Utils.MakeToast(seatManager.mContext, "\u521D\u59CB\u5316\u6C99\u53D1\u4FE1\u606F\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
				}
			}
		}
		catch(Exception ex){}

	}

	private LiveOccupySeatManager seatManager; 

}
