/*
 * Shows a room's song list in a pull-to-refresh list and lets a signed-in user request songs
 * through two popups: a bottom panel for a song name and singer, and a centred text-input popup.
 * setDatas must run before onCreateView, because that method reads level, defaultText and roomId
 * while it builds the view, starts the first list fetch and creates both popups. Both paths that
 * open a popup first check NineShowApplication.mUserBase and show a login prompt when it is null.
 * buySong and getSongList send requests whose replies go to separate handler classes that receive
 * this fragment.
 */
package com.ixvavel.au.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvavel.au.R;
import com.ixvavel.au.application.NineShowApplication;
import com.ixvavel.au.bean.SongEntity;
import com.ixvavel.au.net.async.AsyncHttpClient;
import com.ixvavel.au.net.async.RequestParams;
import com.ixvavel.auth.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayListFragment extends BaseFragment {
	
	PullToRefreshListView pullToRefreshList;
	
	ListView songListView;
	PlayListAdapter adapter = null;
	/**
	 * Picks the price tier written into the warning text in onCreateView.
	 */
	private int level;
	/**
	 * Sent as the rid parameter with both the song-list request and the buy request.
	 */
	private int roomId;
	
	PopupWindow addSongPopup = null;
	EditText songNameEdit;
	EditText singerEdit;
	SongEntity song;
	
	PopupWindow inputPopup = null;
	Dialog dialog;
	/**
	 * Prefills the centred popup's edit text, but it is read only in onCreateView, so a later
	 * setDatas call does not change a view that already exists.
	 */
	private String defaultText = "";
	
	public void setDatas(int level, String defaultText, int roomId) {
		this.level = level;
		this.defaultText = defaultText;
		this.roomId = roomId;
	}
	
	/**
	 * Opens the centred input popup with focus in its edit box and the soft keyboard raised.
	 * Before that, it passes 0 to setFloatVisibility on the SongFragment in the main container, if
	 * one is there. inputPopup is only created in onCreateView, so this must not run before the
	 * view exists.
	 */
	static void resetSongState(PlayListFragment fragment) {
		if (NineShowApplication.mUserBase == null) {
			Utils.loginDialog(fragment.getActivity(), "稍后再说",
					"为给您提供更好的交友体验", "该功能需要登录后使用",
					new PlayListLoginDialogListener(fragment));
		} else {
			FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
			Fragment songFragment = fm.findFragmentById(R.id.main);
			if (songFragment instanceof SongFragment) {
				SongFragment songPanel = (SongFragment) songFragment;
				songPanel.setFloatVisibility(0);
			}
			fragment.inputPopup.update();
			fragment.inputPopup.showAtLocation(fragment.getView(), Gravity.CENTER, 0, 0);
			
			View view = fragment.inputPopup.getContentView();
			view.findViewById(R.id.txt_dialog_edit).requestFocus();
			//弹出软键盘
			InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard state, so it raises the keyboard only when the
			// keyboard is hidden at that moment.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Formats the current moment with the pattern month, day, three spaces, then 24-hour hours and
	 * minutes.
	 */
	static String formatDateTime(PlayListFragment fragment) {
		return new SimpleDateFormat("M月d日   HH:mm").format(new Date(System.currentTimeMillis()));
	}
	
	/**
	 * Gives only 24-hour hours and minutes; for example, 9:05 in the evening gives "21:05".
	 */
	static String formatTime(PlayListFragment fragment) {
		return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
	}
	
/**
 * Works like resetSongState but for the bottom add-song panel. After the login check, it shows
 * addSongPopup at the bottom of the fragment's view and focuses the song-name field before it
 * raises the keyboard.
 */
public void updateAddSongDialog() {
	if (NineShowApplication.mUserBase == null) {
		Utils.loginDialog(getActivity(), "稍后再说",
				"为给您提供更好的交友体验", "该功能需要登录后使用",
				new PlayListLoginListener(this));
	} else {
		FragmentManager fm = PlayListFragment.this.getActivity().getSupportFragmentManager();
        Fragment songFragment = fm.findFragmentById(R.id.main);
        if (songFragment instanceof SongFragment) {
        	SongFragment songPanel = (SongFragment) songFragment;
        	songPanel.setFloatVisibility(0);
        }
		addSongPopup.update();
		addSongPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
		
	       View view = addSongPopup.getContentView();
	         final EditText edit = (EditText) view.findViewById(R.id.song_name_edit);  
	         edit.requestFocus();
	       //弹出软键盘
	       InputMethodManager imm = (InputMethodManager) PlayListFragment.this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);       
	       imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
		
	}
	
}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.playlist, container, false);
		pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.play_list);
		pullToRefreshList.setOnRefreshListener(new PlayListRefreshListener(this));
		pullToRefreshList.setMode(Mode.PULL_DOWN_TO_REFRESH);
		// Only pull-down refresh is enabled, scrolling is blocked while a refresh runs, and
		// refresh events go to PlayListRefreshListener.
		pullToRefreshList.setDisableScrollingWhileRefreshing(true);
		
		
		songListView = (ListView) pullToRefreshList.getRefreshableView();
		adapter = new PlayListAdapter(PlayListFragment.this);
		songListView.setOnItemClickListener(new PlayListItemClickListener(this));
		// Shows the refresh indicator and starts the first fetch as soon as the view is built,
		// using whatever roomId setDatas left.
		pullToRefreshList.setRefreshing(true);
		getSongList();
		
		View popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.playlist_pop, null);
		addSongPopup = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		addSongPopup.setTouchable(true);
		addSongPopup.setOutsideTouchable(true);
		addSongPopup.setFocusable(true);
		// A transparent ColorDrawable background is needed because a PopupWindow reacts to outside
		// touches and the back key only when it has a background. Dismissal is reported to
		// PlayListDismissListener.
		ColorDrawable dw = new ColorDrawable(0);
		addSongPopup.setBackgroundDrawable(dw);
		addSongPopup.setAnimationStyle(R.style.bottomAnimation);
		addSongPopup.setOnDismissListener(new PlayListDismissListener(this));
		addSongPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		
		songNameEdit = (EditText) popView.findViewById(R.id.song_name_edit);
		singerEdit = (EditText) popView.findViewById(R.id.singer_edit);
		popView.findViewById(R.id.add_song_btn).setOnClickListener(new PlayListAddSongClickListener(this));
		
		View dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.input_dialog, null);
		// The input popup is four fifths of the screen width, computed in integers: dividing by 10
		// and then shifting left by 3 multiplies by 8. A width of 1080 gives 108 and then 864, and
		// 1085 also gives 864 because the remainder is dropped.
		int w = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		w /= 10;
		w <<= 3;
		inputPopup = new PopupWindow(dialogView, w,
				LayoutParams.WRAP_CONTENT, true);
		inputPopup.setTouchable(true);
		inputPopup.setOutsideTouchable(true);
		inputPopup.setFocusable(true);
		ColorDrawable dw1 = new ColorDrawable(0);
		inputPopup.setBackgroundDrawable(dw1);
		inputPopup.setOnDismissListener(new PlayListPopupDismissListener(this));
		inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		Button confirmButton = (Button) dialogView.findViewById(R.id.txt_standard_dialog_confirm);
		Button cancelButton = (Button) dialogView.findViewById(R.id.txt_standard_dialog_cancel);
		EditText editText = (EditText) dialogView.findViewById(R.id.txt_dialog_edit);
		editText.setText(defaultText);
		// The confirm listener gets the edit text so it can read what the user typed; the cancel
		// listener gets only the fragment.
		confirmButton.setOnClickListener(new PlayListBuyTextClickListener(this,editText));
		cancelButton.setOnClickListener(new PlayListBuyClickListener(this));
		TextView warnText = (TextView) view.findViewById(R.id.warn_text);
		// Price tiers by level: below 6 costs 5000, 6 to 10 costs 10000, and 11 or more costs
		// 15000. For example, level 8 puts 10000 inside the red font span before Html.fromHtml
		// renders it.
		String temp = "该主播点歌需花费<font color='#ee2a1e'>";
		if (this.level<6)
			temp += "5000";
		else if (this.level < 11) 
			temp += "10000";
		else
			temp += "15000";
		temp += "</font>九币";
		warnText.setText(Html.fromHtml(temp));
		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * A song without an id is sent by name, plus its original field when that field is non-empty;
	 * a song with an id is sent by id alone. toname is added only when it is non-empty, while rid
	 * and the user's token are always sent, so mUserBase must be non-null here. The reply handler
	 * also receives the song.
	 */
	public void buySong(SongEntity song,String toname) {
		String url = "https://api.liveshow.example/send/buySong";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams json = new RequestParams();
		if (song.getId()==null) {
			json.put("name", song.getName());
			if (!song.getOriginal().equals(""))
				json.put("original", song.getOriginal());
		} else
		    json.put("id", song.getId());
		if (!"".equals(toname))
			json.put("toname", toname);
		json.put("rid", String.valueOf(roomId));
		json.put("token", NineShowApplication.mUserBase.getToken());
		client.get(url, json, new BuySongResponseHandler(this,song));
	}
	
	/**
	 * Fetches the song list for roomId and hands the reply to PlayListResponseHandler along with
	 * this fragment.
	 */
	public void getSongList() {
		String url = "http://api.liveshow.example/room/getSongList";
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams json = new RequestParams();
		json.put("rid", String.valueOf(roomId));
		client.get(url, json, new PlayListResponseHandler(this));
	}

}
