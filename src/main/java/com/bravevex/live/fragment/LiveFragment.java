/*
 * Builds the home list screen and drives its loading. onCreateView wires the pull-to-refresh list,
 * with the ad banner as a header and a load-status footer. It then calls setLoading(true), which
 * queues the ad and first-page requests on the shared thread pool, and runs a version check there
 * as well. The version result comes back through handler before offerUpdate reads it. anchorList,
 * versionInfo and current are static, so every instance shares one anchor list, and
 * startRefreshAnchorList reaches only the fragment whose view was built last.
 */
package com.bravevex.live.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvavel.au.R;
import com.ixvavel.au.bean.AdInfo;
import com.ixvavel.au.bean.Anchor;
import com.ixvavel.au.bean.Version;
import com.ixvavel.au.net.NetUtils;
import com.ixvavel.auth.util.ThreadPoolWrap;
import com.ixvavel.auth.util.Utils;
import com.ixvavel.liveroom.ui.LiveRoomUI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The home's live list: a banner of ads above a pull-to-refresh grid of anchors, loaded page by
 * page on the shared pool; it also offers the update when the server has a newer version.
 */
public class LiveFragment extends Fragment {
	/**
	 * Static, so it outlives any one fragment and all instances share it; getLiveHost picks a room
	 * from it.
	 */
	static List anchorList = new ArrayList();
	/**
	 * offerUpdate treats null as nothing to offer, and fromJson yields null for a reply it cannot
	 * read.
	 */
	static Version versionInfo;
	/**
	 * The fragment whose view was built last. startRefreshAnchorList does nothing while this is
	 * null.
	 */
	private static LiveFragment current;

