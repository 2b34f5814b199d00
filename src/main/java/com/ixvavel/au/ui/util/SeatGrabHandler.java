/*
 * Response handler for a seat-grab request. It shows one toast per outcome, chosen from the "code"
 * field of the JSON reply, and a timeout toast when the request fails.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONObject;

final class SeatGrabHandler extends AsyncHttpResponseHandler
{

	SeatGrabHandler(LiveOccupySeatManager liveOccupySeatManager)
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
		String code = null;
		super.onSuccess(data);
		try
		{
			if(data!=null)
			{
				JSONObject json = new JSONObject(data);
				code= json.optString("code");
				// Codes 200, 4601 and 4202 each have their own toast. Any other or missing code
				// gets the generic failure toast. A body that is not JSON is caught below and
				// shows nothing.
				if("200".equals(code))
					Utils.MakeToast(seatManager.mContext, "\u62A2\u5EA7\u6210\u529F");
				else
				if("4601".equals(code))
					Utils.MakeToast(seatManager.mContext, "\u6C99\u53D1\u6570\u91CF\u4E0D\u8DB3");
				else
				if("4202".equals(code))
					Utils.MakeToast(seatManager.mContext, "\u4F59\u989D\u4E0D\u8DB3");
				else
					Utils.MakeToast(seatManager.mContext, "\u62A2\u5EA7\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5");
			}
		}
		catch(Exception ex){}
	}

	private LiveOccupySeatManager seatManager;
}
