/*
 * Shows three ranking pages (star, rich and gift) in a ViewPager, with a tab row and a drop-down
 * popup for choosing a period. onCreateView builds the tabs, the three list pages and the pager,
 * then loads the star rank; onActivityCreated runs later and builds the popup and its two title
 * adapters. The static helpers take the fragment as an argument so that pager, popup and network
 * handler classes can change its views and state. They highlight the active tab, set the period
 * selector's text and put RankAdapter or GiftRankAdapter instances on a list.
 */
package com.ixvavel.au.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvavel.au.R;
import com.ixvavel.au.adapter.GiftRankAdapter;
import com.ixvavel.au.adapter.RankAdapter;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.bean.RankBean;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankFragment extends BaseFragment implements View.OnClickListener {
	ImageView starImage;
	ImageView richImage;
	ImageView giftImage;
	private RelativeLayout starLayout;
	private RelativeLayout richLayout;
	private RelativeLayout giftLayout;
	TextView starText;
	TextView richText;
	TextView giftText;
	ListView rankListFirst;
	ListView rankListSecond;
	ListView rankListThird;
	ViewPager rankPager;
	TextView selectText;
	PopupWindow rankPopup;
	ListView popListView;
	RankPopupAdapter rankTypeAdapter;
	RankPopupAdapter periodAdapter;
	RankBean rankBean;
	RankBean previousRankBean;
	List<View> pageViews;
	Dialog dialog;
	/**
	 * giftList backs list type 5 in loadRankList, and giftRankList backs type 4.
	 */
	ArrayList giftList;
	ArrayList giftRankList;
	String[] rankTitles;
	String[] periodTitles;
	/**
	 * Both first-load flags start true and are cleared only by clearStarFirstLoad and
	 * clearRichFirstLoad.
	 */
	boolean starFirstLoad;
	boolean richFirstLoad;
	/**
	 * Holds the last type from 0 to 3 that showRankList displayed.
	 */
	int selectedPeriod;
	int currentType;
	LinearLayout selectLayout;

	public RankFragment() {
		rankBean = new RankBean();
		previousRankBean = new RankBean();
		giftList = new ArrayList();
		giftRankList = new ArrayList();
		// updateSelectedPeriod maps types 0 to 3 onto rankTitles and types 4 and 5 onto
		// periodTitles.
		rankTitles = new String[] { "日榜", "周榜", "月榜", "总榜" };
		periodTitles = new String[] { "本期", "上期" };
		starFirstLoad = true;
		richFirstLoad = true;
		selectedPeriod = 0;
		currentType = 4;
	}

	/**
	 * Highlights tab 0, 1 or 2 by giving it the checked colour and showing only that tab's image;
	 * any other index leaves the tabs as they are.
	 */
	static void onPageChanged(RankFragment fragment, int tab) {
		switch (tab) {
		case 0:
			fragment.starText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_checked));
			fragment.richText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_unchecked));
			fragment.giftText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_unchecked));
			fragment.starImage.setVisibility(View.VISIBLE);
			fragment.richImage.setVisibility(View.GONE);
			fragment.giftImage.setVisibility(View.GONE);
			break;
		case 1:
			fragment.starText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_unchecked));
			fragment.richText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_checked));
			fragment.giftText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_unchecked));
			fragment.starImage.setVisibility(View.GONE);
			fragment.richImage.setVisibility(View.VISIBLE);
			fragment.giftImage.setVisibility(View.GONE);
			break;
		case 2:
			fragment.starText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_unchecked));
			fragment.richText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_unchecked));
			fragment.giftText.setTextColor(fragment.getResources().getColor(R.color.anchor_type_checked));
			fragment.starImage.setVisibility(View.GONE);
			fragment.richImage.setVisibility(View.GONE);
			fragment.giftImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	// types 0-3 are rank lists from the bean, 4 and 5 are gift rank lists
	static void loadRankList(RankFragment fragment, int type, ListView listView, RankBean bean, boolean isAnchorRank) {
		// When the list for the chosen type is null, the method returns early and the list keeps
		// its old adapter. An unknown type reaches setAdapter with null and empties the list.
		BaseAdapter adapter = null;
		switch (type) {
		case 0:
			if (bean.getDayRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getDayRank(), isAnchorRank);
			break;
		case 1:
			if (bean.getWeekRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getWeekRank(), isAnchorRank);
			break;
		case 2:
			if (bean.getMonthRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getMonthRank(), isAnchorRank);
			break;
		case 3:
			if (bean.getSuperRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getSuperRank(), isAnchorRank);
			break;
		case 4:
			if (fragment.giftRankList == null)
				return;
			adapter = new GiftRankAdapter(fragment.getActivity(), fragment.giftRankList);
			break;
		case 5:
			if (fragment.giftList == null)
				return;
			adapter = new GiftRankAdapter(fragment.getActivity(), fragment.giftList);
			break;
		default:
			break;
		}
		listView.setAdapter(adapter);
	}

	/**
	 * Works like loadRankList for types 0 to 3, but it also records the shown type in
	 * selectedPeriod. A null bean or list returns before anything changes, and any other type sets
	 * a null adapter without touching selectedPeriod.
	 */
	static void showRankList(RankFragment fragment, int type, RankBean bean, ListView listView, boolean isAnchorRank) {
		if (bean == null)
			return;
		RankAdapter adapter = null;
		switch (type) {
		case 0:
			if (bean.getDayRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getDayRank(), isAnchorRank);
			fragment.selectedPeriod = 0;
			break;
		case 1:
			if (bean.getWeekRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getWeekRank(), isAnchorRank);
			fragment.selectedPeriod = 1;
			break;
		case 2:
			if (bean.getMonthRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getMonthRank(), isAnchorRank);
			fragment.selectedPeriod = 2;
			break;
		case 3:
			if (bean.getSuperRank() == null)
				return;
			adapter = new RankAdapter(fragment.getActivity(), bean.getSuperRank(), isAnchorRank);
			fragment.selectedPeriod = 3;
			break;
		default:
			break;
		}
		listView.setAdapter(adapter);
	}

	/**
	 * Clears starFirstLoad so that the star page counts as loaded.
	 */
	static void clearStarFirstLoad(RankFragment fragment, boolean value) {
		fragment.starFirstLoad = false;
	}

	static void updateSelectedPeriod(RankFragment fragment, int type) {
		// selectText is assigned in onCreateView, so a call made before that returns without any
		// effect.
		if (fragment.selectText == null)
			return;
		// For example, type 2 shows rankTitles[2] and type 5 shows periodTitles[1].
		switch (type) {
		case 0:
			fragment.selectText.setText(fragment.rankTitles[0]);
			break;
		case 1:
			fragment.selectText.setText(fragment.rankTitles[1]);
			break;
		case 2:
			fragment.selectText.setText(fragment.rankTitles[2]);
			break;
		case 3:
			fragment.selectText.setText(fragment.rankTitles[3]);
			break;
		case 4:
			fragment.selectText.setText(fragment.periodTitles[0]);
			break;
		case 5:
			fragment.selectText.setText(fragment.periodTitles[1]);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts an empty parameter set to the gift-rank endpoint and passes the reply to
	 * GiftRankHandler.
	 */
	static void loadRankPage(RankFragment fragment, String type) {
		new AsyncHttpClient().post("http://api.liveshow.example/rank/getgiftrank",
				new RequestParams(), new GiftRankHandler(fragment));
	}

	/**
	 * Clears richFirstLoad so that the rich page counts as loaded.
	 */
	static void clearRichFirstLoad(RankFragment fragment, boolean value) {
		fragment.richFirstLoad = false;
	}

	/**
	 * Maps type "0" to the artist rank, "1" to the rich rank and any other value, such as "2", to
	 * the gift rank. The request has no parameters, and the same type string is handed to
	 * RankListHandler along with the reply.
	 */
	final void loadRank(String type) {
		String url = "http://api.liveshow.example/rank/getartistrank";
		if (type.equals("0"))
			url = "http://api.liveshow.example/rank/getartistrank";
		else if (type.equals("1"))
			url = "http://api.liveshow.example/rank/getrichrank";
		else
			url = "http://api.liveshow.example/rank/getgiftrank";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams json = new RequestParams();

		client.post(url, json, new RankListHandler(this, type));
	}

	/**
	 * Builds an Anchor from one rank entry. rid, creditlevel and accountid fall back to "0" when
	 * they are absent, and the other fields use optString, which does not throw for a missing key.
	 * A JSONException from getString makes the method return null, though the has check just
	 * before it means the key is present.
	 */
	public Anchor ParseRankData(JSONObject jsonobject) {
		Anchor anchor=null;
		try {
			 anchor = new Anchor();
			anchor.setNickName(jsonobject.optString("nickname"));
			anchor.setRoomId(jsonobject.has("rid") ? jsonobject.getString("rid")
					: "0");
			anchor.setCredit(jsonobject.has("creditlevel") ? jsonobject
					.optString("creditlevel") : "0");
			anchor.setUserNum(jsonobject.has("accountid") ? jsonobject
					.optString("accountid") : "0");
			anchor
					.setAvatar(jsonobject
							.optString("headimage"));
			anchor.setWeath(jsonobject.optString("wealthlevel"));

		} catch (JSONException e) {
			anchor = null;
		}
		return anchor;
	}

	/**
	 * selectLayout must already be assigned; onCreateView calls this right after it finds that
	 * view.
	 */
	public void initPopWindowListenner() {
		selectLayout.setOnClickListener(new RankDropDownClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so rankPopup, popListView and both title adapters stay null
		// until this point. The popup is 120 pixels wide, its BitmapDrawable background lets
		// outside touches dismiss it, and its list starts on the rank-type titles.
		LayoutInflater inflater = this.getLayoutInflater();
		View mat = inflater.inflate(R.layout.rank_poplayout, null);
		rankPopup = new PopupWindow(mat, 120, LayoutParams.WRAP_CONTENT);
		rankPopup.setOutsideTouchable(true);
		rankPopup.setTouchable(true);
		rankPopup.setFocusable(true);
		rankPopup.setBackgroundDrawable(new BitmapDrawable());
		this.popListView = (ListView) mat
				.findViewById(R.id.rank_pop_listview);
	
		this.rankTypeAdapter = new RankPopupAdapter(this, this.getActivity(), this.rankTitles);
		this.periodAdapter = new RankPopupAdapter(this, this.getActivity(), this.periodTitles);
		popListView.setAdapter(rankTypeAdapter);
		popListView.setOnItemClickListener(new RankPopupClickListener(this));

	}

	/**
	 * Each tab layout moves the pager to its page (star 0, rich 1, gift 2), which matches the
	 * order pageViews is filled in onCreateView; other ids do nothing.
	 */
	public void onClick(View view) {
		int cur=0;
		switch (view.getId()) {
		case R.id.rank_star_layout:
			cur = 0;
			rankPager.setCurrentItem(cur);
			break;
		case R.id.rank_rich_layout:
			cur = 1;
			rankPager.setCurrentItem(cur);

			break;
		case R.id.rank_gift_layout:
			cur = 2;
			rankPager.setCurrentItem(cur);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rank, null);
		pageViews = new ArrayList<View>();
		rankPager = (ViewPager) view.findViewById(R.id.rankviewpager);
		selectLayout = (LinearLayout) view.findViewById(R.id.rank_select);
		initPopWindowListenner();
		selectText = (TextView) view.findViewById(R.id.rank_selecttext);
		starText = (TextView) view.findViewById(R.id.rank_star_text);
		richText = (TextView) view.findViewById(R.id.rank_rich_text);
		giftText = (TextView) view.findViewById(R.id.rank_gift_text);
		starImage = (ImageView) view.findViewById(R.id.rank_star_image);
		richImage = (ImageView) view.findViewById(R.id.rank_rich_image);
		giftImage = (ImageView) view.findViewById(R.id.rank_gift_image);
		starLayout = (RelativeLayout) view.findViewById(R.id.rank_star_layout);
		richLayout = (RelativeLayout) view.findViewById(R.id.rank_rich_layout);
		giftLayout = (RelativeLayout) view.findViewById(R.id.rank_gift_layout);
		starLayout.setOnClickListener(this);
		richLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		// Each page gets its own inflated ListView because one view cannot sit in two parents, and
		// the order of the add calls fixes the page indexes.
		rankListFirst = (ListView) LayoutInflater.from(this.getActivity())
				.inflate(R.layout.rank_list, null);
		rankListSecond = (ListView) LayoutInflater.from(this.getActivity())
				.inflate(R.layout.rank_list, null);
		rankListThird = (ListView) LayoutInflater.from(this.getActivity())
				.inflate(R.layout.rank_list, null);
		pageViews.add(rankListFirst);
		pageViews.add(rankListSecond);
		pageViews.add(rankListThird);

		// The pager adapter is set only after pageViews holds all three lists.
		rankPager.setAdapter(new RankPagerAdapter(this));
		rankPager.setOnPageChangeListener(new RankPageChangeListener(this));

		// The first request loads the star (artist) rank, and its reply goes to RankListHandler
		// with type "0".
		loadRank("0");
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
