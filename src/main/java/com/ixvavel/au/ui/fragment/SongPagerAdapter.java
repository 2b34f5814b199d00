/*
 * Supplies SongFragment's two pages to its ViewPager, returning the fragment instances that
 * SongFragment has already created.
 */
package com.ixvavel.au.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class SongPagerAdapter extends FragmentStatePagerAdapter {

	public SongPagerAdapter(SongFragment songFragment, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        this.songFragment = songFragment;
    }

	public final int getCount()
    {
        // The pager always has exactly two pages.
        return 2;
    }

          public final Fragment getItem(int i)
    {
        switch(i)
        {
  
        // Every index other than 0 maps to the song list, which covers index 1. Case 0 still
        // matches first even though default is written above it.
        default:
            return songFragment.songListFragment;

        case 0: 
            return songFragment.playListFragment;
        }
    }

    private SongFragment songFragment;
}
