/*
 * Response handler that loads the anchors the user follows into ShopNobelFragment.hostList and, if
 * there are any, shows the fragment's choose-people popup. onStart creates and shows the
 * fragment's progress dialog, and onSuccess and onFailure both dismiss it, so onStart must run
 * before either. Only a response whose code is "200" fills the list; any other code shows a
 * failure toast.
 */
package com.ixvavel.au.ui.fragment;

import android.view.Gravity;
import android.widget.ListView;

import com.ixvavel.au.R;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

final class AnchorListHandler extends AsyncHttpResponseHandler {

	private ShopNobelFragment fragment;
	
	AnchorListHandler(ShopNobelFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(Throwable arg0, String msg) {
		super.onFailure(arg0, msg);
		fragment.dialog.dismiss();
		Utils.MakeToast(fragment.getActivity(), "网络连接超时");
	}

	@Override
	public final void onStart() {
		super.onStart();

		fragment.dialog = Utils.showProgressDialog(fragment.getActivity(),
				"获取您所订阅的主播...", true);
		fragment.dialog.show();
	}

	@Override
	public final void onSuccess(String str) {
		super.onSuccess(str);
		fragment.dialog.dismiss();

		try {
			if (str != null) {
				JSONObject json = new JSONObject(str);
				String code = json.optString("code");
				if ("200".equals(code)) {
					JSONArray followList = json.optJSONArray("data");

					// The list is cleared before parsing, so a repeated request replaces the
					// anchors rather than appending to them.
					fragment.hostList.clear();

					for (int i = 0; i < followList.length(); i++) {
						JSONObject obj = followList.getJSONObject(i);
						Anchor anchor = new Anchor();
						anchor.setUid(obj.optString("followuid"));
						anchor.setNickName(obj.optString("nickname"));
						anchor.setIsPlay(obj.optString("status"));
						anchor.setRoomId(obj.optString("rid"));
						anchor.setAudice(obj.optString("usercount"));

						fragment.hostList.add(anchor);
					}
					// When no anchors are followed, a toast is shown and the popup stays hidden.
					if (fragment.hostList.size() == 0) {
						Utils.MakeToast(fragment.getActivity(), "您尚未订阅任何主播");
						return;
					}
					// The popup's adapter is given the same hostList instance, and the popup is
					// then centred over the fragment's root view.
					ListView listView = (ListView) fragment.choosePeoplePopup
							.getContentView().findViewById(R.id.shop_pop_listview);
					((AnchorListAdapter) listView.getAdapter())
							.setAnchors(fragment.hostList);
					fragment.choosePeoplePopup.showAtLocation(fragment.getView()
							.getRootView(), Gravity.CENTER, 0, 0);
				} else {
					Utils.MakeToast(fragment.getActivity(), "获取您订阅主播失败");
				}
			}
		} catch (Exception e) {

		}
	}
}
