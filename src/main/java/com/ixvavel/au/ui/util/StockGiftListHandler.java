/*
 * Loads the user's stock gifts from the server reply. A code of 200 rebuilds
 * giftManager.storeGifts from the data array, one GiftInfo per entry with gid, name, price and
 * num. If any gifts arrive it hands them to changeGift. Otherwise it clears pendingGifts, puts in
 * one empty GridView, shows a toast and calls selectTab(5). Any other code shows the server's msg.
 */
package com.ixvavel.au.ui.util;

import android.widget.GridView;

import com.ixvavel.au.adapter.LiveFaceGiftPagerAdapter;
import com.ixvavel.au.bean.GiftInfo;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StockGiftListHandler extends AsyncHttpResponseHandler
{
	StockGiftListHandler(LiveGiftManager liveGiftManager)
	{
		giftManager = liveGiftManager;
	}

	@Override
	public final void onSuccess(String content)
	{
		super.onSuccess(content);
		// A null body does nothing.
		if(content!=null)
		{
			try
			{
				JSONObject data=new JSONObject(content);
				// optInt returns 0 for a missing or non-numeric code, which takes the msg branch.
				if(data.optInt("code")==200)
				{
					JSONArray gifts=data.optJSONArray("data");
					// Cleared before refilling, so each reply replaces the previous stock instead
					// of adding to it.
					giftManager.storeGifts.clear();
					for(int i=0;i<gifts.length();++i)
					{
						JSONObject gift=gifts.getJSONObject(i);
						GiftInfo info=new GiftInfo();
						info.setGid(gift.optInt("gid"));
						info.setName(gift.optString("name"));
						info.setPrice(gift.optInt("price"));
						info.setNum(gift.optInt("num"));
						giftManager.storeGifts.add(info);
					}
					if(giftManager.storeGifts.size()>0)
					{
						giftManager.changeGift(giftManager.storeGifts);
					}
					else
					{
						// no stored gifts: show an empty page and tell the user
						giftManager.pendingGifts.clear();
						GridView gv = new GridView(giftManager.activity);
						giftManager.pendingGifts.add(gv);
						LiveFaceGiftPagerAdapter adapter = new LiveFaceGiftPagerAdapter(
								giftManager.pendingGifts);
						Utils.MakeToast(giftManager.activity, "你没有库存礼物");
						giftManager.selectTab(5);
					}
				}
				else 
				{
					String msg=data.optString("msg");
					Utils.MakeToast(giftManager.activity, msg);
				}
			}
			catch(JSONException ex){}
		}
	}

	private LiveGiftManager giftManager;
}
