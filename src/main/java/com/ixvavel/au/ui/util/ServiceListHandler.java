/*
 * Copies the strings from a successful reply's "data" array into the manager's serviceQqs array,
 * position by position.
 */
package com.ixvavel.au.ui.util;

import com.ixvavel.au.net.async.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

final class ServiceListHandler extends AsyncHttpResponseHandler
{

	ServiceListHandler(LiveServiceManager liveServiceManager)
	{
		serviceManager = liveServiceManager;
	}

	@Override
	public final void onSuccess(String content)
	{
		super.onSuccess(content);
		try
		{
			if(content!=null)
			{
				JSONObject data=new JSONObject(content);
				// getInt throws when the code is missing or not a number, and that ends in the
				// catch. An array longer than serviceQqs stops at the first index past its end,
				// keeping the entries already copied.
				if(data.getInt("code")==200)
				{
					JSONArray array=data.optJSONArray("data");
					for(int i=0;i<array.length();i++)
						serviceManager.serviceQqs[i]=array.getString(i);
				}
			}
		}
		catch(Exception ex){}
			
	}

	private LiveServiceManager serviceManager;
}
