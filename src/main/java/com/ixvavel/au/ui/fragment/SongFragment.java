/*
 * A two-page song screen: a ViewPager switches between a play list page and a song list page, with
 * tab headers that can also be tapped. setDatas must run before onCreateView, because onCreateView
 * creates both child fragments and passes them the stored level, room name and room id.
 * SongPagerAdapter reads the two package-visible fragment fields, and the page change listener is
 * given this fragment.
 */
package com.ixvavel.au.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvavel.au.R;

public class SongFragment extends BaseFragment implements OnClickListener{
	
	TextView playListText;
	ImageView playListImage;
	
	TextView songListText;
	ImageView songListImage;
	
	ImageView rightButton;
	
	private ViewPager viewPager;
	
	/**
	 * Created anew in each onCreateView and read by SongPagerAdapter, which returns these
	 * instances instead of building its own.
	 */
	Fragment playListFragment;
	Fragment songListFragment;
	
	/**
	 * If setDatas is never called, these stay at level 0, an empty room name and room id 0.
	 */
	private int level;
	private String roomName = "";
	private int roomId;
	
	private View floatLayout;
	public void onActivityCreated(Bundle savedInstanceState) {
	
		super.onActivityCreated(savedInstanceState);
	}
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.paly_list_layout:
			// Tapping a tab header moves the pager the same way a swipe does.
			viewPager.setCurrentItem(0);
			break;
		case R.id.song_list_layout:
			viewPager.setCurrentItem(1);
			break;
		// The right button always acts on the play list fragment, whichever page is showing.
		case R.id.right_btn:
			((PlayListFragment)playListFragment).updateAddSongDialog();
			
			break;
		}
	}
	
	 /**
	  * Takes View.VISIBLE, View.INVISIBLE or View.GONE, and must be called only after onCreateView
	  * has found floatLayout.
	  */
	 public void setFloatVisibility(int visbility){
		 floatLayout.setVisibility(visbility);
	 }
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);;

	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container without attaching; the fragment manager adds the view
		// itself.
		View view = inflater.inflate(R.layout.song_layout, container, false);
		playListText = (TextView)view.findViewById(R.id.paly_list_text);
		playListImage = (ImageView)view.findViewById(R.id.paly_list_image);
		songListText = (TextView)view.findViewById(R.id.song_list_text);
		songListImage = (ImageView)view.findViewById(R.id.song_list_image);
		rightButton = (ImageView)view.findViewById(R.id.right_btn);
		floatLayout = view.findViewById(R.id.float_layout);
		viewPager = (ViewPager)view.findViewById(R.id.songviewpager);
		playListFragment = new PlayListFragment();
		PlayListFragment playListFragment1 = (PlayListFragment)playListFragment;
		playListFragment1.setDatas(level,roomName,roomId);
		songListFragment = new SongListFragment();
		((SongListFragment)songListFragment).setDatas(roomId);
		// Uses the activity's fragment manager, not a child manager, for the two pages.
		viewPager.setAdapter(new SongPagerAdapter(this,getActivity().getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new SongPageChangeListener(this));
		view.findViewById(R.id.paly_list_layout).setOnClickListener(this);
		view.findViewById(R.id.song_list_layout).setOnClickListener(this);
		view.findViewById(R.id.right_btn).setOnClickListener(this);
		
		return view;
	}

	// Highlights the tab of the current page: 0 is the play list, 1 the song list
	void onPageChange(int position){
		switch (position) {
		case 0:
			playListText.setTextColor(getResources().getColor(R.color.anchor_type_checked));
			songListText.setTextColor(getResources().getColor(R.color.anchor_type_unchecked));
			playListImage.setVisibility(View.VISIBLE);
			songListImage.setVisibility(View.GONE);
			break;
		case 1:
			playListText.setTextColor(getResources().getColor(R.color.anchor_type_unchecked));
			songListText.setTextColor(getResources().getColor(R.color.anchor_type_checked));
			playListImage.setVisibility(View.GONE);
			songListImage.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		 
		super.onResume();
	}
	
	
	/**
	 * Stores the values only; they reach the child fragments at the next onCreateView.
	 */
	public void setDatas(int level,String roomName,int roomId){
		this.level = level;
		this.roomName = roomName;
		this.roomId = roomId;
		
		  
	}
}
