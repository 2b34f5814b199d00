/*
 * Hosts one fragment chosen by the caller. The CLASSFRAMENT extra carries the fragment's Class,
 * which is instantiated by reflection and put into R.id.main; LiveMenuItemClickListener opens
 * ShopFragment this way. A SongFragment also gets LEVEL, NICKNAME and ROOMID from the same intent.
 * The left_bt button closes the activity.
 */
package com.ixvavel.liveroom.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixvavel.au.R;
import com.ixvavel.au.ui.fragment.SongFragment;

public class SubPageActivity extends FragmentActivity implements View.OnClickListener {

	public static final String CLASSFRAMENT = "CLASSFRAMENT";

	@Override
	public void onClick(final View view) {
		if (view.getId() == R.id.left_bt) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(final  Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sub_main);

		Intent intent = this.getIntent();
		// Without the extra, the layout shows with nothing in R.id.main.
		if (null != intent.getSerializableExtra(CLASSFRAMENT)) {
			Class<?> c = (Class<?>) intent.getSerializableExtra(CLASSFRAMENT);
	        try {
	        	// Needs a public no-argument constructor; if instantiation fails, the catches
	        	// below leave R.id.main empty.
	        	final Fragment fragment = (Fragment)c.newInstance();
	    		if(c.equals(SongFragment.class)){
	    			// Missing extras default to -1 for the level and room id, and to null for the
	    			// nickname.
	    			Intent mSongIntent=this.getIntent();
	    			((SongFragment)fragment).setDatas(mSongIntent.getIntExtra("LEVEL", -1), mSongIntent.getStringExtra("NICKNAME"), mSongIntent.getIntExtra("ROOMID", -1));
	    		}
				final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.main, fragment);
				transaction.commit();
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			}
		}

	}
}