	Handler handler = new LiveHandler(this);
	int mCurrentPageIndex;
	List adList;
	/**
	 * Epoch milliseconds, which getUpdateTimeLabel formats as hours and minutes.
	 */
	long lastRefreshTime;
	/**
	 * Must be above 0 before getMoreAnchorData will queue a next-page load.
	 */
	int currentPage;
	View retryView;
	ViewPager adPager;
	ViewGroup dotContainer;
	PullToRefreshListView pullToRefreshView;
	AnchorAdapter anchorAdapter;
	ListView anchorListView;
	View loadingView;
	/**
	 * Set when a next-page load is queued. While it stays true, later getMoreAnchorData calls are
	 * ignored, so repeated scroll callbacks queue only one load.
	 */
	boolean loadingMore;
	private TextView statusText;
	private View statusProgress;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.live_fragment, container, false);
		pullToRefreshView = (PullToRefreshListView) view.findViewById(R.id.live_list);
		anchorListView = pullToRefreshView.getRefreshableView();
		// Inflated against the list so it gets list layout params, then added as a header, so the
		// banner scrolls away with the anchors.
		View header = inflater.inflate(R.layout.live_ad_header, anchorListView, false);
		adPager = (ViewPager) header.findViewById(R.id.live_ad_pager);
		dotContainer = (ViewGroup) header.findViewById(R.id.live_ad_dots);
		anchorListView.addHeaderView(header);
		// The footer holds the status text and spinner that showLoadStatus switches.
		View footer = inflater.inflate(R.layout.live_load_status, anchorListView, false);
		statusText = (TextView) footer.findViewById(R.id.live_status_text);
		statusProgress = footer.findViewById(R.id.live_status_progress);
		anchorListView.addFooterView(footer);
		loadingView = view.findViewById(R.id.live_loading);
		retryView = view.findViewById(R.id.live_retry);
		retryView.setOnClickListener(new LiveClickListener(this));
		adPager.setOnPageChangeListener(new AdPageChangeListener(this));
		// Pulling works only from the top; later pages come through the scroll listener instead.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshView.setOnRefreshListener(new PullRefreshListener(this));
		pullToRefreshView.setOnScrollListener(new LoadMoreScrollListener(this));
		// Published so startRefreshAnchorList can reach this view's list.
		current = this;
		setLoading(true);
		// The version check runs to completion on a pool thread, and only then is offerUpdate
		// posted through handler. The dialog is therefore built after the check has finished and
		// away from the worker thread.
		ThreadPoolWrap.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				new VersionLoadRunnable(LiveFragment.this).run();
				handler.post(new Runnable() {
					@Override
					public void run() {
						offerUpdate();
					}
				});
			}
		});
		return view;
	}

	/** Offers the download when the server's version is newer than this app. */
	private void offerUpdate() {
		// getActivity() is checked because the posted call may arrive after the fragment has left
		// its activity. Example: a server code of 12 against an installed 11 shows the dialog;
		// equal codes show nothing.
		if (versionInfo != null && getActivity() != null && versionInfo.getVersion_code() > Utils.getVersionCode(getActivity())) {
			new AlertDialog.Builder(getActivity()).setTitle("发现新版本").setMessage(versionInfo.getVersion_info())
					.setPositiveButton("立即更新", new UpdateDialogListener(getActivity()))
					.setNegativeButton("以后再说", new ConfirmDialogListener(false)).show();
		}
	}

	/**
	 * Missing keys read as empty strings or 0, so a reply without version_code never beats an
	 * installed version above 0. Text that is not a JSON object gives null.
	 */
	static Version fromJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			Version version = new Version();
			version.setApp_name(object.optString("app_name"));
			version.setApp_download_url(object.optString("app_download_url"));
			version.setVersion_code(object.optInt("version_code"));
			version.setVersion_info(object.optString("version_info"));
			return version;
		} catch (Exception e) {
			return null;
		}
	}

	/** The anchor an ad without a page opens: the first one live, else the first one. */
	static Anchor getLiveHost() {
		for (Object anchor : anchorList) {
			// An isPlay of "1" marks a live anchor. With an empty list the result is null, which
			// startChatRoom ignores.
			if ("1".equals(((Anchor) anchor).getIsPlay())) {
				return (Anchor) anchor;
			}
		}
		return anchorList.isEmpty() ? null : (Anchor) anchorList.get(0);
	}

	/**
	 * With refresh false, or before any view has been built, nothing happens; otherwise the latest
	 * fragment queues an anchor reload.
	 */
	static void startRefreshAnchorList(boolean refresh) {
		if (refresh && current != null) {
			current.refreshAnchors();
		}
	}

	String getAnchorUrl(int page) {
		return "http://api.stream.example/common/getlivelist?page=" + page;
	}

	/**
	 * Blocks for the whole request, so it must not run on the main thread, and connect and read
	 * may each wait up to 10 seconds. getInputStream throws on an error status, so such replies
	 * reach the caller as an exception. The connection is released in every case.
	 */
	String httpGet(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			InputStream in = connection.getInputStream();
			String body = NetUtils.read(in);
			in.close();
			return body;
		} finally {
			connection.disconnect();
		}
	}

	/** The page's anchors, or null when the reply is not a list of them. */
	List parseAnchorList(String json) {
		try {
			// A reply without a data array, or with an item that is not an object, lands in the
			// catch and gives null. An empty array gives an empty list, so null and empty mean
			// different things.
			JSONArray data = new JSONObject(json).getJSONArray("data");
			List anchors = new ArrayList();
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.getJSONObject(i);
				Anchor anchor = new Anchor();
				// Keys that are absent become empty strings, not null.
				anchor.setUid(item.optString("uid"));
				anchor.setNickName(item.optString("nickname"));
				anchor.setAvatar(item.optString("avatar"));
				anchor.setCredit(item.optString("credit"));
				anchor.setDetail(item.optString("detail"));
				anchor.setUserNum(item.optString("usernum"));
				anchor.setRoomId(item.optString("roomid"));
				anchor.setRoomTag(item.optString("roomtag"));
				anchor.setImpress(item.optString("impress"));
				anchor.setAudice(item.optString("audice"));
				anchor.setIsPlay(item.optString("isplay"));
				anchor.setHostImage(item.optString("hostimage"));
				anchors.add(anchor);
			}
			return anchors;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Same contract as parseAnchorList: null for a reply without a data array, otherwise one
	 * AdInfo per item, with absent keys as empty strings.
	 */
	List parseAdList(String json) {
		try {
			JSONArray data = new JSONObject(json).getJSONArray("data");
			List ads = new ArrayList();
			for (int i = 0; i < data.length(); i++) {
				AdInfo ad = new AdInfo();
				ad.adType = data.getJSONObject(i).optString("adtype");
				ad.imgUrl = data.getJSONObject(i).optString("img");
				ads.add(ad);
			}
			return ads;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Copies the anchor's fields as string extras into a LiveRoomUI start. A null anchor, as
	 * getLiveHost gives for an empty list, starts nothing.
	 */
	void startChatRoom(Context context, Anchor anchor) {
		if (anchor == null) {
			return;
		}
		Intent intent = new Intent(context, LiveRoomUI.class);
		intent.putExtra("roomId", anchor.getRoomId());
		intent.putExtra("isPlay", anchor.getIsPlay());
		intent.putExtra("roomTag", anchor.getRoomTag());
		intent.putExtra("uid", anchor.getUid());
		intent.putExtra("nickName", anchor.getNickName());
		intent.putExtra("audice", anchor.getAudice());
		intent.putExtra("credit", anchor.getCredit());
		intent.putExtra("userNum", anchor.getUserNum());
		intent.putExtra("impress", anchor.getImpress());
		intent.putExtra("avatar", anchor.getAvatar());
		context.startActivity(intent);
	}

	void setupDotIndicator(ViewGroup container, int count) {
		// The dots are rebuilt from scratch so a changed ad count leaves no stale ones; the first
		// dot is then marked.
		container.removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getActivity());
			dot.setImageResource(R.drawable.ad_dot);
			dot.setPadding(4, 0, 4, 0);
			container.addView(dot);
		}
		selectDot(0);
	}

	void selectDot(int position) {
		for (int i = 0; i < dotContainer.getChildCount(); i++) {
			// The modulo maps any pager position onto a dot: with 3 dots, position 7 selects dot
			// 1. With no dots the loop body never runs, so it never divides by zero.
			dotContainer.getChildAt(i).setSelected(i == position % dotContainer.getChildCount());
		}
	}

	/** Shows or hides the loading view; showing it starts the ads and the first page again. */
	void setLoading(boolean loading) {
		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
		if (loading) {
			refreshAds();
			refreshAnchors();
		}
	}

	void showNetworkError(boolean show) {
		retryView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	CharSequence getUpdateTimeLabel() {
		return "最后更新：" + new SimpleDateFormat("HH:mm").format(new Date(lastRefreshTime));
	}

	/**
	 * text is a string resource id, not a literal.
	 */
	void showLoadStatus(int text, boolean showProgress) {
		statusText.setText(text);
		statusProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
	}

	void getMoreAnchorData() {
		if (!loadingMore && currentPage > 0) {
			loadingMore = true;
			showLoadStatus(R.string.loading_begin, true);
			ThreadPoolWrap.getThreadPool().execute(new AnchorPageLoader(this));
		}
	}

	void refreshAds() {
		// Both refresh methods return at once; the work happens on the shared pool.
		ThreadPoolWrap.getThreadPool().execute(new AdsLoadRunnable(this));
	}

	void refreshAnchors() {
		ThreadPoolWrap.getThreadPool().execute(new AnchorLoadRunnable(this));
	}
}
