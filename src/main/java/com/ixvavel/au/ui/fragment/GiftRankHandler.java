/*
 * Handles the gift ranking HTTP response for RankFragment. A progress dialog is shown while the
 * request runs and closed on success or failure. On success it rebuilds the fragment's giftList
 * from data key "2" and giftRankList from key "1", mapping each entry to a Gift whose icon URL is
 * a fixed template with the entry's gid inserted. It then binds giftRankList to rankListThird and
 * clears the rich first-load flag through RankFragment.clearRichFirstLoad. A response without a
 * data object shows its msg text as a toast.
 */
package com.ixvavel.au.ui.fragment;

import com.ixvavel.au.adapter.GiftRankAdapter;
import com.ixvavel.au.bean.Gift;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

final class GiftRankHandler extends AsyncHttpResponseHandler {
	private RankFragment fragment;

	GiftRankHandler(RankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// onStart stores the dialog in fragment.dialog, and the isShowing check skips a dialog
		// that is already closed.
		if (fragment.dialog.isShowing()) {
			fragment.dialog.dismiss();
		}
		Utils.MakeToast(fragment.getActivity(), "网络连接超时");
	}

	@Override
	public final void onStart() {
		super.onStart();
		fragment.dialog = Utils.showProgressDialog(fragment.getActivity(),
				"数据加载中...", true);
		fragment.dialog.show();
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		// This relies on onStart having set fragment.dialog before this callback runs.
		fragment.dialog.dismiss();
		try {
			if (response != null) {
				JSONObject json = new JSONObject(response);
				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					if (data.has("2")) {
						JSONArray rank = data.getJSONArray("2");
						// Each list is cleared only when its key is present, so a missing key
						// leaves the earlier entries in place.
						fragment.giftList.clear();
						for (int i = 0; i < rank.length(); i++) {
							JSONObject tmp = rank.getJSONObject(i);
							Gift g = new Gift();
							g
									.setIconUrl("http://static.liveshow.example/resource/mobile/image/gift/mgift"
											+ tmp.getString("gid") + ".png");
							g.setReceiveName(tmp.getString("nickname"));
							g.setCredit(tmp.getString("wealthlevel"));
							g.setGiftCount(tmp.getString("giftnum"));
							fragment.giftList.add(g);
						}
					}
					if (data.has("1")) {
						JSONArray rank = data.getJSONArray("1");
						fragment.giftRankList.clear();
						for (int i = 0; i < rank.length(); i++) {
							JSONObject tmp = rank.getJSONObject(i);
							Gift g = new Gift();
							g
									.setIconUrl("http://static.liveshow.example/resource/mobile/image/gift/mgift"
											+ tmp.getString("gid") + ".png");
							g.setReceiveName(tmp.getString("nickname"));
							g.setCredit(tmp.getString("wealthlevel"));
							g.setGiftCount(tmp.getString("giftnum"));
							fragment.giftRankList.add(g);
						}
					}
					// giftRankList, the key "1" list, is what is shown first;
					// RankPopupClickListener later switches rankListThird between the two lists.
					GiftRankAdapter adapter = new GiftRankAdapter(fragment
							.getActivity(), fragment.giftRankList);
					fragment.rankListThird.setAdapter(adapter);
					RankFragment.clearRichFirstLoad(fragment, false);
				} else {
					String error = json.getString("msg");
					Utils.MakeToast(fragment.getActivity(), error);
				}
			}
		} catch (Exception e) {

		}
	}

}
