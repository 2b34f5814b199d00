/*
 * Handles a rank list response for RankFragment, where rankType picks which bean and which list
 * view are filled. The arrays under data keys "1" to "4" are parsed with fragment.ParseRankData
 * into day, week, month and super lists. For type "0" all four lists are stored in rankBean, and
 * for type "1" in previousRankBean. The day list is then bound to rankListFirst or rankListSecond
 * respectively. A progress dialog spans the request, and a response without data shows its message
 * field as a toast.
 */
package com.ixvavel.au.ui.fragment;

import com.ixvavel.au.adapter.RankAdapter;
import com.ixvavel.au.net.async.AsyncHttpResponseHandler;
import com.ixvavel.auth.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class RankListHandler extends AsyncHttpResponseHandler {
	private RankFragment fragment;
	/**
	 * Only "0" and "1" change anything; any other value parses the response and then discards the
	 * lists.
	 */
	private final String rankType;

	RankListHandler(RankFragment fragment, String rankType) {
		this.fragment = fragment;
		this.rankType = rankType;
	}

	@Override
	public final void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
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
		if (fragment.dialog.isShowing()) {
			fragment.dialog.dismiss();
		}

		try {

			if (response != null) {
				JSONObject json = new JSONObject(response);

				JSONObject data = json.optJSONObject("data");
				if (data != null) {
					// Fresh lists are built for each response, so a missing key gives an empty
					// list for that period rather than keeping older entries.
					ArrayList daylist = new ArrayList();
					ArrayList weeklist = new ArrayList();
					ArrayList monthlist = new ArrayList();
					ArrayList superlist = new ArrayList();
					if (data.has("1")) {
						JSONArray rank = data.getJSONArray("1");
						for (int i = 0; i < rank.length(); i++) {
							JSONObject tmp = rank.getJSONObject(i);
							daylist.add(fragment.ParseRankData(tmp));
						}
					}
					if (data.has("2")) {
						JSONArray rank = data.getJSONArray("2");
						for (int i = 0; i < rank.length(); i++) {
							JSONObject tmp = rank.getJSONObject(i);
							weeklist.add(fragment.ParseRankData(tmp));
						}
					}
					if (data.has("3")) {
						JSONArray rank = data.getJSONArray("3");
						for (int i = 0; i < rank.length(); i++) {
							JSONObject tmp = rank.getJSONObject(i);
							monthlist.add(fragment.ParseRankData(tmp));
						}
					}
					if (data.has("4")) {
						JSONArray rank = data.getJSONArray("4");
						for (int i = 0; i < rank.length(); i++) {
							JSONObject tmp = rank.getJSONObject(i);
							superlist.add(fragment.ParseRankData(tmp));
						}
					}
					// The boolean passed to RankAdapter is true for the current ranking and false
					// for the previous one; only type "1" clears the star first-load flag.
					if (rankType.equals("0")) {
						fragment.rankBean.setDayRank(daylist);
						fragment.rankBean.setWeekRank(weeklist);
						fragment.rankBean.setMonthRank(monthlist);
						fragment.rankBean.setSuperRank(superlist);
						RankAdapter adapter = new RankAdapter(
								fragment.getActivity(), fragment.rankBean
										.getDayRank(), true);
						fragment.rankListFirst.setAdapter(adapter);
					}
					if (rankType.equals("1")) {
						fragment.previousRankBean.setDayRank(daylist);
						fragment.previousRankBean.setWeekRank(weeklist);
						fragment.previousRankBean.setMonthRank(monthlist);
						fragment.previousRankBean.setSuperRank(superlist);
						RankAdapter adapter1 = new RankAdapter(
								fragment.getActivity(), fragment.previousRankBean
										.getDayRank(), false);
						fragment.rankListSecond.setAdapter(adapter1);
						RankFragment.clearStarFirstLoad(fragment, false);
					}

				} else {
					// The error text is read from "message" here, whereas GiftRankHandler reads
					// "msg".
					String error = json.getString("message");
					Utils.MakeToast(fragment.getActivity(), error);
				}
			}
		} catch (Exception e) {

		}
	}

}
