/*
 * When the song popup closes, finds the fragment now shown in the activity's R.id.main container.
 * If it is a SongFragment, its floating view is set to View.GONE.
 */
package com.ixvavel.au.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvavel.au.R;

/**
 * 点歌PopupWindow关闭事件监听
 *
 */
final class PlayListPopupDismissListener implements PopupWindow.OnDismissListener {

	private PlayListFragment playListFragment;

	/**
	 * 构造方法
	 * @param fragment
	 */
	PlayListPopupDismissListener(PlayListFragment fragment) {
		playListFragment = fragment;
	}

	@Override
	public void onDismiss() {
		Fragment  currentFragment = playListFragment.getActivity().getSupportFragmentManager().findFragmentById(R.id.main);
		// If any other fragment is in the container, the dismissal changes nothing.
		if(currentFragment instanceof SongFragment){
			((SongFragment)currentFragment).setFloatVisibility(View.GONE);
		}
	}

}
