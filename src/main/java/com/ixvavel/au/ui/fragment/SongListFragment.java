/*
 * A pull-down-to-refresh list of songs for one room. onCreateView puts the list into the
 * refreshing state and immediately requests the song list for roomId. The response goes to
 * SongListResponseHandler and a pull goes to SongListRefreshListener, both built with this
 * fragment. setDatas has to be called before the view is created, because the request reads
 * roomId.
 */
package com.ixvavel.au.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvavel.au.R;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SongListFragment extends BaseFragment{
 
	PullToRefreshListView pullToRefreshList;
	ListView listView;
	/**
	 * Static, so all instances share one adapter, and each onCreateView replaces it.
	 */
	public static SongListAdapter myBaseAdapter = null;
	 
	private int roomId;
	public void onActivityCreated(Bundle savedInstanceState) {
	 
		super.onActivityCreated(savedInstanceState);
	}
	 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.song_list, container,false);
	
		// The song_list layout's root must itself be a PullToRefreshListView, or this cast throws.
		pullToRefreshList = (PullToRefreshListView)view;
		pullToRefreshList.setOnRefreshListener(new SongListRefreshListener(this));
		pullToRefreshList.setMode(Mode.PULL_DOWN_TO_REFRESH);
		// Scrolling is blocked until the refresh completes.
		pullToRefreshList.setDisableScrollingWhileRefreshing(true); 
		listView = pullToRefreshList.getRefreshableView();
		myBaseAdapter = new SongListAdapter(this);
		// Shows the refresh indicator before the first request instead of waiting for a pull.
		pullToRefreshList.setRefreshing(true);
		getSongList();
		 
		return view;
	}
 
	 
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void setDatas(int roomId){
		this.roomId = roomId;
	}

	// Current time formatted for the pull-to-refresh label
	String getLastUpdateLabel(){
		// Formats the current time in the default locale as month, day, then 24-hour hour and
		// minute. A new formatter is built on every call.
		return new SimpleDateFormat("M\u6708d\u65e5   HH:mm").format(new Date(System.currentTimeMillis()));
	}
	
	public void getSongList(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// The room id is sent as decimal text, and is 0 if setDatas was never called.
		params.put("rid", String.valueOf(roomId));
		client.get("http://api.streaming.example/room/getSelectSongList", params, new SongListResponseHandler(this));
	}
 
}
